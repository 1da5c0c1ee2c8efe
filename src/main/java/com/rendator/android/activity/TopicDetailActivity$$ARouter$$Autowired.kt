/*
 * Generated-style injector that ARouter runs on a TopicDetailActivity to copy the "topic_id"
 * intent extra into its mTopicId field.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `TopicDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as TopicDetailActivity
        // Falls back to the field's current value when the extra is absent.
        target.mTopicId = target.getIntent().getIntExtra("topic_id", target.mTopicId)
    }
}
