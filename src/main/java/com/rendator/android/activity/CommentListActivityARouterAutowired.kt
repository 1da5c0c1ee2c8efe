/*
 * Injects CommentListActivity's fields: inject casts the target and copies the "topic_id" int
 * extra into mTopicId, keeping the current value (-1 by default) when the extra is absent.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

@Suppress("warnings")
class `CommentListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: CommentListActivity = `object` as CommentListActivity
        target.mTopicId = target.intent.getIntExtra("topic_id", target.mTopicId)
    }
}
