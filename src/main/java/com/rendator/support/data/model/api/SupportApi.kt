package com.rendator.support.data.model.api

import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.support.data.model.info.ShareInfos
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMapping
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface SupportApi {

    /**
     * The server's path-code table; it is merged over the one shipped in assets.
     */
    @GET("/ba037/common/path-mapping")
    @Headers("Domain-Name:JIBZ")
    fun getPathMapping(): Flowable<ApiResponse<PathMapping>>

    /**
     * shareParams is the page's parameters as one JSON string.
     */
    @FormUrlEncoded
    @POST("/v1/share/info")
    @Headers("Domain-Name:NORMAL")
    fun getShareInfo(@Field("pathCode") pathCode: String,
                     @Field("shareParams") shareParams: String?): Flowable<ApiResponse<ShareInfos>>
}
