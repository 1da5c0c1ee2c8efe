/*
 * Click handler that opens a routed page through ARouterAgent's path-code navigation. It then
 * records a publish statistics event with help_give set to true.
 */
package com.rendator.android.modules.compose

import android.view.View
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.arouter.ARouterAgent

object HelpSendClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterAgent.navigateByPathCode("?code=701&url=https://m.app.example/activity/help-send")
        // This event carries the same publish_type value as the event from
        // PublishIsNewCheckedListener.
        StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品").put("help_give", true).build())
    }
}
