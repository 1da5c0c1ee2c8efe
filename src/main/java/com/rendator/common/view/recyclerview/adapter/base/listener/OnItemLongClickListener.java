package com.rendator.common.view.recyclerview.adapter.base.listener;

import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;

public interface OnItemLongClickListener<T> {

    /**
     * @return true when the long click was consumed
     */
    boolean onItemLongClick(ViewHolder holder, T item, int position);
}
