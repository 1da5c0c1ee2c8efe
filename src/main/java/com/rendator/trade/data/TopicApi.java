/*
 * Retrofit interface for two paged POST endpoints, both sending the Domain-Name header NEW_URL.
 * Each returns a Flowable of ApiResponse wrapping a PageInfo of raw JsonArray. The first posts
 * form fields pageNum and source. The second sends the request object as the body.
 */
package com.rendator.trade.data;

import com.google.gson.JsonArray;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.support.data.model.info.PageInfo;
import com.rendator.trade.data.waterfall.WaterFallFilterReq;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TopicApi {
    /**
     * 获取瀑布流
     */
    @Headers("Domain-Name:NEW_URL")
    @POST("/ma085/as/getWaterFall")
    @FormUrlEncoded
    Flowable<ApiResponse<PageInfo<JsonArray>>> getWaterFall(@Field(value = "pageNum") int pageNum, @Field (value = "source") String source);

    /**
     * 按筛选条件获取瀑布流
     */
    @Headers("Domain-Name:NEW_URL")
    @POST("/ma084/as/index/cate/v2")
    Flowable<ApiResponse<PageInfo<JsonArray>>> getWaterFallByFilter(@Body WaterFallFilterReq req);
}
