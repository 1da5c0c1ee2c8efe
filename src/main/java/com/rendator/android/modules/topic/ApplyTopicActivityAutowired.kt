/*
 * ARouter's injector for ApplyTopicActivity: inject casts the target, fetches the
 * SerializationService from ARouter, and copies the intent's "topic_id" string extra into
 * mTopicId, which stays null when the extra is absent.
 */
package com.rendator.android.modules.topic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ApplyTopicActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ApplyTopicActivity
        substitute.mTopicId = substitute.intent.getStringExtra("topic_id")

    }
}
