/*
 * Has setters so that entries can be built or changed on the client as well as parsed. choose is a
 * primitive int, so a freshly parsed list has no type picked (0) until setChoose(1). img can be
 * written here but has no getter in this class.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One goods type; choose is 1 for the type picked in the type dialog.
 */
public class GoodType implements Serializable{

    private String id;
    private String img;
    private String name;
    private int choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }
}
