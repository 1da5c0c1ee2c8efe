/*
 * Wraps the adapter whose items a dialog lists; the dialog Utils.hasList treats it, like
 * GridHolder, as list content.
 */
package com.rendator.common.view.dialog.holder;

import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;

/**
 * Items in a vertical list as dialog content.
 */
public class ListHolder<T> implements Holder {

    private final MultiItemAdapter<T> mAdapter;

    public ListHolder(MultiItemAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public MultiItemAdapter<T> getAdapter() {
        return mAdapter;
    }
}
