// Stand-in for the LeanCloud SDK's query API (not served by any registry).
package com.avos.avoscloud;

import org.json.JSONObject;

/**
 * A fetched object's fields: false or null for a field it does not have.
 */
public class AVObject {
    private final JSONObject json;

    AVObject(JSONObject json) {
        this.json = json;
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key, false);
    }

    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
