/*
 * Declares the Retrofit calls behind group-buy (拼团) and flash-sale (闪购) screens: topic listings
 * and details, orders, payment, member and comment lists, follows and notice status. Every method
 * is a POST whose request object goes out as the body, using whatever converter the Retrofit
 * instance has. Each returns an RxJava Observable, so no request is sent until a caller
 * subscribes. Most replies are decoded into BaseResponse wrapping a typed payload. joinGroup and
 * shanBid instead hand back the raw ResponseBody, so their callers must parse it and close it
 * themselves. Paths are relative to the Retrofit base URL and are sent exactly as written,
 * including the trailing slashes some of them carry.
 */
package com.rendator.android.network.service

import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.groupbuy.CommentList
import com.rendator.android.netdata.groupbuy.CommentListReq
import com.rendator.android.netdata.groupbuy.CommentReq
import com.rendator.android.netdata.groupbuy.CommentResult
import com.rendator.android.netdata.groupbuy.FollowBean
import com.rendator.android.netdata.groupbuy.FollowReq
import com.rendator.android.netdata.groupbuy.GroupBuyOrderInfo
import com.rendator.android.netdata.groupbuy.GroupBuyOrderResult
import com.rendator.android.netdata.groupbuy.GroupBuyPage
import com.rendator.android.netdata.groupbuy.GroupPayCallbackResp
import com.rendator.android.netdata.groupbuy.GroupPayResp
import com.rendator.android.netdata.groupbuy.GroupShanTopicDetail
import com.rendator.android.netdata.groupbuy.GroupTopicDetail
import com.rendator.android.netdata.groupbuy.JoinShanReq
import com.rendator.android.netdata.groupbuy.ListReq
import com.rendator.android.netdata.groupbuy.MakeOrderReq
import com.rendator.android.netdata.groupbuy.MemberList
import com.rendator.android.netdata.groupbuy.MoreComments
import com.rendator.android.netdata.groupbuy.NoticeCateReq
import com.rendator.android.netdata.groupbuy.NoticeStatus
import com.rendator.android.netdata.groupbuy.PinOrderReq
import com.rendator.android.netdata.groupbuy.ShanBidReq
import com.rendator.android.netdata.groupbuy.ShanBuyPage
import com.rendator.android.netdata.groupbuy.ShanMemberListReq
import com.rendator.android.netdata.groupbuy.ShanOrderInfo
import com.rendator.android.netdata.groupbuy.ShanOrderInfoReq
import com.rendator.android.netdata.groupbuy.TakerList
import com.rendator.android.netdata.groupbuy.TopicIdReq
import com.rendator.android.network.req.GroupPayCallbackReq
import com.rendator.android.network.req.GroupPayReq
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * <p>拼团，闪购 相关接口
 */
interface GroupBuyService {

    /**
     * 拼团首页分页数据
     */
    @POST("v1/topics/grouping")
    fun pinBuyIndexPage(@Body listReq: ListReq): Observable<BaseResponse<GroupBuyPage>>

    /**
     * 闪购首页分页数据
     */
    @POST("seckill/topic/lst")
    fun shanBuyIndexPage(@Body listReq: ListReq): Observable<BaseResponse<ShanBuyPage>>

    /**
     * 获取拼团话题详情
     */
    @POST("activitygroupping/topicinfo")
    fun getPinTopicDetail(@Body topicIdReq: TopicIdReq): Observable<BaseResponse<GroupTopicDetail>>

    /**
     * 获取闪购话题详情
     */
    @POST("seckill/topic/topicinfo")
    fun getShanTopicDetail(@Body topicIdReq: TopicIdReq): Observable<BaseResponse<GroupShanTopicDetail>>

    /**
     * 提交订单
     */
    @POST("activitygroupping/makeOrder/")
    fun makeOrder(@Body makeOrderReq: MakeOrderReq): Observable<BaseResponse<GroupBuyOrderResult>>

    /**
     * 拼团订单详情
     */
    @POST("activitygroupping/orderInfo/")
    fun orderInfo(@Body pinOrderReq: PinOrderReq): Observable<BaseResponse<GroupBuyOrderInfo>>

    /**
     * 关注API
     */
    @POST("user/dofollow")
    fun doFollow(@Body followReq: FollowReq): Observable<BaseResponse<FollowBean>>

    /**
     * 获取拼团话题参与成员列表
     */
    @POST("topic/get_taker_lst")
    fun getTakerList(@Body topicIdReq: TopicIdReq): Observable<BaseResponse<TakerList>>

    /**
     * 话题留言
     */
    @POST("topic/docomments")
    fun doComment(@Body commentReq: CommentReq): Observable<BaseResponse<CommentResult>>

    /**
     * 二次评论
     */
    @POST("v1/topics/comments")
    fun comments(@Body commentListReq: CommentListReq): Observable<BaseResponse<MoreComments>>

    /**
     * 话题留言列表
     */
    @POST("seckill/topic/get_comments_lst/")
    fun getCommentList(@Body commentListReq: CommentListReq): Observable<BaseResponse<CommentList>>


    /**
     * Takes the same PinOrderReq as orderInfo and memberList, so one request object can drive all
     * three calls for a group order. The reply is not unwrapped into BaseResponse. The subscriber
     * gets the raw body and must read and close it, or the underlying OkHttp connection is not
     * released.
     */
    @POST("activitygroupping/joinGroup")
    fun joinGroup(@Body pinOrderReq: PinOrderReq): Observable<ResponseBody>

    /**
     * Payment request for a group order, decoded into GroupPayResp inside BaseResponse. Its
     * request type, like payCallback's, comes from network.req rather than from netdata.groupbuy,
     * where the other request types of this interface live.
     */
    @POST("activitygroupping/pay")
    fun getPay(@Body mReq: GroupPayReq): Observable<BaseResponse<GroupPayResp>>

    /**
     * Despite the method name, this posts to the activitygroupping/create path. Anyone tracing
     * that server endpoint back to the app must look for payCallback.
     */
    @POST("activitygroupping/create")
    fun payCallback(@Body mReq: GroupPayCallbackReq): Observable<BaseResponse<GroupPayCallbackResp>>

    /**
     * Group-buy member list, keyed by PinOrderReq. The result type, MemberList, is the same one
     * shanMemberList returns, so one list model and its parsing serve both flows.
     */
    @POST("activitygroupping/getMemberList/")
    fun memberList(@Body pinOrderReq: PinOrderReq): Observable<BaseResponse<MemberList>>

    /**
     * Flash-sale counterpart of memberList. It differs only in its seckill path and its
     * ShanMemberListReq request, while still decoding into the shared MemberList.
     */
    @POST("seckill/topic/getMemberList/")
    fun shanMemberList(@Body shanMemberListReq: ShanMemberListReq): Observable<BaseResponse<MemberList>>

    /**
     * Lives under the user/ path rather than a group-buy one. It takes a notice category and
     * returns the user's NoticeStatus for it.
     */
    @POST("user/getNoticeStatus")
    fun getNoticeStatus(@Body noticeCateReq: NoticeCateReq): Observable<BaseResponse<NoticeStatus>>

    /**
     * 提交订单
     */
    @POST("seckill/topic/bidtopic")
    fun shanBid(@Body shanBidReq: ShanBidReq): Observable<ResponseBody>

    /**
     * 闪购订单详情
     */
    @POST("seckill/group/info/")
    fun shanOrderInfo(@Body shanOrderInfoReq: ShanOrderInfoReq): Observable<BaseResponse<ShanOrderInfo>>

    /**
     * 闪购参团
     */
    @POST("seckill/group/join")
    fun joinShanGroup(@Body joinShanReq: JoinShanReq): Observable<BaseResponse<String>>
}
