/*
 * Saves the hash under hash_<key>, which is the value TipsChangedFilter compares against, and sets
 * tips_<key>_new to true.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.PageTipsHash
import com.rendator.common.utils.SPUtils
import io.reactivex.functions.Consumer

class TipsSaver(private val key: String?): Consumer<PageTipsHash> {
    override fun accept(t: PageTipsHash) {
        SPUtils.getInstance("page_tips").put("hash_$key", t.encryptStr)
        SPUtils.getInstance("page_tips").put("tips_${key}_new", true)
    }

}
