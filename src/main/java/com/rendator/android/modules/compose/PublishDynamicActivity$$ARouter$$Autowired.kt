/*
 * Sets PublishDynamicActivity's topic_id and hash_tag from its launch intent's extras. The
 * injection runs from BaseActivity.onCreate's ARouter inject call, before initData reads the
 * fields.
 */
package com.rendator.android.modules.compose

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PublishDynamicActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = obj as PublishDynamicActivity
        // A missing extra keeps the field's current value.
        target.topic_id = target.intent.getIntExtra("topic_id", target.topic_id)
        target.hash_tag = target.intent.getStringExtra("hash_tag") ?: target.hash_tag
    }
}
