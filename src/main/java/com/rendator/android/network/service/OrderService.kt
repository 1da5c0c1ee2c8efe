/*
 * Declares the Retrofit calls for placing an order and reading its pre-order detail and estimated
 * freight, for order remarks, and for listing, collecting and publishing thank-you video posts.
 * Methods with a path in @POST hit a fixed address under the base URL. Methods taking @Url leave
 * the full address to the caller at runtime. Every reply is an Observable of BaseResponse, which
 * runs only when subscribed. createOrder posts to topic/bidtopic, the same path
 * UserService.bidTopic uses, but decodes the reply into CreateOrderResp.
 */
package com.rendator.android.network.service

import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.order.CreateOrderResp
import com.rendator.android.netdata.order.EstimateFreightResp
import com.rendator.android.netdata.order.PreOrderInfoResp
import com.rendator.android.netdata.taker.ApplySuccess
import com.rendator.android.netdata.thank.GetTksCardListResp
import com.rendator.android.netdata.thank.MineThxListResp
import com.rendator.android.netdata.thank.ThxVideoListReq
import com.rendator.android.netdata.thank.ThxVideoResp
import com.rendator.android.network.req.ApplyReq
import com.rendator.android.network.req.CreateOrderReq
import com.rendator.android.network.req.EstimateFreightReq
import com.rendator.android.network.req.GetTksCardListReq
import com.rendator.android.network.req.OrderRemarkReq
import com.rendator.android.network.req.PreOrderInfoReq
import com.rendator.android.network.req.PublishTksReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * <p>订单相关
 */
interface OrderService {

    /**
     * 创建订单
     */
    @POST("topic/bidtopic")
    fun createOrder(@Body mReq: CreateOrderReq): Observable<BaseResponse<CreateOrderResp>>

    /**
     * 前置订单详情
     */
    @POST("v1/topics/topicOrderDetail")
    fun getPreOrderInfo(@Body mReq: PreOrderInfoReq): Observable<BaseResponse<PreOrderInfoResp>>

    /**
     * 预估运费
     */
    @POST("v1/Topics/estimateFreight")
    fun estimateFreight(@Body mReq: EstimateFreightReq): Observable<BaseResponse<EstimateFreightResp>>

    /**
     * 获取视频晒单列表
     */
    @POST
    fun getThxVideoList(@Url url: String, @Body req: ThxVideoListReq): Observable<BaseResponse<MineThxListResp>>

    /**
     * 获取推荐的视频晒单列表
     */
    @POST
    fun getRecommendVideoList(@Url url: String): Observable<BaseResponse<GetTksCardListResp>>

    /**
     * 订单备注
     */
    @POST
    fun orderRemark(@Url url: String, @Body req: OrderRemarkReq): Observable<BaseResponse<Any>>

    /**
     * 获取收藏的视频晒单列表
     */
    @POST("v1/mine/my_fav_videos_lst")
    fun getCollectThxVideoList(@Body req: ThxVideoListReq): Observable<BaseResponse<MineThxListResp>>

    /**
     * 发布晒图
     */
    @POST
    fun publishTks(@Url url: String, @Body mReq: PublishTksReq): Observable<BaseResponse<ThxVideoResp>>

    @POST
    fun applyTopic(@Url url: String, @Body req: ApplyReq): Observable<BaseResponse<ApplySuccess>>

    /**
     * Fixed-path list call. It decodes into the same GetTksCardListResp as getRecommendVideoList,
     * so both lists feed one result model.
     */
    @POST("thx/topic/getmylst4radio")
    fun getThksCardList(@Body req: GetTksCardListReq): Observable<BaseResponse<GetTksCardListResp>>

}
