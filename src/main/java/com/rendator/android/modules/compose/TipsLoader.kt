/*
 * Ignores the incoming hash and requests page tips for key, using "0" when key is null.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.PageTipsHash
import com.rendator.android.network.model.SCommonModel
import io.reactivex.Observable
import io.reactivex.functions.Function

class TipsLoader(private val key: String?): Function<PageTipsHash, Observable<String>> {
    override fun apply(t: PageTipsHash): Observable<String> = SCommonModel.pageTips(key ?: "0")

}
