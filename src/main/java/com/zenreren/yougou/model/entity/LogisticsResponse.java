package com.zenreren.yougou.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Courier tracking answer (read with fastjson, so it keeps its setter); data lists the newest trace first.
 */
public class LogisticsResponse implements Serializable{

    private List<Traces> data;

    public List<Traces> getData() {
        return data;
    }

    public void setData(List<Traces> data) {
        this.data = data;
    }
}
