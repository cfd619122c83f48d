/*
 * Wraps a server response string in an org.json JSONObject and offers reads and writes on it that
 * print and swallow JSONException. A parse error leaves the object null, but the raw text is kept
 * separately so getJsonList can still read a top-level array. Getters return false or null for a
 * missing or mistyped key.
 */
package com.zenreren.yougou.presenter.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetMessage {
    /**
     * 存储返回数据的值
     */
    public interface KEY {
        /**
         * 请求结果：
         * 值为 0 表示成功
         */
        String KEY_SUCCESS = "Code";
        /**
         * 请求状态
         */
        String KEY_STATE = "MyState";

        /**
         * 返回数据
         */
        String RESPONSE_DATA_KEY = "Data";
        String ATTACH_TEXT_KEY = "attach_text";
    }

    /**
     * 请求值
     */
    public interface VALUE {
        /**
         * 请求成功值
         */
        String RESULT_SUCCESS = "Success";
        /**
         * 请求失败值
         */
        boolean RESULT_FAILURE = false;
    }

    // org.json.JSONObject
    private JSONObject jsonObject = null;
    private String json;
    public NetMessage() {
        this.jsonObject = new JSONObject();
    }

    public NetMessage(String json) {
        // With null input nothing is set; jsonObject stays null, and of the getters only getJson
        // checks for that.
        if (json != null) {
            try {
                // json is stored before parsing, so it survives when the text is an array such as
                // "[1,2]", which makes the JSONObject constructor throw and leaves jsonObject
                // null.
                this.json=json;
                this.jsonObject =new JSONObject(json);
            } catch (JSONException e) {
               e.printStackTrace();
            }
        }
    }
    /**
     * Replaces only the parsed object; the raw json field is not updated, so getJsonList still
     * reads the constructor's text.
     */
    public void setJson(String json){
        try {
            this.jsonObject =new JSONObject(json);
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }
    /**
     * Writes under "MyState", not "Code", so getSuccess does not see this value.
     */
    public void setCode(int code){
        try {
            this.jsonObject.put(KEY.KEY_STATE,code);
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }
    public void setMsg(String attach_text){
        try {
            this.jsonObject.put(KEY.ATTACH_TEXT_KEY,attach_text);
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }
    public void setData(String data){
        try {
            this.jsonObject.put(KEY.RESPONSE_DATA_KEY,data);
        } catch (JSONException e) {
           e.printStackTrace();
        }
    }
    /**
     * True only when "Code" is present and reads as the integer 0; a missing or non-numeric "Code"
     * gives false.
     */
    public boolean getSuccess(){
        boolean success=false;
        try {
             success= this.jsonObject.getInt(KEY.KEY_SUCCESS)==0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Reads the boolean "IsResult", not the "attach_text" value that setMsg writes; a missing key
     * gives false.
     */
    public boolean getMsg(){
        boolean result=false;
        try {
            result=this.jsonObject.getBoolean("IsResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns null when "Data" is absent.
     */
    public String getData() {
        String data= null;
        try {
            data = this.jsonObject.getString(KEY.RESPONSE_DATA_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return data;
    }
    public String getJson() {
        return jsonObject == null ? null : jsonObject.toString();
    }

    /**
     * Re-parses the constructor's raw text as a JSONArray, returning null when that text was null
     * or is not an array.
     */
    public String getJsonList() {
        String js=null;
        if(json!=null){
            try {
                 js=new JSONArray(json).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return js;
    }

    /**
     * Checks has() first, so an absent key returns null without printing a stack trace.
     */
    public String getData(String key) {
        String string=null;
        if(this.jsonObject.has(key)){
            try {
                string= this.jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return string;
    }
}
