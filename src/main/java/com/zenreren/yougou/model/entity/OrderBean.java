package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * The order made by the create call.
 */
public class OrderBean implements Serializable{

    private String trade_no;

    public String getTrade_no() {
        return trade_no;
    }
}
