/*
 * Maps each RxJava tick, whose value is ignored, to the countdown text for the auction end. Hours,
 * minutes and seconds are the first three entries that calculationTime returns for the bid end
 * time, or for 0 when it is missing.
 */
package com.rendator.android.modules.topic

import com.rendator.android.netdata.detail.NewTopicDetailResp

import io.reactivex.functions.Function

internal class NewTopicDetailActivityBidEndText(resp: NewTopicDetailResp, activity: NewTopicDetailActivity) : Function<Long, String> {
  private val resp: NewTopicDetailResp

  private val activity: NewTopicDetailActivity

  override fun apply(t: Long): String {
        val ls = activity.calculationTime(resp.info?.bidEndTime ?: 0)
        return "距离竞拍结束还有"+ls[0]+"小时"+ls[1]+"分钟"+ls[2]+"秒"
      }

  init {
        this.resp = resp
        this.activity = activity
      }
}
