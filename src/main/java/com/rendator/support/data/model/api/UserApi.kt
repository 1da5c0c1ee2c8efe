/*
 * Declares Retrofit endpoints for captcha checks, SMS code sending and login. Each one is a
 * form-encoded POST that carries the same Domain-Name header and returns an RxJava Flowable of
 * ApiResponse. The captcha verify call returns a UuidInfo, and the SMS code call takes a uuid
 * field. Both login calls post to the same path and differ only in the form fields they send.
 */
package com.rendator.support.data.model.api

import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.support.data.model.info.CheckSmsInfo
import com.rendator.support.data.model.info.LoginInfo
import com.rendator.support.data.model.info.UuidInfo
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserApi {

    /**
     * The response body type is Void, so callers get only the ApiResponse wrapper and no data.
     */
    @FormUrlEncoded
    @POST("/ba037/smscode/v2")
    @Headers("Domain-Name:JIBZ")
    fun sendVerifyCode(@Field("uuid") uuid: String): Flowable<ApiResponse<Void>>

    @FormUrlEncoded
    @POST("/ba037/v1/users/login")
    @Headers("Domain-Name:JIBZ")
    fun loginByWX(@Field("type") type: String? = "weixin",
                  @Field("code") code: String
    ): Flowable<ApiResponse<LoginInfo>>

    /**
     * Kotlin callers that leave out type or userName get the default values written here.
     */
    @FormUrlEncoded
    @POST("/ba037/v1/users/login")
    @Headers("Domain-Name:JIBZ")
    fun loginByMobile(@Field("mobile") mobile: String,
                      @Field("code") code: String,
                      @Field("type") type: String? = "weixin",
                      @Field("username") userName: String? = "示例商店"
    ): Flowable<ApiResponse<LoginInfo>>

    @FormUrlEncoded
    @POST("/ba037/common/captcha/check")
    @Headers("Domain-Name:JIBZ")
    fun getVerifyCode(@Field("deviceId") deviceId: String,
                              @Field("mobile") mobile: String): Flowable<ApiResponse<CheckSmsInfo>>

    @FormUrlEncoded
    @POST("/ba037/common/captcha/verify")
    @Headers("Domain-Name:JIBZ")
    fun verifyShumei(@Field("deviceId") deviceId: String,
                     @Field("rid") rid: String,
                     @Field("mobile") mobile: String,
                     @Field("captchaVendor") captchaVendor: String? = "1"
    ): Flowable<ApiResponse<UuidInfo>>


}
