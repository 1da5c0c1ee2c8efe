/*
 * Click listener that dismisses the PopupWindow given to its constructor, whatever view was
 * clicked.
 */
package com.rendator.android.activity

import android.view.View
import android.widget.PopupWindow

internal class OrderGiverDetailCancelPopClickListener(private val window: PopupWindow) : View.OnClickListener{
    override fun onClick(v: View?) {
        window.dismiss()
    }

}
