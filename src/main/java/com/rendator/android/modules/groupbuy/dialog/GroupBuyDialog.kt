/*
 * Shows a bottom-anchored dialog with the group-buy rules. It fills the shared title, content and
 * close layout with fixed text. newInstance returns a fresh dialog that takes no arguments.
 */
package com.rendator.android.modules.groupbuy.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * The rules of group buying.
 */
class GroupBuyDialog : CustomizeShadowDialog() {

    companion object {
        fun newInstance(): GroupBuyDialog = GroupBuyDialog()
    }

    override fun innerContentView(): Int = R.layout.group_buy_terms_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.title).text = "拼团规则"
        // The rules are one string whose \n breaks put each numbered rule on its own line in the
        // content view, and the close view dismisses the dialog.
        requireView().findViewById<TextView>(R.id.content).text = "1. 支付拼团费用即可开团或参团；\n2. 在规定时间内凑齐人数即拼团成功，宝贝按订单发出；\n3. 超时未成团，费用原路退回。"
        requireView().findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
