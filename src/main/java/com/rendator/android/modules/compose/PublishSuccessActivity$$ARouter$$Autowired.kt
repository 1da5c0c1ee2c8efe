/*
 * Fills the two router-injected fields of a PublishSuccessActivity from the extras of the intent
 * that launched it. A key is read only when the extras bundle exists and contains that key;
 * otherwise "topic_id" becomes null while "publish_type" keeps the value already in the field.
 */
package com.rendator.android.modules.compose

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PublishSuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if obj is not a PublishSuccessActivity.
        val target = obj as PublishSuccessActivity
        // The bundle itself can be absent, so it is null-checked before containsKey is called on
        // it.
        var missing = target.intent.extras == null
        if (!missing) {
            missing = target.intent.extras!!.containsKey("topic_id") == false
        }
        var value = if (missing) null else target.intent.getStringExtra("topic_id")
        target.topic_id = value
        missing = target.intent.extras == null
        if (!missing) {
            missing = target.intent.extras!!.containsKey("publish_type") == false
        }
        // The field's "treasure" default is kept whenever "publish_type" is not passed.
        value = if (missing) target.publish_type else target.intent.getStringExtra("publish_type")
        target.publish_type = value
    }
}
