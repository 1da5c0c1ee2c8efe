package com.rendator.android.netdata.personal

/**
 * Only 0 and 1 are documented, and the Int type accepts any other value.
 */
data class VisitSettingReq(
    // 足迹隐私  0公开 1 隐藏
    val status: Int
)
