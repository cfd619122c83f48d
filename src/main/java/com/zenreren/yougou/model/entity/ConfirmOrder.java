package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * Order sums from the calculate call; each value is only shown as text.
 */
public class ConfirmOrder implements Serializable{

    private String amount;
    private String transport;
    private String score;
    private String bean;
    private String payment;

    public String getAmount() {
        return amount;
    }

    public String getTransport() {
        return transport;
    }

    public String getScore() {
        return score;
    }

    public String getBean() {
        return bean;
    }

    public String getPayment() {
        return payment;
    }
}
