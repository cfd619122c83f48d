/*
 * Stores values as Gson JSON strings in the private "yougou" preferences file and reads them back
 * as raw text. Each get() call builds a new wrapper over the application context.
 */
package com.zenreren.yougou.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects in SharedPreferences as JSON text; putObject with null removes the key.
 */
public class PreferencesUtils {
    private SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("yougou", Context.MODE_PRIVATE);
    }

    public static PreferencesUtils get(Context context) {
        // Using the application context keeps the wrapper from holding on to an Activity.
        return new PreferencesUtils(context.getApplicationContext());
    }

    /**
     * 取出保存的JSON，没有时为null
     */
    public String getString(String key) {
        // Returns the stored JSON text unparsed, so callers do their own parsing.
        return preferences.getString(key, null);
    }

    /**
     * 以JSON保存对象，传null时删除
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            // commit() writes synchronously, so the calling thread waits until the removal is
            // saved.
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().putString(key, new Gson().toJson(value)).commit();
        }
    }
}
