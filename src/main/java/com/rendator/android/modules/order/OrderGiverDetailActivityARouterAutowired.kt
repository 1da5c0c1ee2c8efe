package com.rendator.android.modules.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name.
class `OrderGiverDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException unless the injected object is an OrderGiverDetailActivity.
        val target = `object` as OrderGiverDetailActivity
        // Each field keeps its value when its extra is absent, and these keys must match the ones
        // the launching intent sets.
        target.mStatus = target.intent.getStringExtra("status") ?: target.mStatus
        target.mOrderId = target.intent.getStringExtra("order_id") ?: target.mOrderId
        target.mTopicId = target.intent.getStringExtra("topic_id") ?: target.mTopicId
    }

}
