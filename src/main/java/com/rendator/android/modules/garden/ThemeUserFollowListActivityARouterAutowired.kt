/*
 * When ARouter injects a ThemeUserFollowListActivity, inject casts the target and copies the
 * "userId" string extra into user_id, which is null if the extra is missing. The serialization
 * service is also fetched into its field.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [ThemeUserFollowListActivity] from its launching intent. */
class `ThemeUserFollowListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        val substitute = target as ThemeUserFollowListActivity
        substitute.user_id = substitute.intent.getStringExtra("userId")

    }
}
