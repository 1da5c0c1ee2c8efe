/*
 * Copies the "user_id" int extra from the target activity's launch intent into mUserId.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonalIndexActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    val substitute = target as PersonalIndexActivity
    val intent = substitute.intent
        // The field's current value, -1 unless set earlier, is the fallback when the extra is
        // absent.
        substitute.mUserId = intent.getIntExtra("user_id", substitute.mUserId)
      }
}
