package com.rendator.common.view.dialog.holder;

import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;

/**
 * Items in a grid of the given number of columns as dialog content.
 */
public class GridHolder<T> implements Holder {

    private final MultiItemAdapter<T> mAdapter;
    private final int mColumn;

    public GridHolder(MultiItemAdapter<T> adapter, int column) {
        mAdapter = adapter;
        mColumn = column;
    }

    public MultiItemAdapter<T> getAdapter() {
        return mAdapter;
    }

    public int getColumn() {
        return mColumn;
    }
}
