// Plain stand-in for the Baidu map SDK's place suggestion search (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks keywords up in a small built-in table of districts. A district whose name occurs in the
 * keyword is suggested with its centre; one in the option's city wins over others of the same
 * name. The answer comes on the main thread.
 */
public class SuggestionSearch {
    // District, city, latitude, longitude.
    private static final Object[][] PLACES = {
            {"武侯区", "成都", 30.6421, 104.0431},
            {"锦江区", "成都", 30.6571, 104.0833},
            {"青羊区", "成都", 30.6740, 104.0622},
            {"金牛区", "成都", 30.6914, 104.0519},
            {"成华区", "成都", 30.6600, 104.1015},
            {"朝阳区", "北京", 39.9219, 116.4432},
            {"海淀区", "北京", 39.9590, 116.2982},
            {"浦东新区", "上海", 31.2215, 121.5447},
            {"天河区", "广州", 23.1247, 113.3612},
            {"南山区", "深圳", 22.5333, 113.9304},
            {"西湖区", "杭州", 30.2596, 120.1300},
            {"鼓楼区", "南京", 32.0662, 118.7697},
            {"鼓楼区", "福州", 26.0823, 119.3040},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false when the keyword is empty; the answer then finds nothing
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        final Object[] place = find(option.keyword, option.city);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<SuggestionResult.SuggestionInfo> found = null;
                if (place != null) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = (String) place[0];
                    info.district = (String) place[0];
                    info.city = (String) place[1];
                    info.pt = new LatLng((Double) place[2], (Double) place[3]);
                    found = new ArrayList<>();
                    found.add(info);
                }
                listener.onGetSuggestionResult(new SuggestionResult(found));
            }
        });
        return option.keyword != null && option.keyword.length() > 0;
    }

    /**
     * Answers still pending are dropped.
     */
    public void destroy() {
        listener = null;
    }

    private static Object[] find(String keyword, String city) {
        Object[] match = null;
        if (keyword == null) {
            return null;
        }
        for (Object[] place : PLACES) {
            if (keyword.contains((String) place[0])) {
                if (city != null && city.equals(place[1])) {
                    return place;
                }
                if (match == null) {
                    match = place;
                }
            }
        }
        return match;
    }
}
