/*
 * Fills ScaleImageActivity's fields from the launch intent's "position", "type" and "url" extras
 * when inject is called.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ScaleImageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ScaleImageActivity
        // When the "position" extra is missing, the int keeps its current value of 0. The two
        // string fields are read without any fallback default.
        substitute.mPosition = substitute.intent.getIntExtra("position", substitute.mPosition)
        substitute.mType = substitute.intent.getStringExtra("type")
        substitute.mUrl = substitute.intent.getStringExtra("url")
    }
}
