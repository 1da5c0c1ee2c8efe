package com.rendator.android.netdata.theme

/**
 * <p>展示头图设置
 */
data class GardenSaveReq(
        val id: String,
        val banner: String,
        val descr: String//头图介绍文案
)
