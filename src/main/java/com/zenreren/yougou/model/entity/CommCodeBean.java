package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One courier company guessed for a tracking number (read with fastjson, so it keeps its setter).
 */
public class CommCodeBean implements Serializable{

    private String comCode;

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }
}
