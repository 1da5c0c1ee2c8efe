/*
 * Saves each emitted string into the SPUtils store "page_tips" under "tips_" followed by the
 * constructor key.
 */
package com.rendator.android.modules.compose

import com.rendator.common.utils.SPUtils

import io.reactivex.functions.Consumer

internal class  PublishTreasureTipsConsumer(private val key: String) : Consumer<String> {
    override fun accept(t: String?) {
        SPUtils.getInstance("page_tips").put("tips_${this.key}", t)
    }
}
