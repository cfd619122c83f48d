/*
 * A read-only holder: with no setters and no constructor, its fields get values only through
 * reflection-based parsing or Java deserialization, and any field missing from the data stays
 * null. Serializable lets a whole address travel in an Intent extra or Bundle.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One receiving address; def is "1" for the default one, lng/lat are text.
 */
public class Address implements Serializable{

    private String id;
    private String name;
    private String phone;
    private String address;
    private String def;
    private String lng;
    private String lat;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDef() {
        return def;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
