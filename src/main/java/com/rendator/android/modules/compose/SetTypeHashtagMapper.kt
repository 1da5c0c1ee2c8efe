/*
 * Maps a trigger Boolean to an add-hashtag request for the type given at construction. The Boolean
 * value itself is never read.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.HashtagResp
import com.rendator.android.netdata.publish.TypeResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.AddHashtagReq
import io.reactivex.Observable
import io.reactivex.functions.Function

class SetTypeHashtagMapper(private val type: TypeResp.Type2?) : Function<Boolean, Observable<HashtagResp>> {

    override fun apply(t: Boolean): Observable<HashtagResp> {
        // A null type or id still sends the request, built from null.
        return SCommonModel.addHashtag(AddHashtagReq(type?.id?.toString()))
    }

}
