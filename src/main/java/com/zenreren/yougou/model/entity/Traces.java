package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One courier tracking step (read with fastjson, so it keeps its setters).
 */
public class Traces implements Serializable{

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
