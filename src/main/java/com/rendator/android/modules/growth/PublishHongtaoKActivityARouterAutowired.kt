/*
 * Injection helper that fills the routed fields of PublishHongtaoKActivity from its intent.
 */
package com.rendator.android.modules.growth

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PublishHongtaoKActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PublishHongtaoKActivity
        // Reads the "topicId" extra; initData falls back to "topic_id" when this is empty.
        substitute.topicId = substitute.intent.getStringExtra("topicId")
    }
}
