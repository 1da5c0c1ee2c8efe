/*
 * Copies intent extras into a CommentChildListActivity's fields, reading the ints "topic_id" and
 * "comment_id".
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommentChildListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as CommentChildListActivity
        // The current field value is the fallback, so -1 stays when the extra is absent.
        target.mTopicId = target.intent.getIntExtra("topic_id", target.mTopicId)
        target.mCommId = target.intent.getIntExtra("comment_id", target.mCommId)
    }
}
