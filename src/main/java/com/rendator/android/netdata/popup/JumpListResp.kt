/*
 * Serializable wrapper around one string list, compared by value.
 */
package com.rendator.android.netdata.popup

import java.io.Serializable

data class JumpListResp(
        val list: List<String>

): Serializable
