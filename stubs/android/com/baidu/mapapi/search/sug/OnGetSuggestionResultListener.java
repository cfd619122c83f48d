// Plain stand-in for the Baidu map SDK's place suggestion callback (the SDK is backed by its maker's servers).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
