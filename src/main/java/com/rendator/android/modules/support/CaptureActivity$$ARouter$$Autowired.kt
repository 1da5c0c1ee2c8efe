/*
 * Copies the "type" string extra from the launching intent into CaptureActivity.mType when ARouter
 * injects it, after fetching the SerializationService; a target that is not a CaptureActivity
 * fails the cast.
 */
package com.rendator.android.modules.support

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CaptureActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CaptureActivity

        substitute.mType = substitute.intent.getStringExtra("type");
    }
}
