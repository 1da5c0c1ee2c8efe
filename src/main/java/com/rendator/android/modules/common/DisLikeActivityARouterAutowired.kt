/*
 * Fills DisLikeActivity's route fields: inject copies each string extra from the activity's intent
 * into the field of the same name, and an absent extra sets its field to null.
 */
package com.rendator.android.modules.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `DisLikeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type.
        val substitute = target as DisLikeActivity
        substitute.mType = substitute.intent.getStringExtra("type")
        substitute.mUserId = substitute.intent.getStringExtra("userId")
        substitute.mTopicId = substitute.intent.getStringExtra("topicId")
        substitute.mCommentId = substitute.intent.getStringExtra("commentId")
        substitute.mAuditId = substitute.intent.getStringExtra("auditId")
    }
}
