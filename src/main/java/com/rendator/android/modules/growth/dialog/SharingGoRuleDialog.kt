/*
 * Shows a bottom-anchored dialog with the SharingGo rules as fixed text in the shared title,
 * content and close layout. It has no factory, so callers construct it directly.
 */
package com.rendator.android.modules.growth.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * The rules of the step-count lottery.
 */
class SharingGoRuleDialog : CustomizeShadowDialog() {

    override fun innerContentView(): Int = R.layout.group_buy_terms_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.title).text = "活动规则"
        // One string whose \n breaks put each numbered rule on its own line. The close view
        // dismisses the dialog.
        requireView().findViewById<TextView>(R.id.content).text = "1. 每日步数达到页面所示步数即可参与抽奖，每日限 1 次；\n2. 次日 09:00 开奖；\n3. 中奖后请在“我的奖品”中填写收货地址领取。"
        requireView().findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
