/*
 * Shows a bottom-anchored rules dialog whose body text comes from the caller. newInstance stores
 * the text in the fragment arguments, which survive recreation. onViewCreated reads the text back
 * into the content view under a fixed title, and the close view dismisses the dialog.
 */
package com.rendator.android.modules.growth.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * The rules of the red-packet rain; the text comes from the server through the caller.
 */
class RedPacketGainsRuleDialog : CustomizeShadowDialog() {

    companion object {
        private const val RULE = "rule"

        fun newInstance(rule: String): RedPacketGainsRuleDialog {
            val dialog = RedPacketGainsRuleDialog()
            // A null rule is stored as given and later shows as empty content.
            dialog.arguments = Bundle().apply { putString(RULE, rule) }
            return dialog
        }
    }

    override fun innerContentView(): Int = R.layout.group_buy_terms_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.title).text = "活动规则"
        // Without arguments the content is set to null, and a TextView shows that as empty text.
        requireView().findViewById<TextView>(R.id.content).text = arguments?.getString(RULE)
        requireView().findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
