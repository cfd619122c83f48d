/*
 * A read-only detail holder. Money and counts are strings, so a line total such as count "2" times
 * price "9.90" needs parsing first. total_fee and transport arrive separately from the server.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one order; the times are unix seconds as text, "0" when not reached yet.
 */
public class OrderInfo implements Serializable{

    private String trade_no;
    private String status;
    private String transport;
    private String total_fee;
    private String create_time;
    private String pay_time;
    private String deliver_time;
    private String done_time;
    /**
     * Null, not empty, when the data lacks it.
     */
    private List<PurchaseListBean> purchase_list;

    public String getTrade_no() {
        return trade_no;
    }

    public String getStatus() {
        return status;
    }

    public String getTransport() {
        return transport;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public String getDone_time() {
        return done_time;
    }

    public List<PurchaseListBean> getPurchase_list() {
        return purchase_list;
    }

    /**
     * One goods bought in the order.
     */
    public static class PurchaseListBean implements Serializable{

        private String name;
        private String head_img;
        private String price;
        private String count;

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getPrice() {
            return price;
        }

        public String getCount() {
            return count;
        }
    }
}
