/*
 * Copies the route extras id, topicId and ymdTime from the activity's intent into its fields; each
 * int extra falls back to the field's current value when missing.
 */
package com.rendator.android.modules.growth

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReceivePrizeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ReceivePrizeActivity
        // Reads the target's own intent, so inject must run after the activity has received it.
        target.mId = target.intent.getIntExtra("id", target.mId)
        target.mTopicId = target.intent.getStringExtra("topicId")
        target.mYmdTime = target.intent.getIntExtra("ymdTime", target.mYmdTime)

    }
}
