package com.rendator.social.modules.my.fragment.model.info

/**
 * The "mine" page: the header (nick, avatar, level, badges, nav counters), the service groups
 * (multiService, of which the first two sit under the header) and the single-row entries.
 */
data class MyInfo(
        var nick: String? = null,
        var avatar: String? = null,
        var levelIcon: String? = null,
        var levelPath: String? = null,
        var badgeIcon: String? = null,
        var badgeCount: Int = 0,
        var nav: List<NavInfo> = emptyList(),
        var multiService: List<PageInfo> = emptyList(),
        var singleService: List<PageInfo>? = null,
        var vip: VIPInfo? = null,
        var danshari: DuanSheLiInfo? = null
)
