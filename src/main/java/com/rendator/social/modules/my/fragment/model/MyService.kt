/*
 * Retrofit API whose getMyInfo POSTs to a fixed path with a Domain-Name header and emits MyInfo
 * wrapped in ApiResponse as a Flowable.
 */
package com.rendator.social.modules.my.fragment.model

import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.social.modules.my.fragment.model.info.MyInfo

import io.reactivex.Flowable

import retrofit2.http.Headers
import retrofit2.http.POST

interface MyService {

    @POST("/bc037/mine")
    @Headers("Domain-Name:JIBZ")
    fun getMyInfo(): Flowable<ApiResponse<MyInfo>>
}
