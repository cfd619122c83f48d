/*
 * Lazily creates one DataApi on the first getInstance call and returns that same object
 * afterwards.
 */
package com.zenreren.yougou.presenter.api;

/**
 * Desc:总Api，接口初始化
 */
public class DataApi extends BaseApi {

    public static DataApi dataApi = null;

    public DataApi() {
        super();
    }

    public static DataApi getInstance() {
        if (dataApi == null) {
            dataApi = new DataApi();
        }
        return dataApi;
    }


}
