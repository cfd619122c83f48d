/*
 * A read-only order-list row, with one name and head_img per order. count and total_fee are text,
 * and any missing field reads null.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One order in an order list.
 */
public class Orders implements Serializable{

    private String trade_no;
    private String status;
    private String name;
    private String head_img;
    private String count;
    private String total_fee;

    public String getTrade_no() {
        return trade_no;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCount() {
        return count;
    }

    public String getTotal_fee() {
        return total_fee;
    }
}
