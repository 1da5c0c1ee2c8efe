/*
 * One shared, stateless click handler that first logs the click with Sensors Data analytics and
 * then opens the chat through SobotService.
 */
package com.rendator.android.modules.order

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.rendator.android.third.SobotService

internal object OrderGiverDetailActivityDealOrderInfoClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        SobotService.openChat()
    }
}
