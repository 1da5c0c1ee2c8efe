/*
 * Shows a bottom-anchored dialog with the flash-group rules. It fills the shared title, content
 * and close layout with fixed text. newInstance returns a fresh dialog that takes no arguments.
 */
package com.rendator.android.modules.groupbuy.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * The rules of the flash group.
 */
class GroupBuyShanDialog : CustomizeShadowDialog() {

    companion object {
        fun newInstance(): GroupBuyShanDialog = GroupBuyShanDialog()
    }

    override fun innerContentView(): Int = R.layout.group_buy_terms_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.title).text = "闪团规则"
        // The rules are one string whose \n breaks put each numbered rule on its own line in the
        // content view. The close view dismisses the dialog.
        requireView().findViewById<TextView>(R.id.content).text = "1. 每天 10:00 和 20:00 开抢；\n2. 参团后在规定时间内成团即可获得宝贝；\n3. 未成团的费用原路退回。"
        requireView().findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
