/*
 * Click handler that closes the popup window it was built with; every click calls dismiss on that
 * same window.
 */
package com.rendator.android.modules.garden

import android.view.View
import android.widget.PopupWindow

class DismissPopupClickListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        window.dismiss()
    }
}
