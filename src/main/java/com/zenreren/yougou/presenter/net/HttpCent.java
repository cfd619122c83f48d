/*
 * Builds xUtils RequestParams for each server endpoint and returns them unsent, so callers pass
 * them to HttpUtils or another sender themselves. Each method resolves its path against the outer
 * base address through getUrl and attaches the parameters it is given. Every method except
 * getCode, register and login also adds a "token" header from getStringToken. That lookup reloads
 * preferences on each call and keeps its last results in two static fields shared by the whole
 * class.
 */
package com.zenreren.yougou.presenter.net;

import android.content.Context;

import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.model.entity.UserInfo;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.PreferencesUtils;
import com.zenreren.yougou.presenter.api.BaseApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;

public class HttpCent extends BaseApi {
    /**
     * Reassigned on every getStringToken call; it holds the PreferencesUtils for the last Context
     * passed in.
     */
    public static PreferencesUtils preferencesUtils;
    /**
     * Last user record parsed from the "userInfo" preference; it is overwritten on every token
     * lookup.
     */
    private static UserInfo userInfo;

    /**
     * Returns the saved token, or an empty string when no user record is available, so requests
     * still send a "token" header before anyone logs in.
     */
    public static String getStringToken(Context mContext) {
        String jsonToken = "";
        preferencesUtils=PreferencesUtils.get(mContext);
        userInfo=MyGsonUtils.getBeanByJson(preferencesUtils.getString("userInfo"),UserInfo.class);
        // When the parse yields null, the empty default is returned rather than failing the
        // request.
        if(userInfo==null)return jsonToken;
        // An empty token is returned as the empty default. Because "".equals(null) is false, a
        // null token skips this branch and the next line returns it as null.
        if("".equals(userInfo.getToken())){
            return jsonToken;
        }
        jsonToken=userInfo.getToken();
        return jsonToken;
    }
    //图片上传
    public static RequestParams imageUpload(Context mContext,File file){
        // The file is wrapped in a one-part multipart body under the name "image", with UTF-8
        // encoding; the token travels in a header, not in that body.
        RequestParams params = new RequestParams(getUrl("/merchant/upload/image"));
        params.addHeader("token",getStringToken(mContext));
        params.setAsJsonContent(true);
        List<KeyValue> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValue("image", file));
        params.setRequestBody(new MultipartBody(keyValueList, "UTF-8"));
        return params;
    }

    //视频上传
    public static RequestParams M4aUpload(Context mContext,File file){
        // Same shape as imageUpload, but it targets the video upload path and names the part
        // "file" instead of "image".
        RequestParams params = new RequestParams(getUrl("/merchant/upload/video"));
        params.addHeader("token",getStringToken(mContext));
        params.setAsJsonContent(true);
        List<KeyValue> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValue("file", file));
        params.setRequestBody(new MultipartBody(keyValueList, "UTF-8"));
        return params;
    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @return
     */
    public static RequestParams getCode(String mobile) {
        // Sends no token header, only the phone number, so it works with no saved user record.
        RequestParams params = new RequestParams(getUrl("/login/getCode"));
        params.addParameter("phone", mobile);
        return params;
    }

    /**
     * 注册
     *
     * @param mobile
     * @param passwprd
     * @param code
     * @return
     */
    public static RequestParams register(String mobile, String passwprd, String code) {
        // Token-free like getCode; the phone, password and verification code go out as plain
        // parameters.
        RequestParams params = new RequestParams(getUrl("/login/register"));
        params.addParameter("phone", mobile);
        params.addParameter("password", passwprd);
        params.addParameter("code", code);
        return params;
    }


    /**
     * 登陆
     *
     * @param mobile
     * @param passwprd
     * @return
     */
    public static RequestParams login(String mobile, String passwprd) {
        // Token-free; only the phone and password are sent.
        RequestParams params = new RequestParams(getUrl("/login/login"));
        params.addParameter("phone", mobile);
        params.addParameter("password", passwprd);
        return params;
    }

    /**
     * 推荐商品
     *
     * @return
     */
    public static RequestParams recommend(Context mContext) {
        // Carries the token header and no parameters.
        RequestParams params = new RequestParams(getUrl("/index/recommend"));
        params.addHeader("token", getStringToken(mContext));
        return params;
    }

    /**
     * 每日热卖
     *
     * @return
     */
    public static RequestParams hotSelling(Context mContext, int page) {
        // The page number is passed through unchecked; this class does not decide whether
        // numbering starts at 0 or 1.
        RequestParams params = new RequestParams(getUrl("/index/hotSelling"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        return params;
    }

    /**
     * 消息
     *
     * @param mContext
     * @return
     */
    public static RequestParams message(Context mContext, int page) {
        // Paged and token-bearing, with the same page handling as hotSelling.
        RequestParams params = new RequestParams(getUrl("/user/message"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        return params;
    }

    /**
     * 维修列表
     *
     * @param mContext
     * @return
     */
    public static RequestParams repairList(Context mContext, int page) {
        // Paged list request; the page is sent as given.
        RequestParams params = new RequestParams(getUrl("/repair/repairList"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        return params;
    }

    /**
     * 购物车
     *
     * @param mContext
     * @return
     */
    public static RequestParams getCart(Context mContext, int page) {
        // Paged cart read; the page is sent as given.
        RequestParams params = new RequestParams(getUrl("/cart/getCart"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        return params;
    }

    public static RequestParams removeGoods(Context mContext, String goods_id) {
        // Identifies the cart entry to drop by goods_id alone.
        RequestParams params = new RequestParams(getUrl("/cart/removeGoods"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("goods_id", goods_id);
        return params;
    }

    public static RequestParams setCart(Context mContext, String goods_id, String count) {
        RequestParams params = new RequestParams(getUrl("/cart/setCart"));
        params.addHeader("token", getStringToken(mContext));
        // The goods id becomes part of the parameter name. For example, goods_id "12" with count
        // "3" sends goods_map[12]=3, so one call sets one item's quantity.
        params.addParameter("goods_map[" + goods_id + "]", count);
        return params;
    }

    /**
     * 个人信息
     *
     * @param mContext
     * @return
     */
    public static RequestParams personal(Context mContext) {
        // Token-only request with no parameters.
        RequestParams params = new RequestParams(getUrl("/user/personal"));
        params.addHeader("token", getStringToken(mContext));
        return params;
    }

    /**
     * 个人信息
     *
     * @param mContext
     * @return
     */
    public static RequestParams perfecting(Context mContext, String head_img, String nickname, String age, String sex) {
        // All four profile fields are sent on every call, so a caller that changes one field must
        // still pass the current values of the others.
        RequestParams params = new RequestParams(getUrl("/user/perfecting"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("head_img", head_img);
        params.addParameter("nickname", nickname);
        params.addParameter("age", age);
        params.addParameter("sex", sex);
        return params;
    }

    public static RequestParams feedback(Context mContext, String content) {
        // Sends the feedback text as given, with no length or empty check here.
        RequestParams params = new RequestParams(getUrl("/user/feedback"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("content", content);
        return params;
    }

    public static RequestParams user(Context mContext) {
        // Resolves to the bare "/user" path and carries only the token.
        RequestParams params = new RequestParams(getUrl("/user"));
        params.addHeader("token", getStringToken(mContext));
        return params;
    }

    public static RequestParams version(Context mContext) {
        // Token-only request with no parameters.
        RequestParams params = new RequestParams(getUrl("/index/version"));
        params.addHeader("token", getStringToken(mContext));
        return params;
    }

    public static RequestParams score_log(Context mContext, int page) {
        // Paged history request; the page is sent as given.
        RequestParams params = new RequestParams(getUrl("/score/score_log"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        return params;
    }

    public static RequestParams score_give(Context mContext, String mobile, String score) {
        // The recipient is identified by phone number, and the amount is sent as the string given,
        // with no numeric check in this method.
        RequestParams params = new RequestParams(getUrl("/score/score_give"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("phone", mobile);
        params.addParameter("score", score);
        return params;
    }

    public static RequestParams details(Context mContext, String goods_id) {
        RequestParams params = new RequestParams(getUrl("/goods/details"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("goods_id", goods_id);
        return params;
    }

    public static RequestParams comments(Context mContext, String goods_id, int page) {
        // Sends both the goods id and the page, so each page of comments needs its own request.
        RequestParams params = new RequestParams(getUrl("/goods/comments"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("goods_id", goods_id);
        params.addParameter("page", page);
        return params;
    }

    public static RequestParams getAddress(Context mContext, int page) {
        // Paged address list; the page is sent as given.
        RequestParams params = new RequestParams(getUrl("/user/getAddress"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        return params;
    }

    public static RequestParams setAddress(Context mContext, String address_id, String phone,
                                           String name, String address,
                                           double lng, double lat) {
        // lng and lat are sent as doubles here, while setRepair takes its coordinates as strings.
        RequestParams params = new RequestParams(getUrl("/user/setAddress"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("address_id", address_id);
        params.addParameter("phone", phone);
        params.addParameter("name", name);
        params.addParameter("address", address);
        params.addParameter("lng", lng);
        params.addParameter("lat", lat);
        return params;
    }

    public static RequestParams removeAddress(Context mContext, String address_id) {
        // The address is identified only by address_id.
        RequestParams params = new RequestParams(getUrl("/user/removeAddress"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("address_id", address_id);
        return params;
    }

    public static RequestParams addressDefault(Context mContext, String address_id) {
        // The address is identified only by address_id.
        RequestParams params = new RequestParams(getUrl("/user/addressDefault"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("address_id", address_id);
        return params;
    }

    public static RequestParams calculate(Context mContext, int is_bean, String
            address_id, List<ShopCar> shopCars) {
        // Each cart row becomes goods_map[goods_id]=buy_count. For example, rows (5, qty 2) and
        // (9, qty 1) send goods_map[5]=2 and goods_map[9]=1. An empty list sends no goods_map
        // entries, and shopCars must not be null.
        RequestParams params = new RequestParams(getUrl("/cart/calculate"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("is_bean", is_bean);
        params.addParameter("address_id", address_id);
        for (int i = 0; i < shopCars.size(); i++) {
            // Two rows with the same goods_id produce the same parameter name twice; this loop
            // does not merge their counts.
            params.addParameter("goods_map[" + shopCars.get(i).getGoods_id() + "]", shopCars.get(i).getBuy_count());
        }
        return params;
    }

    public static RequestParams orderCreate(Context mContext, int is_bean, String
            address_id, List<ShopCar> shopCars) {
        // Builds the same parameter set as calculate, and only the path differs, so changes to one
        // loop should be mirrored in the other.
        RequestParams params = new RequestParams(getUrl("/cart/orderCreate"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("is_bean", is_bean);
        params.addParameter("address_id", address_id);
        for (int i = 0; i < shopCars.size(); i++) {
            params.addParameter("goods_map[" + shopCars.get(i).getGoods_id() + "]", shopCars.get(i).getBuy_count());
        }
        return params;
    }

    public static RequestParams orderList(Context mContext, int page, int status) {
        // page and status are both passed through as ints without any check.
        RequestParams params = new RequestParams(getUrl("/order/orderList"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        params.addParameter("status", status);
        return params;
    }

    public static RequestParams orderDetails(Context mContext, String trade_no) {
        // The order is identified by trade_no; this uses the "/order/details" path, not the repair
        // detail paths below.
        RequestParams params = new RequestParams(getUrl("/order/details"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        return params;
    }

    public static RequestParams cancel(Context mContext, String trade_no) {
        // The order is identified by trade_no only.
        RequestParams params = new RequestParams(getUrl("/order/cancel"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        return params;
    }

    public static RequestParams payment(Context mContext, String trade_no, int type) {
        // The payment type is sent as the int given; this method does not restrict its values.
        RequestParams params = new RequestParams(getUrl("/order/payment"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        params.addParameter("type", type);
        return params;
    }

    public static RequestParams confirm(Context mContext, String trade_no) {
        // The order is identified by trade_no only.
        RequestParams params = new RequestParams(getUrl("/order/confirm"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        return params;
    }

    public static RequestParams remove(Context mContext, String trade_no) {
        // The order is identified by trade_no only.
        RequestParams params = new RequestParams(getUrl("/order/remove"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        return params;
    }

    public static RequestParams evaluate(Context mContext, String trade_no, float score, String content) {
        // The score goes out as a float, and is_an is fixed at "0" on every call, so callers
        // cannot change it through this method.
        RequestParams params = new RequestParams(getUrl("/order/evaluate"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        params.addParameter("score", score);
        params.addParameter("content", content);
        params.addParameter("is_an", "0");
        return params;
    }

    public static RequestParams city_list(Context mContext) {
        // id and name are always sent as empty strings.
        RequestParams params = new RequestParams(getUrl("/index/city_list"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("id", "");
        params.addParameter("name", "");
        return params;
    }

    public static RequestParams indexCity(Context mContext, String id, double lng, double lat) {
        // The id argument is sent under the name city_id, together with lng and lat as doubles.
        RequestParams params = new RequestParams(getUrl("/index/city"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("city_id", id);
        params.addParameter("lng", lng);
        params.addParameter("lat", lat);
        return params;
    }

    public static RequestParams shopInfo(Context mContext, String city_id) {
        // The city is passed as the city_id string given.
        RequestParams params = new RequestParams(getUrl("/goods/shopInfo"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("city_id", city_id);
        return params;
    }

    /**
     * content
     * getGoodsList
     *
     * @param mContext
     * @param page
     * @return
     */


    public static RequestParams getGoodsList(Context mContext, String id, String key, int page) {
        // key chooses the parameter name that carries id; for example, key "k" with id "4" sends
        // k=4. The arguments are in (id, key) order, the reverse of the sorting overload below.
        RequestParams params = new RequestParams(getUrl("/goods/getGoodsList"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter(key, id);
        params.addParameter("page", page);
        return params;
    }

    public static RequestParams getGoodsList(Context mContext, String key, String id, int sort, int page) {
        // The arguments are in (key, id) order, followed by sort and page. Swapping the two String
        // arguments still compiles but sends the id as the parameter name.
        RequestParams params = new RequestParams(getUrl("/goods/getGoodsList"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter(key, id);
        params.addParameter("sort", sort);
        params.addParameter("page", page);
        return params;
    }

    public static RequestParams getGoodsList(Context mContext, String goods_name) {
        // Search by name only: goods_name is sent with no page parameter, so results come back in
        // a single request.
        RequestParams params = new RequestParams(getUrl("/goods/getGoodsList"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("goods_name", goods_name);
        return params;
    }

    public static RequestParams type_list(Context mContext) {
        // Token-only request with no parameters.
        RequestParams params = new RequestParams(getUrl("/goods/type_list"));
        params.addHeader("token", getStringToken(mContext));
        return params;
    }

    public static RequestParams index(Context mContext, int page) {
        // Builds the paged request for the member repair index path.
        RequestParams params = new RequestParams(getUrl("/member/repair/index"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("page", page);
        return params;
    }

    public static RequestParams money(Context mContext) {
        // Token-only request with no parameters.
        RequestParams params = new RequestParams(getUrl("/member/funds/money"));
        params.addHeader("token", getStringToken(mContext));
        return params;
    }

    public static RequestParams withdrawal(Context mContext, double money, String card_id) {
        // The amount is sent as a double, and card_id names the destination as the string given.
        RequestParams params = new RequestParams(getUrl("/member/funds/withdrawal"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("money", money);
        params.addParameter("card_id", card_id);
        return params;
    }

    public static RequestParams done(Context mContext, String trade_no) {
        // The repair order is identified by trade_no.
        RequestParams params = new RequestParams(getUrl("/member/repair/done"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        return params;
    }



    public static RequestParams repair(Context mContext, String trade_no) {
        // Uses the member-side "/member/repair/details" path; fixDetails below sends the same
        // trade_no to "/repair/details" instead.
        RequestParams params = new RequestParams(getUrl("/member/repair/details"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        return params;
    }

    public static RequestParams setRepair(Context mContext, String name, String count
            , String nickname, String phone, String address, String lng, String lat,
                                          String video, List<String> img,String content) {
        // Unlike setAddress, lng and lat are strings here; every scalar field is sent even when
        // empty.
        RequestParams params = new RequestParams(getUrl("/repair/setRepair"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("name", name);
        params.addParameter("count", count);
        params.addParameter("nickname", nickname);
        params.addParameter("phone", phone);
        params.addParameter("address", address);
        params.addParameter("lng", lng);
        params.addParameter("lat", lat);
        params.addParameter("video", video);
        params.addParameter("content", content);
        // Each image string is added by its own call under the name img[], so two images send
        // img[] twice and an empty list sends none; img must not be null.
        for (int i = 0;i<img.size();i++){
            params.addParameter("img[]", img.get(i));
        }
        return params;
    }

    public static RequestParams fixDetails(Context mContext, String trade_no) {
        // Uses "/repair/details", not the member-side path used by repair().
        RequestParams params = new RequestParams(getUrl("/repair/details"));
        params.addHeader("token", getStringToken(mContext));
        params.addParameter("trade_no", trade_no);
        return params;
    }

    public static RequestParams power(Context mContext) {
        // Token-only request with no parameters.
        RequestParams params = new RequestParams(getUrl("/index/power"));
        params.addHeader("token", getStringToken(mContext));
        return params;
    }

}
