package com.rendator.android.modules.splash.model

/**
 * The launch ad: shown when isShow, for timeDown seconds; a tap opens renderPath the way action
 * says (see AppRouter.skip).
 */
data class AdInfo(
        val isShow: Boolean = false,
        val imageUrl: String? = null,
        val timeDown: Int = 3,
        val action: String = "",
        val renderPath: String = ""
)
