/*
 * Shows a bottom-anchored dialog with the sign-in red-packet rules as fixed text in the shared
 * title, content and close layout. It has no factory, so callers construct it directly.
 */
package com.rendator.android.modules.growth.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * The rules of the sign-in cash red packet, shown from the help button.
 */
class RedPacketRuleDialog : CustomizeShadowDialog() {

    override fun innerContentView(): Int = R.layout.group_buy_terms_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.title).text = "活动规则"
        // One string whose \n breaks put each numbered rule on its own line. The close view
        // dismisses the dialog.
        requireView().findViewById<TextView>(R.id.content).text = "1. 每日签到可领取现金红包；\n2. 邀请好友注册，可获得更多红包；\n3. 红包余额可提现到微信零钱。"
        requireView().findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
