/*
 * Copies the "topic_id" int extra from the launch intent into ReduceRecordActivity.mTopicId when
 * inject runs. If the extra is absent, the field keeps its current value, which defaults to -1.
 */
package com.rendator.android.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ReduceRecordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute =  `object` as ReduceRecordActivity
        substitute.mTopicId = substitute.intent.getIntExtra("topic_id", substitute.mTopicId)
    }
}
