/*
 * Receives push SDK callbacks through a GTIntentService subclass. A transmitted payload is parsed
 * as JSON in transmit and turned into a local notification. Tapping that notification starts
 * GetuiTransmitService with path, title, content, task and message ids as extras. Receipt and
 * click are reported back with sendFeedbackMessage, using the action ids from GeTuiManager. When a
 * client id arrives, an alias is set and the id is stored in the shared clientId; the remaining
 * callbacks only log.
 */
package com.rendator.support.thirdparty.getui

import android.content.Context
import android.content.Intent
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.util.Logger
import org.json.JSONException
import org.json.JSONObject

class GeTuiClientService : GTIntentService() {

    companion object {
        /**
         * Process-wide copy of the last client id from onReceiveClientId; it is empty until then,
         * and a null cid resets it to empty.
         */
        var clientId = ""
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        /**
         * 透传 消息接收 通知服务器
         */
        val payload = String(msg.payload)
        val messageId = msg.messageId
        val taskId = msg.taskId
        // Runs before the feedback call. A payload that is not a JSON object is skipped in
        // transmit, and receipt feedback is still sent for it.
        transmit(context,taskId,messageId,payload)
        PushManager.getInstance().sendFeedbackMessage(
            context,
            msg.taskId,
            msg.messageId,
            GeTuiManager.RECEIVE_ACTION_ID
        )
        Logger.e("xxxxxx", "onReceiveMessageData : payload = $payload" + "\tmessageId = " + msg.messageId)
    }

    override fun onNotificationMessageArrived(p0: Context?, msg: GTNotificationMessage) {
        Logger.e("xxxxxx", "onNotificationMessageArrived: \tmessageId = " + msg.messageId)
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Logger.e("xxxxxx", "onNotificationMessageArrived: " + pid)
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage) {
        Logger.e("xxxxxx", "onNotificationMessageClicked: \tmessageId = " + msg.messageId)
        PushManager.getInstance().sendFeedbackMessage(
            context,
            msg.taskId,
            msg.messageId,
            GeTuiManager.CLICK_ACTION_ID
        )
    }

    override fun onReceiveCommandResult(context: Context?, msg: GTCmdMessage) {
        val cmd = msg.action
        Logger.e("xxxxx", "onReceiveCommandResult: type" + msg::class.java)
        // Only action 10010 is treated as a bind-alias result and cast to read its code; other
        // actions just log.
        if (cmd == 10010) {
            // 绑定别名结果响应
            val bindCid = msg as BindAliasCmdMessage
            Logger.i("xxxxx ---code ---" + bindCid.code)
        }
        Logger.e("xxxxx", "onReceiveCommandResult: clientId = " + msg.clientId + " \t appId = " + msg.appid)
    }

    override fun onReceiveClientId(context: Context?, cid: String?) {
        // 收到cid时设置别名
        GeTuiManager.setAlias(context)
        Logger.e("xxxxxx", "onReceiveClientId:$cid")
        // Assigned only after setAlias returns, so during that call clientId still holds the
        // previous value.
        clientId = cid ?: ""
    }

    override fun onReceiveOnlineState(context: Context?, p1: Boolean) {
        Logger.e("xxxxxx", "onReceiveOnlineState:$p1")
    }

    private fun transmit(context: Context, taskId:String, msgId:String, msg: String) {
        val data = try { JSONObject(msg) } catch (e: JSONException) { return }
        Logger.i("data----=" + GsonManager.modelToString(data))
        // optString returns an empty string for a missing key, so none of these extras is ever
        // null.
        var path = data.optString("path")
        val title = data.optString("title")
        val content = data.optString("content")
        // This intent is only wrapped in a PendingIntent by showNotification, so the service runs
        // when the notification is tapped, not now.
        val intent = Intent(context,GetuiTransmitService::class.java)
        intent.putExtra("path",path)
        intent.putExtra("content",content)
        intent.putExtra("taskId",taskId)
        intent.putExtra("msgId",msgId)
        intent.putExtra("title",title)
        GetuiNotificationUtil.showNotification(context, title,content, msgId,intent)

    }

}
