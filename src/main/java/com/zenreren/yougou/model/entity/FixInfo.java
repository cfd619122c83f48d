/*
 * A read-only detail holder. count and total_fee are strings, so they must be parsed before any
 * arithmetic.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one repair job as the employee sees them; img holds the photo paths.
 */
public class FixInfo implements Serializable{

    private String name;
    private String count;
    private String content;
    private String nickname;
    private String phone;
    private String address;
    private String total_fee;
    /**
     * Has no initializer, so it reads null rather than an empty list when the data lacks it; check
     * it before iterating.
     */
    private List<String> img;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public List<String> getImg() {
        return img;
    }
}
