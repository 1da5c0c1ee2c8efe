/*
 * Toggle listener that logs a publish statistics event holding the new checked state under is_new.
 * It changes nothing else.
 */
package com.rendator.android.modules.compose

import android.widget.CompoundButton
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder

object PublishIsNewCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品").put("is_new", isChecked).build())
    }
}
