/*
 * Callback for a long-pressed list item, given its data and position, returning a Boolean.
 */
package com.rendator.android.modules.base.adapter.listener

interface OnItemLongClickListener {
  fun onItemLongClick(data: Any?, position: Int) : Boolean
}
