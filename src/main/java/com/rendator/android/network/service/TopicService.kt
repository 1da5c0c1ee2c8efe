/*
 * Declares the Retrofit calls for topics: the home waterfall feed, with or without filters, plus
 * topic detail, bid history, taker, price-reduction records and hashtags. Feed and hashtag calls
 * take their address from the caller, while the detail calls use fixed paths under v1/topics.
 * getTopicDetail and newGetTopicDetail post to the same v1/topics/detail path, so the same server
 * reply is decoded into either TopicDetailResp or NewTopicDetailResp depending on which method is
 * called. All calls except topicHashtag send their request object as the body, and every reply is
 * an Observable of BaseResponse.
 */
package com.rendator.android.network.service

import com.rendator.android.netdata.MainWaterFallResp
import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.detail.BidsResp
import com.rendator.android.netdata.detail.HashtagResp
import com.rendator.android.netdata.detail.NewTopicDetailResp
import com.rendator.android.netdata.detail.ReduceResp
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.android.netdata.detail.TopicDetailResp
import com.rendator.android.netdata.hashtag.HomeHashTagList
import com.rendator.android.network.req.BidsReq
import com.rendator.android.network.req.HomeHashTagReq
import com.rendator.android.network.req.MainPageFilterReq
import com.rendator.android.network.req.ReduceReq
import com.rendator.android.network.req.TakerReq
import com.rendator.android.network.req.TopicDetailReq
import com.rendator.android.network.req.WaterFallReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * <p>话题相关接口
 */
interface TopicService {
    /**
     * 主页话题列表
     */
    @POST
    fun mainWaterFall(@Url url: String, @Body req: WaterFallReq): Observable<BaseResponse<MainWaterFallResp>>
    /**
     * 带筛选项首页话题列表
     */
    @POST
    fun filterWaterFall(@Url url: String, @Body filter: MainPageFilterReq): Observable<BaseResponse<MainWaterFallResp>>

    /**
     * 话题详情
     */
    @POST("v1/topics/detail")
    fun getTopicDetail(@Body topicDetailReq: TopicDetailReq): Observable<BaseResponse<TopicDetailResp>>
    /**
     * 话题详情
     */
    @POST("v1/topics/detail")
    fun newGetTopicDetail(@Body topicDetailReq: TopicDetailReq): Observable<BaseResponse<NewTopicDetailResp>>

    /**
     * 话题竞拍列表
     */
    @POST("v1/topics/bids")
    fun getBidsList(@Body bidsReq: BidsReq): Observable<BaseResponse<BidsResp>>
    /**
     * 话题获得者
     */
    @POST("v1/topics/taker")
    fun getTaker(@Body takerReq: TakerReq): Observable<BaseResponse<TakerResp>>
    /**
     * 话题降价记录
     */
    @POST("v1/topics/reduces")
    fun getReduceFlower(@Body reduceReq: ReduceReq): Observable<BaseResponse<ReduceResp>>

    /**
     * 获取首页HashTag列表
     */
    @POST
    fun homeHashTags(@Url url: String, @Body hashTagReq: HomeHashTagReq): Observable<BaseResponse<HomeHashTagList>>

    @FormUrlEncoded
    @POST
    fun topicHashtag(@Url url: String, @Field("topicId") topicId: String):Observable<BaseResponse<HashtagResp>>
}
