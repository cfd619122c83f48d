/*
 * Keeps one shared HttpUtils subclass instance and the most recent Context, which showInfo uses to
 * display a message through Tools.
 */
package com.zenreren.yougou.presenter.net;

import android.content.Context;

import com.zenreren.yougou.model.utils.Tools;

public class HandleResponseService extends HttpUtils {
    public static HandleResponseService responseService;
    private static Context mycontext;
    public void showInfo(String msg) {
        Tools.ShowInfo(mycontext,msg);
    }
    /**
     * Every call replaces the stored Context, even when the instance already exists.
     */
    public static HandleResponseService init(Context context) {
        mycontext=context;
        if(responseService==null){
            responseService=new HandleResponseService();
        }
        return responseService;
    }
}
