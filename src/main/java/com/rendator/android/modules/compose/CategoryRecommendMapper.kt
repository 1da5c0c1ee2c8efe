/*
 * Flat-maps an input string into a category recommendation call. The string becomes the
 * CategoryRecommendReq argument, and the returned Observable emits the response from SCommonModel.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.CategoryRecommendResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.CategoryRecommendReq
import io.reactivex.Observable
import io.reactivex.functions.Function

object CategoryRecommendMapper : Function<String, Observable<CategoryRecommendResp>> {
    override fun apply(t: String): Observable<CategoryRecommendResp> {
        return SCommonModel.categoryRecommend(CategoryRecommendReq(t))
    }
}
