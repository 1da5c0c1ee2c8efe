/*
 * Holds one entry's title, subtitle, memo, danmaku flag, image, platform and path, each nullable;
 * Serializable.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class Model1(
    val id: Int?,
    val title: String?,
    val subTitle: String?,
    val txtmemo: String?,
    val isDanmaku: Boolean?,
    val img: String?,
    val platform: String?,
    val path: String?
) : Serializable
