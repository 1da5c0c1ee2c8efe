/*
 * Sends analytics events and user profile properties through the SensorsDataAPI shared instance.
 * Public methods choose an event name and call private builders that start each payload with the
 * current user id from DataCenter, then add source or topic fields. Click variants reuse their
 * view's event name. Fall clicks add topic_id and location, while topic detail and order confirm
 * clicks add their action name as a key set to true. userInfo writes profile properties only while
 * DataCenter reports a logged-in user.
 */
package com.rendator.android.third

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.rendator.support.data.DataCenter
import org.json.JSONException
import org.json.JSONObject

object SensorManager {
    //用户属性埋点
    fun userInfo() {
        // Any exception while reading user info or setting the profile is caught and dropped
        // without logging.
        try {
            if (DataCenter.isLogin()) {
                val jsonObject = JSONObject()
                // A missing user or field becomes an empty string, and numeric fields such as
                // ctime, userLevel and credit are sent as strings.
                jsonObject.put("uid", DataCenter.getUserInfo()?.userId ?: "")
                // Unlike the other properties, the channel has no empty-string fallback, so a null
                // value makes JSONObject.put leave the key out.
                jsonObject.put("userRegfrom", DataCenter.getChannel())//注册platform
                jsonObject.put("userName", DataCenter.getUserInfo()?.userName ?: "")
                jsonObject.put("user_cell", DataCenter.getUserInfo()?.cell ?: "")
                jsonObject.put("user_address", DataCenter.getUserInfo()?.address ?: "")
                jsonObject.put("user_ctime", DataCenter.getUserInfo()?.ctime?.toString() ?: "")
                jsonObject.put("userLevel", DataCenter.getUserInfo()?.userLevel?.toString() ?: "")
                jsonObject.put("credit", DataCenter.getUserInfo()?.credit?.toString() ?: "")
                SensorsDataAPI.sharedInstance().profileSet(jsonObject)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    //view事件
    @Throws(JSONException::class)
    fun fallView(source: String, sourceName: String) {
        SensorsDataAPI.sharedInstance().track("android_fall", fallJson(source, sourceName))
    }

    //click事件
    // As with the topic detail, a view and a click share the event name; a click carries topic_id
    // and location.
    @Throws(JSONException::class)
    fun fallClick(source: String, sourceName: String, topicId: String, position: Int) {
       SensorsDataAPI.sharedInstance().track("android_fall", fallJson(source, sourceName)
               .put("topic_id", topicId)
               .put("location", position))
    }

    @Throws(JSONException::class)
    fun topicDetailView(topicId: String, type: Int) {
        val jsonObject = topicDetailJson(topicId, type)
        SensorsDataAPI.sharedInstance().track("android_click_topic_detail", jsonObject)
    }

    //竞价
    fun topicDetailWant(topicId: String, type: Int) {
        topicDetailClick(topicId, type, "bid_topic")
    }

    //一口价
    fun topicDetailPlace(topicId: String, type: Int) {
        topicDetailClick(topicId, type, "place_order")
    }

    //加价
    fun topicDetailPrice(topicId: String, type: Int) {
        topicDetailClick(topicId, type, "raise_price")
    }

    //加速
    fun topicDetailFast(topicId: String, type: Int) {
        topicDetailClick(topicId, type, "raise_price_fice")
    }

    fun orderConfirmView(topicId: String) {
        SensorsDataAPI.sharedInstance().track("android_order_confirm", orderConfirmJson(topicId))
    }

    //修改地址
    fun orderConfirmAddress(topicId: String) {
        orderConfirmClick(topicId, "change_address")
    }

    //选择优惠券
    fun orderConfirmCoupon(topicId: String) {
        orderConfirmClick(topicId, "select_coupon")
    }

    //提交
    fun orderConfirmPay(topicId: String) {
        orderConfirmClick(topicId, "confirm")
    }

    //成功
    fun orderConfirmPaySuccess(topicId: String) {
        orderConfirmClick(topicId, "pay_success")
    }

    //自提
    fun orderConfirmPickup(topicId: String) {
        orderConfirmClick(topicId, "self_pickup")
    }

    private fun orderConfirmClick(topicId: String, event: String) {
        // The action name becomes a key set to true. For example, orderConfirmPay("42") sends
        // android_order_confirm with userId, topic_id "42" and confirm true, while
        // orderConfirmView sends the same payload without the flag.
        val jsonObject = orderConfirmJson(topicId).put(event, true)
        SensorsDataAPI.sharedInstance().track("android_order_confirm", jsonObject)
    }

    private fun topicDetailClick(topicId: String, type: Int, event: String) {
        // For example, topicDetailFast("7", 2) sends android_click_topic_detail with userId,
        // topic_id "7", price_type 2 and raise_price_fice true.
        val jsonObject = topicDetailJson(topicId, type).put(event, true)
        SensorsDataAPI.sharedInstance().track("android_click_topic_detail", jsonObject)
    }

    @Throws(JSONException::class)
    private fun fallJson(source: String, sourceName: String): JSONObject {
        // The user id is read when the event fires, so each payload carries the user current at
        // that moment.
        return JSONObject().put("userId", DataCenter.getUserId())
                .put("source", source)
                .put("source_name", sourceName)
    }

    @Throws(JSONException::class)
    private fun topicDetailJson(topicId: String, type: Int): JSONObject {
        return JSONObject().put("userId", DataCenter.getUserId())
                .put("topic_id", topicId)
                .put("price_type", type)
    }

    private fun orderConfirmJson(topicId: String): JSONObject {
        return JSONObject().put("userId", DataCenter.getUserId()).put("topic_id", topicId)
    }
}
