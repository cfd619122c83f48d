/*
 * A read-only log entry: amount (score), reason (remark) and time, all strings and null when
 * missing.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

/**
 * One entry of the bean log.
 */
public class QiDou implements Serializable{

    private String score;
    private String remark;
    private String create_time;

    public String getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }
}
