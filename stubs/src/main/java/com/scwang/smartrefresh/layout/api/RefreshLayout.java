// Stands in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Setters return void here; the library's, such as setEnableRefresh, return the layout for
 * chaining.
 */
public interface RefreshLayout {
    void finishRefresh();
    void finishRefresh(int delayed);
    void finishLoadMore();
    void autoRefresh();
    void autoRefresh(int delayed);
    void autoLoadMore();
    void setEnableRefresh(boolean enabled);
    void setEnableLoadMore(boolean enabled);
    boolean isEnableLoadMore();
    void setEnableAutoLoadMore(boolean enabled);
    void setEnableHeaderTranslationContent(boolean enabled);
    void setNoMoreData(boolean noMoreData);
    void setOnRefreshListener(OnRefreshListener listener);
    void setOnLoadMoreListener(OnLoadMoreListener listener);
    void setOnMultiPurposeListener(OnMultiPurposeListener listener);
}
