// Stands in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.api.RefreshHeader).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();
    SpinnerStyle getSpinnerStyle();
    void setPrimaryColors(int... colors);
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);
    void onPulling(float percent, int offset, int height, int extendHeight);
    void onReleasing(float percent, int offset, int height, int extendHeight);
    void onReleased(RefreshLayout refreshLayout, int height, int extendHeight);
    void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight);
    /** Returns how many milliseconds the header stays after finishing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
    boolean isSupportHorizontalDrag();
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
