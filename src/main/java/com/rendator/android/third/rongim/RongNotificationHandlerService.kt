/*
 * An IntentService that handles a push notification tap. It reads path, content, id, title and
 * code from the intent extras and logs them as an "app_message" analytics event. It then opens the
 * "/app/description" route.
 */
package com.rendator.android.third.rongim

import android.app.IntentService
import android.content.Intent
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.arouter.ARouterAgent

class RongNotificationHandlerService : IntentService("rong im handle service") {

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or a missing extra gives null here, and the null is passed to the event
        // bundle as is.
        val path = intent?.getStringExtra("path")
        val content = intent?.getStringExtra("content")
        val  id = intent?.getStringExtra("id")
        val title = intent?.getStringExtra("title")
        val code = intent?.getStringExtra("code")
        StatAgent.logEvent("app_message", BundleBuilder.newBuilder()
                .put("message_text", content)
                .put("target_page_url", path)
                .put("target_page_code", code)
                .put("push_id", id)
                .put("click_push", true)
                .put("target_msg", true)
                .put("message_title", title)
                .build())

        // The route is fixed; the path extra is only logged, not used for navigation.
        ARouterAgent.build("/app/description").navigation()
    }
}
