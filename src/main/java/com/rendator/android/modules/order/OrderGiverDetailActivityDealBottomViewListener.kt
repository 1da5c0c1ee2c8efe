/*
 * Bottom-bar button click handler: records the click with Sensors Data analytics, then passes the
 * button bean's action plus the captured order detail to the activity.
 */
package com.rendator.android.modules.order

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.netdata.order.giver.OrderInfoStyleBtnBean

internal class OrderGiverDetailActivityDealBottomViewListener(private val bean: OrderInfoStyleBtnBean, private val activity: OrderGiverDetailActivity, private val style: OrderInfoPageBean.OrderDetailBean.OrderDetailStyle?, private val orderDetail: OrderInfoPageBean.OrderDetailBean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        // Uses the detail captured when the listener was built, not one re-read at click time.
        activity.dealOrderAction(bean.action,orderDetail)
    }

}
