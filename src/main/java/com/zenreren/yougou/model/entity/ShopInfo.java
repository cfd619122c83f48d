/*
 * A read-only shop holder. img is a path that ImageUtils can resolve; phone and address stay text
 * as sent.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * The shop of a city.
 */
public class ShopInfo implements Serializable{

    private String shop_id;
    private String shop_name;
    private String shop_phone;
    private String address;
    private String desc;
    private String img;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }
}
