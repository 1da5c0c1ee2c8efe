/*
 * One danmaku entry, made of an action plus the avatar and username; it is Serializable.
 */
package com.rendator.android.netdata.detail

import java.io.Serializable

data class DanmakuItem(var action: String, var avatar: String,
                       var username: String): Serializable
