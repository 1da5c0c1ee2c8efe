/*
 * Pairs a count with a list of DanmakuItem entries, and is Serializable like its items.
 */
package com.rendator.android.netdata.detail

import java.io.Serializable

data class DanmakuResp(var count: Int, var list: List<DanmakuItem>): Serializable
