package com.rendator.android.modules.compose

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PublishSuccessActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = obj as PublishSuccessActivity
        var substitute = target.intent.extras == null
        if (!substitute) {
            substitute = target.intent.extras!!.containsKey("topic_id") == false
        }
        // If there are no extras or the key is absent, the field is set to null. This also
        // replaces any initial value the field had.
        var tmp_value = if (substitute) null else target.intent.getStringExtra("topic_id")
        target.topic_id = tmp_value
        substitute = target.intent.extras == null
        if (!substitute) {
            substitute = target.intent.extras!!.containsKey("publish_type") == false
        }
        // The field's "treasure" default is kept whenever "publish_type" is not passed.
        tmp_value = if (substitute) target.publish_type else target.intent.getStringExtra("publish_type")
        target.publish_type = tmp_value
    }
}
