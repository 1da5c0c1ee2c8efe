/*
 * When ARouter injects a SponsorListActivity, inject casts the target and copies the "topic_id"
 * string extra into topic_id. The serialization service is looked up on each call and kept in a
 * field.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [SponsorListActivity] from its launching intent. */
class `SponsorListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        val substitute = target as SponsorListActivity
        substitute.topic_id = substitute.intent.getStringExtra("topic_id")

    }
}
