/*
 * Handles a tap on a push notification: it reads the extras set by GeTuiClientService, logs a
 * click event through StatAgent, and then routes. A path containing '?' goes to
 * ARouterAgent.navigateByPathCode. Any other non-empty path relaunches the app. An empty or
 * missing path stops after logging.
 */
package com.rendator.support.thirdparty.getui

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.AppUtils
import com.rendator.support.thirdparty.arouter.ARouterAgent
import java.util.HashMap

class GetuiTransmitService : IntentService("Getui") {


    /**
     * IntentService runs this on its worker thread, one intent at a time.
     */
    override fun onHandleIntent(intent: Intent) {
        init(intent)
    }

    private fun init(intent: Intent) {
        val path = intent.getStringExtra("path")
        val content = intent.getStringExtra("content")
        val taskId = intent.getStringExtra("taskId")
        val msgId = intent.getStringExtra("msgId")
        val title = intent.getStringExtra("title")
        // Logged before the path check, so every tap is recorded, even with no path.
        StatAgent.logEvent(
            "app_message", BundleBuilder.newBuilder()
                .put("message_text", content)
                .put("target_page_url", path)
                .put("task_id", taskId)
                .put("push_id", msgId)
                .put("click_push", true)
                .put("target_msg", false)
                .put("message_title", title)
                .build()
        )

        if (TextUtils.isEmpty(path)) {
            return
        }
        // Only a path containing '?' splits into more than one part: "a/b?id=1" gives two parts
        // and navigates, while "a/b" gives one and relaunches the app.
        val list = path!!.split("?")
        if (list.isNotEmpty() && list.size > 1) {
            ARouterAgent.navigateByPathCode(path)
        } else {
            AppUtils.relaunchApp()
        }
    }

    private fun getQueryMap(query: String): Map<String, String> {
        if (TextUtils.isEmpty(query)) {
            return HashMap<String, String>()
        }
        var queryStr = if (query.contains("?")) query.split("?").let {
            if (it.size >= 2) {
                it[1]
            } else {
                query
            }
        } else {
            query
        }

        var map: MutableMap<String, String> = HashMap<String, String>()
        var list = queryStr.split("&").dropLastWhile { it.isEmpty() }

        for (item: String in list) {
            var k = item.split("=").dropLastWhile { it.isEmpty() }[0]
            var v = item.split("=").getOrElse(1) { "" }
            map.put(k, v)

        }
        return map

    }


}
