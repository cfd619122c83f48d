/*
 * A read-only row: title, body and creation time, all strings as sent, each null when missing.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One message in the user's message list.
 */
public class Message implements Serializable{

    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
