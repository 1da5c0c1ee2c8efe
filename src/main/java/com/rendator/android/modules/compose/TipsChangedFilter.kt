/*
 * Lets a tips hash through only when it differs from the one saved under hash_<key> in the
 * page_tips preferences. On a match, it sets tips_<key>_new to false and drops the item.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.PageTipsHash
import com.rendator.common.utils.SPUtils
import io.reactivex.functions.Predicate

class TipsChangedFilter(private val key: String?): Predicate<PageTipsHash> {
    /**
     * A null key builds the key name hash_null.
     */
    override fun test(t: PageTipsHash): Boolean = (t.encryptStr == SPUtils.getInstance("page_tips").getString("hash_$key", null)).apply {
        if(this) {
            SPUtils.getInstance("page_tips").put("tips_${key}_new", false)
        }
    }.not()
}
