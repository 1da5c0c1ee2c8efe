/*
 * Fills OrderSuccessForNewActivity's routed field from its launching intent: inject casts the
 * target to that activity and reads the "order_id" string extra into orderId.
 */
package com.rendator.android.modules.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderSuccessForNewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target type throws ClassCastException here.
    val substitute = target as OrderSuccessForNewActivity
    substitute.orderId = substitute.intent.getStringExtra("order_id")
  }
}
