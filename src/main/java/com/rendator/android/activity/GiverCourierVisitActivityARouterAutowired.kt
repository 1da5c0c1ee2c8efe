/*
 * Implements ARouter's ISyringe injection for GiverCourierVisitActivity. inject casts the target
 * and reads the "order_id" int extra into order_id, falling back to the field's current value when
 * the extra is absent.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GiverCourierVisitActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as GiverCourierVisitActivity
        substitute.order_id =
                substitute.intent.getIntExtra("order_id", substitute.order_id)
    }
}
