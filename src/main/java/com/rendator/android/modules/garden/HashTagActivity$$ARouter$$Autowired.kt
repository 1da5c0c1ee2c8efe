/*
 * Fills a HashTagActivity's mId and mType from the "id" and "type" int extras of its launch
 * intent.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HashTagActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as HashTagActivity
    // The field's current value is the default, so a missing extra leaves it unchanged.
    substitute.mId = substitute.intent.getIntExtra("id", substitute.mId)
    substitute.mType = substitute.intent.getIntExtra("type", substitute.mType)
  }
}
