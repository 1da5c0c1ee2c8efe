/*
 * Retrofit declarations for the My Home screen's calls. Each method sends either a JSON body or
 * form fields and returns a Flowable of ApiResponse, which the caller subscribes to. Each method's
 * Domain-Name and Need-Login request headers are declared here.
 */
package com.rendator.android.modules.myhome.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendator.android.modules.myhome.model.info.MyInfo;
import com.rendator.android.modules.myhome.model.info.TradeEvaluationInfo;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.support.data.model.info.PageInfo;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * getFeed returns raw JsonArray pages, which DynamicModelFactory.convert turns into FeedInfo
 * objects. getIMReminderMessage has no leading slash and no Domain-Name header, so Retrofit
 * resolves its path relative to the base URL's path instead of its root.
 */
public interface MyHomeService {

    /**
     * 用户信息
     */
    @Headers("Domain-Name:JIBZ")
    @POST("/ba037/v2/mine/index")
    Flowable<ApiResponse<MyInfo>> getMyInfo(@Body MyHomeReq.MyInfoReq myInfoReq);

    /**
     * 用户评价详情
     */
    @FormUrlEncoded
    @Headers("Domain-Name:JIBZ")
    @POST("/ba040/evaluation/count")
    Flowable<ApiResponse<TradeEvaluationInfo>> getTradeEvaluationInfo(
        @Field("userId") String userId);

    /**
     * 我的发布
     */
    @Headers("Domain-Name:JIBZ")
    @POST("/ba037/mine/topics")
    Flowable<ApiResponse<MyHomeResp.PublishedCommodityResp>> getPublishedCommodities(
        @Body MyHomeReq.PublishedCommodityReq req);


    /**
     * 喜欢商品
     */
    @Headers({"Domain-Name:NORMAL", "Need-Login:needLogin"})
    @POST("/v1/like/topics")
    Flowable<ApiResponse<JsonObject>> likeCommodity(@Body MyHomeReq.LikeCommodityReq req);


    /**
     * 关注
     */
    @Headers({"Domain-Name:NEW_URL", "Need-Login:needLogin"})
    @POST("/ba037/user/dofollow")
    Flowable<ApiResponse<MyHomeResp.FollowResp>> follow(@Body MyHomeReq.FollowReq req);

    /**
     * 动态列表
     */
    @Headers("Domain-Name:JIBZ")
    @POST("/jc029/user/feed")
    Flowable<ApiResponse<PageInfo<JsonArray>>> getFeed(@Body MyHomeReq.FeedReq req);


    /**
     * 访问足迹上报服务
     */
    @Headers("Domain-Name:JIBZ")
    @POST("/ba037/visit/view")
    @FormUrlEncoded
    Flowable<ApiResponse<JsonObject>> footprint(@Field("topicId") String topicId, @Field("userId") String userId);

    /**
     * 设置背景图
     */
    @Headers("Domain-Name:JIBZ")
    @POST("/ba037/mine/setUserBackgroundImg")
    Flowable<ApiResponse<MyHomeResp.SetBackgroundResp>> setBackgroundImage(@Body MyHomeReq.SetBackgroundReq req);

    /**
     * 获取IM提示消息
     */
    @POST("v1/riskcontrol/imevent")
    @FormUrlEncoded
    Flowable<ApiResponse<JsonObject>> getIMReminderMessage(@Field("userId") String userId);


}
