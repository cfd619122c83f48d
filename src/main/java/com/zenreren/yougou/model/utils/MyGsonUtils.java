package com.zenreren.yougou.model.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson parsing that never throws: no data or bad data gives null for a bean and an empty list
 * for a list.
 */
public class MyGsonUtils {
    private static Gson gson = new Gson();

    /**
     * JSON转对象，空或无法解析时为null
     */
    public static <T> T getBeanByJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * JSON转列表，空或无法解析时为空列表
     */
    public static <T> List<T> getBeanListData(String json, TypeToken<List<T>> type) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = gson.fromJson(json, type.getType());
            } catch (JsonParseException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
