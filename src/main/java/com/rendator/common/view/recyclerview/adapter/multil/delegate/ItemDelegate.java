/*
 * Describes one kind of item for the multi-item adapter: the layout it inflates, whether it claims
 * an item at a position, and how it binds that item into a holder.
 */
package com.rendator.common.view.recyclerview.adapter.multil.delegate;

import android.support.annotation.LayoutRes;

import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;

/**
 * One kind of item of a {@link com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter}.
 */
public interface ItemDelegate<T> {

    @LayoutRes
    int getItemLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
