/*
 * Injects route parameters into a FlowerRecordListActivity by copying the "flower" and
 * "lockFlower" int extras of its intent into mFlowers and mLockFlowers.
 */
package com.rendator.android.modules.flower

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FlowerRecordListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as FlowerRecordListActivity
        // The field's current value is the fallback, so a missing extra leaves it unchanged.
        substitute.mFlowers = substitute.intent.getIntExtra("flower", substitute.mFlowers)
        substitute.mLockFlowers = substitute.intent.getIntExtra("lockFlower", substitute.mLockFlowers)
    }
}
