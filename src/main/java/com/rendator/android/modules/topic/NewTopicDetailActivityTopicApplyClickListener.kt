/*
 * Click handler that reports the click to the Sensors Data auto-track helper and then opens the
 * "/app/topic_apply" route, passing the activity's mTopicId under "topic_id". mTopicId is read at
 * click time, not when the listener is built, and the activity must be non-null by then.
 */
package com.rendator.android.modules.topic

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.rendator.android.netdata.detail.NewTopicDetailResp
import com.rendator.support.thirdparty.arouter.ARouterAgent

internal class NewTopicDetailActivityTopicApplyClickListener(resp: NewTopicDetailResp?, activity: NewTopicDetailActivity?) : View.OnClickListener {
  private val resp: NewTopicDetailResp?

  private val activity: NewTopicDetailActivity?

  @SensorsDataInstrumented
  override fun onClick(view: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        ARouterAgent.build("/app/topic_apply").withString("topic_id", activity!!.mTopicId).navigation()
      }

  init {
        this.resp = resp
        this.activity = activity
      }
}
