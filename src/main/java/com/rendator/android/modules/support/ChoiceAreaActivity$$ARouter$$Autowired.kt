/*
 * Copies the "id" int extra and the "address" string extra from a ChoiceAreaActivity's launch
 * intent into its mId and mAddress fields. If an extra is missing, the field keeps the value it
 * already holds.
 */
package com.rendator.android.modules.support

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChoiceAreaActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
    val substitute = `object` as ChoiceAreaActivity
    // getIntExtra falls back to the current mId, so a missing "id" leaves -1 in place.
    substitute.mId = substitute.intent.getIntExtra("id", substitute.mId)
    substitute.mAddress = substitute.intent.getStringExtra("address") ?: substitute.mAddress
  }
}
