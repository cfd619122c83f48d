// Stand-in for the tkrefreshlayout library's refresh listener (not served by any registry).
package com.lcodecore.tkrefreshlayout;

/**
 * Callbacks of a TwinklingRefreshLayout; callers override the ones they need.
 */
public class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
