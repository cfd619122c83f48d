/*
 * Shared constants for the app: request codes, storage keys, login and payment type strings, event
 * and picker codes, third-party app IDs and user identity types. Every member is static, so
 * callers read the values directly without creating an instance.
 */
package com.zenreren.yougou.model.state;

/**
 * 常量
 */
public class MyState {

    /**
     * 请求码
     */
    public static final int requestZero = 0000;
    /**
     * Literals with a leading zero are octal, but with digits 0 to 7 they equal their decimal
     * values, so these run 0 through 7.
     */
    public static final int requestOne = 0001;
    public static final int requestTwo = 0002;
    public static final int requestThree = 0003;
    public static final int requestFour = 0004;
    public static final int requestFive = 0005;
    public static final int requestSix = 0006;
    public static final int requestSeven = 0007;
    /**
     * Written in decimal because 0008 is not a valid octal literal and would not compile.
     */
    public static final int requestEight = 8;
    public static final int requestNine = 9;
    public static final int requestTen = 10;


    /*
    *  存储key
    */
    public static String UserInfo_Key="userInfo";
    public static String Account_Key="account";
    public static String CURRENT_CITY = "city";
    public static String goods_Search="goods_SearchHistory";
    public static  String BDLOCATION="bdLocation";
    public static  String MYBDLOCATION="mybdLocation";

    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    /*
     *  登录方式
     */
    public static final String login_xl = "xl";
    public static final String login_qq = "qq";
    public static final String login_wx = "wx";
    public static final String Login_Third="thrid";
    /*
     * 支付方式
     */
    public static final String ORDER_PAY_ALIPAY = "alipay";
    /**
     * Same string as login_wx, so a bare "wx" does not say whether it means a login type or a
     * payment type.
     */
    public static final String ORDER_PAY_WX = "wx";

    /**
     * LOGIN_OTHER, GET_CASH_GO and REFRESH share 10001, 10002 and 10003 with the photo picker
     * codes below, so the number alone does not tell which one arrived.
     */
    public static final int LOCATION = 10000, LOGIN_OTHER = 10001, GET_CASH_GO = 10002, CHANGE_CITY = 10005, FRIEND_REMIND = 10006,REFRESH=10003,REFRESH_USERINFO=10004;

    public static final int EVENtBUS_WHAT_20000=20000,EVENtBUS_WHAT_20001=20001,EVENtBUS_WHAT_20002=20002,EVENtBUS_WHAT_20003=20003,EVENtBUS_WHAT_20004=20004,
            EVENtBUS_WHAT_20005=20005,EVENtBUS_WHAT_20006=20006,EVENtBUS_WHAT_20007=20007,EVENtBUS_WHAT_20008=20008,EVENtBUS_WHAT_20009=20009,
            EVENtBUS_WHAT_20010=20010,EVENtBUS_WHAT_20011=20011,EVENtBUS_WHAT_20012=20012,EVENtBUS_WHAT_20013=20013,EVENtBUS_WHAT_20014=20014,
            EVENtBUS_WHAT_20015=20015,EVENtBUS_WHAT_20016=20016;

    /**
     * 图片选择器requestCode
     */
    public static final int PHOTO_PICKER_CODE_ONE = 10001,  PHOTO_PICKER_CODE_TWO = 10002, PHOTO_PICKER_CODE_THREE = 10003;
    /*
     * 第三方登录
     */
    public static final String mAppId = "YOUR_QQ_APP_ID";// 官方获取的APPID
    public static final String wxAppId = "YOUR_WX_APP_ID";    // 微信appID
    public static final String secret = "YOUR_WX_APP_SECRET";


    /**
     * 用户身份类型 login_type密码登录 ，identity_type身份登录 register_type注册
     */
    public static final int login_type = 1, identity_type = 2, register_type = 3;
}
