package com.rendator.android.netdata.index

//弹幕「action」+「avatar」+「color」+「username」
data class IndexDanMuBean(
        val action: String?,
        val avatar: String?,
        val username: String?,
        val color: String?
)
