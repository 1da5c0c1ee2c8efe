/*
 * Copies the topic_id and topic_status intent extras into OrderReviewActivity's fields when
 * ARouter's inject runs for that activity. A field keeps its default whenever its extra is absent.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name, so it keeps the generated form
public class `OrderReviewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OrderReviewActivity
    // Passing the current field value as the default keeps -1 or 1001 when the extra is missing.
    substitute.mTopicId = substitute.intent.getIntExtra("topic_id", substitute.mTopicId)
    substitute.mStatus = substitute.intent.getIntExtra("topic_status", substitute.mStatus)
  }
}
