package com.zenreren.yougou.model.utils;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class DialogUtils {
    /**
     * One HUD shared by every caller, built with the Context of the caller that showed it last.
     */
    private static KProgressHUD mDialog;

    /**
     * Hides the HUD already showing, if any, and builds a new one on this Context, so it shows on
     * the caller's screen.
     */
    public static void initDialog(Context context) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new KProgressHUD(context);
    }

    /**
     * Throws NullPointerException unless a HUD already exists.
     */
    public  void show(){
       mDialog.show();
    }

    /**
     * 加载
     */
    public static void showWithStatus(Context context, String loading) {
        initDialog(context);
        KProgressHUD.create(context);
        mDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(loading)
                .show();
    }

    /**
     * 加载中
     */
    public static void showWithStatus(Context context) {
        initDialog(context);
        KProgressHUD.create(context);
        mDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中,请稍等")
                .show();
    }
    /**
     * 取消加载中
     */
    public static void disMissDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
            // Clearing the field makes the next show build a new HUD from that caller's Context. A
            // second call does nothing.
            mDialog= null;
        }
    }

    /**
     * Unlike initDialog, this never dismisses an existing HUD.
     */
    public static  KProgressHUD getDialog(Context context){
        if(mDialog==null){
            mDialog=new KProgressHUD(context);
            return   mDialog;
        }else{
          return  mDialog;
        }

    }
}
