/*
 * An ARouter injector that copies the "type" int extra and the "userId" string extra into
 * FollowListActivity's fields. When "type" is absent, mType keeps its current value, which
 * defaults to 0.
 */
package com.rendator.android.modules.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills FollowListActivity's autowired fields from its intent extras.
 */
class `FollowListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject is given anything other than a FollowListActivity.
    val substitute = target as FollowListActivity
    substitute.mType = substitute.intent.getIntExtra("type", substitute.mType)
    substitute.mUserId = substitute.intent.getStringExtra("userId")
  }
}
