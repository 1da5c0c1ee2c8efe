/*
 * Reads the launch intent of a CommentChildListActivity and copies the "topicID" string extra into
 * mTopicId and the "commId" int extra into mCommId. Any object that is not that activity fails the
 * cast.
 */
package com.rendator.android.modules.support

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommentChildListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any?) {
    // The fetched service is stored but is not read within inject.
    serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
    val substitute = `object` as CommentChildListActivity
    substitute.mTopicId = substitute.intent.getStringExtra("topicID") ?: substitute.mTopicId
    // commId keeps -1 and topicID keeps its default when the extra is absent.
    substitute.mCommId = substitute.intent.getIntExtra("commId", substitute.mCommId)
  }
}
