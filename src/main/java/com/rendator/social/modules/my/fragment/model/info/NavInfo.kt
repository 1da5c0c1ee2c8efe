package com.rendator.social.modules.my.fragment.model.info

/**
 * A counter in the header, such as the number of flowers; path is where a tap goes.
 */
data class NavInfo(
        var title: String? = null,
        var num: Int = 0,
        var path: String? = null
)
