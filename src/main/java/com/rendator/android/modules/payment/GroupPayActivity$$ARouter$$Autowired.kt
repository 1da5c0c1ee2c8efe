/*
 * Copies the launch intent's extras into a GroupPayActivity's fields when ARouter calls inject,
 * mapping each extra key to one field.
 */
package com.rendator.android.modules.payment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * This is generated code. Do not modify!
 */
class `GroupPayActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as GroupPayActivity
    // getStringExtra returns null for a missing key, which replaces the empty-string default.
    substitute.mTopicId = substitute.intent.getStringExtra("topicId")
    substitute.mAddress = substitute.intent.getStringExtra("address")
    substitute.mName = substitute.intent.getStringExtra("name")
    substitute.mTel = substitute.intent.getStringExtra("tel")
    // An absent force_money leaves the field at its current value, 1 by default.
    substitute.mForceMoney = substitute.intent.getIntExtra("force_money", substitute.mForceMoney)
  }
}
