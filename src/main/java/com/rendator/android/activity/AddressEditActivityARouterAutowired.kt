/*
 * Copies the "data" string extra from the launching intent into AddressEditActivity.mData, which
 * stays null when the extra is absent.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddressEditActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws for any object that is not an AddressEditActivity.
    val target = `object` as AddressEditActivity
    target.mData = target.intent.getStringExtra("data")
  }
}
