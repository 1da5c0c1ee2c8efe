/*
 * Reads the integer extra named parent_id from the launching intent of the activity handed to
 * inject and writes it into that activity's field.
 */
package com.rendator.android.modules.compose

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the routed extras into ChoiceCategoryActivity's @Autowired fields
class `ChoiceCategoryActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChoiceCategoryActivity
        // The field's current value is the fallback, so a missing extra leaves parent_id at its
        // initial 0.
        substitute.parent_id = substitute.intent.getIntExtra("parent_id", substitute.parent_id)
    }
}
