/*
 * Fills route parameters into the merchant topic detail activity. Inject copies the "topic_id"
 * intent extra into mTopicId, so it must run before the activity reads that field.
 */
package com.rendator.android.modules.brand

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" name suffix
class `MerchantTopicDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as MerchantTopicDetailActivity).mTopicId = target.intent.getStringExtra("topic_id")
    }
}
