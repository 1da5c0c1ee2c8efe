/*
 * Copies the "url" and "share_info" intent extras into PosterShareActivity's routed fields, acting
 * as ARouter's injector for that activity.
 */
package com.rendator.android.modules.support

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `PosterShareActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(activity: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject receives any other object.
    val target: PosterShareActivity = activity as PosterShareActivity
    target.mUrl = target.intent.getStringExtra("url")
    target.mShareJson = target.intent.getStringExtra("share_info")
  }
}
