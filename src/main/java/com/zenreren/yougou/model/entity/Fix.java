/*
 * A read-only repair-order row. All values, status and create_time included, are strings kept
 * exactly as sent, so any status mapping or date formatting happens where the row is shown. A
 * missing field reads null.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One repair order in the user's repair list.
 */
public class Fix implements Serializable{

    private String trade_no;
    private String name;
    private String address;
    private String status;
    private String create_time;

    public String getTrade_no() {
        return trade_no;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }
}
