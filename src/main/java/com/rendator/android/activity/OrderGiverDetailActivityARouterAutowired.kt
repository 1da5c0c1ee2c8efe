/*
 * Copies intent extras into fields of the OrderGiverDetailActivity passed to inject: status as a
 * string, and order_id and topic_id as ints.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `OrderGiverDetailActivity$$ARouter$$Autowired` : ISyringe{

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not an OrderGiverDetailActivity.
        val substitute = target as OrderGiverDetailActivity

        // getStringExtra yields null when the extra is missing.
        substitute.mStatus = substitute.intent.getStringExtra("status")

        // Passing the field's current value as the default keeps it unchanged when the extra is
        // absent.
        substitute.mOrderId = substitute.intent.getIntExtra("order_id", substitute.mOrderId)

        substitute.mTopicId = substitute.intent.getIntExtra("topic_id", substitute.mTopicId)

    }

}
