/*
 * Fills AddressIndexActivity's type and address_data_bean from the launching intent, using the
 * same keys that newPostcard writes. A missing type keeps the field's current value, and a missing
 * bean sets the field to null.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.netdata.address.AddressIndexResp

class `AddressIndexActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target = `object` as AddressIndexActivity
    target.type = target.intent.getIntExtra("type", target.type)
    target.address_data_bean = target.intent.getParcelableExtra<AddressIndexResp.DataBean>("address_data_bean")
  }
}
