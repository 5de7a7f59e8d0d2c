// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
// (the library is served by no registry): the refresh listener; callers override onRefresh only.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /**
     * Called when a refresh starts: by startRefresh() or by pulling the content down far enough.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
