/*
 * Gson's @SerializedName maps the keys "0" to "3", which cannot be Java identifiers, onto the _$
 * fields. Each count stays a string, and a key missing from the data leaves its getter returning
 * null.
 */
package com.zenreren.yougou.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Order counts per status, keyed "0".."3" by the server.
 */
public class OrderNum implements Serializable{

    @SerializedName("0")
    private String _$0;
    @SerializedName("1")
    private String _$1;
    @SerializedName("2")
    private String _$2;
    @SerializedName("3")
    private String _$3;

    public String get_$0() {
        return _$0;
    }

    public String get_$1() {
        return _$1;
    }

    public String get_$2() {
        return _$2;
    }

    public String get_$3() {
        return _$3;
    }
}
