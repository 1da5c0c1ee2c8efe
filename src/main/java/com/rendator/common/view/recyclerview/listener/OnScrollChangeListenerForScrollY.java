package com.rendator.common.view.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Follows the vertical scroll offset of a RecyclerView and reports when it crosses the pivot
 * (px): {@link #acrossAbovePivot()} once it goes beyond, {@link #acrossBelowPivot()} once it
 * comes back to or under it.
 */
public abstract class OnScrollChangeListenerForScrollY extends RecyclerView.OnScrollListener {

    private final float mPivot;
    private int mScrollY;
    private boolean mAbove;

    public OnScrollChangeListenerForScrollY(float pivot) {
        mPivot = pivot;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mScrollY = Math.max(0, mScrollY + dy);
        if (!recyclerView.canScrollVertically(-1)) {
            mScrollY = 0;
        }
        boolean above = mScrollY > mPivot;
        if (above != mAbove) {
            mAbove = above;
            if (above) {
                acrossAbovePivot();
            } else {
                acrossBelowPivot();
            }
        }
    }

    public abstract void acrossAbovePivot();

    public abstract void acrossBelowPivot();
}
