/*
 * A mutable cart row. Server fields are parsed in, while isChoose lives only on the phone. count,
 * sold and status have setters but no getters here. Price and quantity are strings, so a row total
 * such as "9.90" times "2" needs parsing.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One goods in the cart; isChoose is 1 when picked for settling (kept on the phone only).
 */
public class ShopCar implements Serializable{

    private String goods_id;
    private String name;
    private String count;
    private String sold;
    private String color;
    private String head_img;
    private String status;
    private String price;
    /**
     * The quantity in the cart, kept apart from count.
     */
    private String buy_count;
    /**
     * A primitive that defaults to 0, so every row starts unpicked.
     */
    private int isChoose;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }
}
