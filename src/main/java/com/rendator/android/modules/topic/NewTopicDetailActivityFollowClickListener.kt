/*
 * Click handler that first reports the click to the Sensors Data auto-track helper and then calls
 * followUser on the activity. It holds the activity it was built with, and that activity must be
 * non-null when a click arrives.
 */
package com.rendator.android.modules.topic

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.rendator.android.netdata.detail.NewTopicDetailResp

internal class NewTopicDetailActivityFollowClickListener(resp: NewTopicDetailResp?, activity: NewTopicDetailActivity?) : View.OnClickListener {
  private val resp: NewTopicDetailResp?

  private val activity: NewTopicDetailActivity?

  @SensorsDataInstrumented
  override fun onClick(view: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        activity!!.followUser()
      }

  init {
        this.resp = resp
        this.activity = activity
      }
}
