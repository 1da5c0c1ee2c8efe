/*
 * Copies the launching intent's "type" string extra into an OrderReleaseListActivity's mType when
 * ARouter injects into it. The target must be that activity, since the cast throws
 * ClassCastException for anything else.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderReleaseListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: OrderReleaseListActivity = target as OrderReleaseListActivity
    substitute.mType = substitute.getIntent().getStringExtra("type")
  }
}
