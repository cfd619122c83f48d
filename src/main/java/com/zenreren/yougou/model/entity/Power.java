/*
 * Serializable holder of three integer values, teshe, tongcheng and add, each with a plain getter
 * and setter; any field never set reads as 0.
 */
package com.zenreren.yougou.model.entity;

import java.io.Serializable;

public class Power implements Serializable{

    private int teshe;
    private int tongcheng;
    private int add;

    public int getTeshe() {
        return teshe;
    }

    public void setTeshe(int teshe) {
        this.teshe = teshe;
    }

    public int getTongcheng() {
        return tongcheng;
    }

    public void setTongcheng(int tongcheng) {
        this.tongcheng = tongcheng;
    }

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }
}
