/*
 * A read-only progress snapshot: status, photos, the shop phone and three positions. Because d_lat
 * and d_lng are primitive doubles, a missing value reads 0.0 rather than null, which is why 0 is
 * the marker for them. The text coordinates read null when missing and must be parsed before use.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Progress of one repair; lat/lng (user) and m_lat/m_lng (shop) are text, d_lat/d_lng (rider) are numbers where 0 means unknown.
 */
public class FixProgress implements Serializable{

    private List<String> img;
    private String trade_no;
    private String status;
    /**
     * Goes with the m_lat/m_lng pair described in the class comment.
     */
    private String m_phone;
    private String lat;
    private String lng;
    private String m_lat;
    private String m_lng;
    private double d_lat;
    private double d_lng;

    public List<String> getImg() {
        return img;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getStatus() {
        return status;
    }

    public String getM_phone() {
        return m_phone;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getM_lat() {
        return m_lat;
    }

    public String getM_lng() {
        return m_lng;
    }

    public double getD_lat() {
        return d_lat;
    }

    public double getD_lng() {
        return d_lng;
    }
}
