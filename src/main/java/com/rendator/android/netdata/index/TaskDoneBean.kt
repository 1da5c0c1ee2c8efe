package com.rendator.android.netdata.index

import java.io.Serializable

/**
 * 任务提交后的返回
 */
data class TaskDoneBean(
    val bgImg: String? = null
):Serializable
