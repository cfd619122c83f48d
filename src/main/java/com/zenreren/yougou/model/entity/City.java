/*
 * A mutable holder used both for cities parsed from the server list and for the device's own city,
 * which MyApplication builds with the setters. Serializable lets it be stored as one object. The
 * coordinates are primitive doubles, so they read 0.0 when the source has none.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * A city as stored under "address"; remark holds the pinyin initial used by the index bar.
 */
public class City implements Serializable{

    /**
     * "" for a located city that matched no entry in the server city list.
     */
    private String id;
    private String name;
    private String remark;
    private double longitude;
    private double latitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
