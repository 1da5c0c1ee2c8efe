// Stands in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.constant.RefreshState).
package com.scwang.smartrefresh.layout.constant;

/**
 * Lacks the library's pull-up states, such as PullUpToLoad.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, Refreshing, RefreshFinish, Loading, LoadFinish
}
