/*
 * Shows a bottom-anchored dialog that explains the featured badge of a post. It fills a shared
 * layout of title, content and close views with fixed text. newInstance returns a fresh dialog
 * with no arguments.
 */
package com.rendator.android.modules.garden.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * Explains the featured badge of a post.
 */
class FeatureNoticeDialog : CustomizeShadowDialog() {

    companion object {
        fun newInstance(): FeatureNoticeDialog = FeatureNoticeDialog()
    }

    override fun innerContentView(): Int = R.layout.group_buy_terms_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The texts are set after the parent's onViewCreated has run, so the inflated layout
        // already holds all three views, and the close view dismisses the dialog.
        requireView().findViewById<TextView>(R.id.title).text = "精选说明"
        requireView().findViewById<TextView>(R.id.content).text = "优质的动态会被园丁选为精选，展示在花园的精选位置，获得更多曝光。"
        requireView().findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
