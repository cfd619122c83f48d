/*
 * A read-only comment row; its fields are filled only by reflection-based parsing or
 * deserialization. Text fields read null when missing, while score is a primitive float, so it
 * reads 0 and can hold half values such as 4.5.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One goods comment; score is the star rating.
 */
public class CommentList implements Serializable{

    private String nickname;
    private String content;
    private String portrait;
    private String create_time;
    private float score;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getCreate_time() {
        return create_time;
    }

    public float getScore() {
        return score;
    }
}
