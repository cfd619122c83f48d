package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One banner picture; head_img is a path relative to the image server.
 */
public class Banner implements Serializable{

    private String head_img;

    public String getHead_img() {
        return head_img;
    }
}
