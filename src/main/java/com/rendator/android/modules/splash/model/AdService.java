/*
 * Retrofit declaration of a POST request for popup ad info, sent with the Domain-Name:NORMAL
 * header and returned as a Flowable.
 */
package com.rendator.android.modules.splash.model;

import com.rendator.common.network.api.internal.ApiResponse;

import io.reactivex.Flowable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AdService {
    @POST("/v1/popup/info")
    @Headers("Domain-Name:NORMAL")
    Flowable<ApiResponse<AdInfo>> getAdInfo();
}
