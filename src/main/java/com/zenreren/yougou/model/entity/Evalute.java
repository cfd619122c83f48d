/*
 * Unlike the parsed holders, this one is built in code: the constructor sets all four fields at
 * once, and since there are no setters, an instance never changes after it is made.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One review of the app shown on the about screen.
 */
public class Evalute implements Serializable{

    private String content;
    private String time;
    private String url;
    private String name;

    public Evalute(String content, String time, String url, String name) {
        this.content = content;
        this.time = time;
        this.url = url;
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
