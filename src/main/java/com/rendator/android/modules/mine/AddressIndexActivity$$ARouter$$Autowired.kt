/*
 * Copies intent extras into an AddressIndexActivity's fields when ARouter injects it, and each of
 * the three extras leaves the field's current value in place when the intent lacks it.
 */
package com.rendator.android.modules.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddressIndexActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as AddressIndexActivity
        // The fallback is the field's initializer, so a missing extra leaves type at 0 and
        // selected_id at -1.
        target.type = target.intent.getIntExtra("type", target.type)
        target.selected_id = target.intent.getIntExtra("selected_id", target.selected_id)
        target.address = target.intent.getStringExtra("address") ?: target.address
    }
}
