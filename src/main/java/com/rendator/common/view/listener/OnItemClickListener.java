/*
 * Callback for an item tap, given its view, data and position.
 */
package com.rendator.common.view.listener;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View itemView, T item, int position);
}
