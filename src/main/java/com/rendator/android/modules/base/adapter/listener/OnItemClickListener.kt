/*
 * Callback for a tapped list item, given its data and position.
 */
package com.rendator.android.modules.base.adapter.listener

interface OnItemClickListener {
  fun onItemClick(data: Any?, position: Int)
}
