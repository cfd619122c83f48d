// Plain stand-in for the Baidu map SDK's place suggestion request (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * The city to prefer when a place name occurs in more than one city.
     */
    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
