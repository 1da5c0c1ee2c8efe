package com.rendator.social.modules.my.fragment.model.info

/**
 * A titled group of services, or a single-row entry when it has no services.
 */
data class PageInfo(
        var title: String? = null,
        var path: String? = null,
        var services: MutableList<ServiceInfo> = mutableListOf()
)
