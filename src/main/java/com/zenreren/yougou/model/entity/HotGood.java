/*
 * A read-only row. head_img is a path that ImageUtils resolves against the image server unless it
 * starts with "http" or "/". price stays text as sent.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One hot-selling goods on the home page.
 */
public class HotGood implements Serializable{

    private String goods_id;
    private String name;
    private String head_img;
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getPrice() {
        return price;
    }
}
