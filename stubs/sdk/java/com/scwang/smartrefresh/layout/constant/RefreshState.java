// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, not served by any
// registry). The states SmartRefreshLayout passes to its header and footer so they can show the
// matching text.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    RefreshFailed,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish,
    LoadFailed,
    NoMoreData
}
