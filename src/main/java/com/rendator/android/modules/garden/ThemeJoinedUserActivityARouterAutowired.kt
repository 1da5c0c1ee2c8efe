/*
 * When ARouter injects a ThemeJoinedUserActivity, inject casts the target and copies the
 * "theme_id" string extra into themeId. This replaces the default even with null when the extra is
 * absent. It also fetches the serialization service and stores it in a field.
 */
package com.rendator.android.modules.garden

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of [ThemeJoinedUserActivity] from its launching intent. */
class `ThemeJoinedUserActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        val substitute = target as ThemeJoinedUserActivity
        substitute.themeId = substitute.intent.getStringExtra("theme_id")

    }
}
