/*
 * Copies the "topic_id" intent extra into ReduceRecordActivity.mTopicId when ARouter injects
 * fields into it. That id is then sent with every record request, and the target must be non-null.
 */
package com.rendator.android.modules.topic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReduceRecordActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ReduceRecordActivity?
    substitute!!.mTopicId = substitute.intent.getStringExtra("topic_id")
  }
}
