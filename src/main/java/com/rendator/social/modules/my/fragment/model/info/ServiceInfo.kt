package com.rendator.social.modules.my.fragment.model.info

/**
 * One entry of a service group. The icons are URLs with local drawables as fallback; a
 * lineDefaultIcon of -1 means no divider. badgeTp 1 shows a dot and 2 the badge number.
 */
data class ServiceInfo(
        var title: String? = null,
        var desc: String? = null,
        var path: String? = null,
        var icon: String? = null,
        var defaultIcon: Int = 0,
        var lineIcon: String? = null,
        var lineDefaultIcon: Int = -1,
        var badgeTp: Int = 0,
        var badge: Int = 0
)
