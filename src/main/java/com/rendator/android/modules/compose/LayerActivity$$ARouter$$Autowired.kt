/*
 * Reads the integer extra named transactionRawY from the launching intent of the activity handed
 * to inject and writes it into that activity's field.
 */
package com.rendator.android.modules.compose

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the routed extras into LayerActivity's @Autowired fields
class `LayerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LayerActivity
        // The field's current value is the fallback, so a missing extra leaves transactionRawY at
        // its initial 0.
        substitute.transactionRawY = substitute.intent.getIntExtra("transactionRawY", substitute.transactionRawY)
    }
}
