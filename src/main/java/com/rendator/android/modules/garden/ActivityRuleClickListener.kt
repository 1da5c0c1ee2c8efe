/*
 * Click handler that opens the detail page for the header's activity-rule topic id through
 * FlutterRouter; a null postcard makes the click do nothing.
 */
package com.rendator.android.modules.garden

import android.view.View

import com.rendator.android.netdata.theme.Header
import com.rendator.support.flutter.FlutterRouter

class ActivityRuleClickListener(private val header: Header) : View.OnClickListener {
    override fun onClick(view: View?) {
        FlutterRouter.dynamicDetailPostcard(header.activityRuleTopicid)
                ?.navigation()
    }
}
