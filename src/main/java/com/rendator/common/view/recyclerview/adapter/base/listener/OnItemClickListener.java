/*
 * MultiItemAdapter calls it on item taps with the position at click time.
 */
package com.rendator.common.view.recyclerview.adapter.base.listener;

import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;

public interface OnItemClickListener<T> {

    void onItemClick(ViewHolder holder, T item, int position);
}
