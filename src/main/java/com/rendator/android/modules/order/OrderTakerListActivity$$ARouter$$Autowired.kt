/*
 * Fills OrderTakerListActivity.tabIndex from the "tabIndex" int extra during ARouter injection,
 * passing the current value, 0 by default, as the fallback so a missing extra leaves it unchanged.
 */
package com.rendator.android.modules.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderTakerListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OrderTakerListActivity
    substitute.tabIndex = substitute.intent.getIntExtra("tabIndex", substitute.tabIndex)
  }
}
