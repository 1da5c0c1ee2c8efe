/*
 * Copies the "topic_id" intent extra into SimilarTreasureActivity.mTopicId when ARouter injects
 * the activity.
 */
package com.rendator.android.modules.topic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the class name "<target>$$ARouter$$Autowired".
class `SimilarTreasureActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast fails if the target is anything other than a SimilarTreasureActivity.
        val substitute = target as SimilarTreasureActivity
        // The extra key matches the name given in the field's @Autowired annotation.
        substitute.mTopicId = substitute.intent.getStringExtra("topic_id")
    }
}
