/*
 * Each helper installs a new layout manager built from the view's own context, replacing any
 * current one, and returns the same RecyclerView so calls can chain.
 */
package com.rendator.common.view.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Gives a RecyclerView its layout manager.
 */
public final class RvUtils {

    private RvUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static RecyclerView wrapLinearRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        return recyclerView;
    }

    public static RecyclerView wrapGridRecyclerView(RecyclerView recyclerView, int spanCount) {
        // Lays the items out in a vertical grid of spanCount columns.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        return recyclerView;
    }
}
