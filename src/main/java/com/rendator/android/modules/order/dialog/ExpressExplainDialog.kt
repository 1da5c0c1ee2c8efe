/*
 * Shows a dialog that sits at the bottom of the screen and explains the rules of freight coupons.
 * It fills a borrowed terms layout with a fixed title and text, and its close view dismisses it.
 * Create it through newInstance; the two overrides supply the layout and the gravity.
 */
package com.rendator.android.modules.order.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * Explains freight coupons.
 */
class ExpressExplainDialog : CustomizeShadowDialog() {

    companion object {
        fun newInstance(): ExpressExplainDialog = ExpressExplainDialog()
    }

    /**
     * Uses the group-buy terms layout, so the title, content and close ids looked up below must
     * stay in that layout.
     */
    override fun innerContentView(): Int = R.layout.group_buy_terms_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView throws when there is no view, but by the time onViewCreated runs the view is
        // already set.
        requireView().findViewById<TextView>(R.id.title).text = "运费券说明"
        requireView().findViewById<TextView>(R.id.content).text = "1. 运费券可在支付运费时抵扣相应金额；\n2. 每笔订单限用一张，过期作废；\n3. 运费券不能兑换现金。"
        requireView().findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
