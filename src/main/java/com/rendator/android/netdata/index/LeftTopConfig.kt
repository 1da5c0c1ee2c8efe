package com.rendator.android.netdata.index

/**
 * @ClassName: LeftTopConfig
 */
data class LeftTopConfig(val icon: String?)
