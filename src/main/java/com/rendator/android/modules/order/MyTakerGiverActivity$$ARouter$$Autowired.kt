/*
 * Copies the "tabIndex" int extra from the launching intent into MyTakerGiverActivity.mTabIndex,
 * and keeps the field's current value when the extra is absent.
 */
package com.rendator.android.modules.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyTakerGiverActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  @SuppressWarnings("unchecked")
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MyTakerGiverActivity

    // The field's initializer value, 0, is the fallback default.
    substitute.mTabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.mTabIndex)

  }
}
