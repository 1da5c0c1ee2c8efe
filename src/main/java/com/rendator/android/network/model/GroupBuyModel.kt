/*
 * Turns the group-buy service calls into Observables: pin and shan orders, topics, comments,
 * follows, notice status and payment. Each method wraps its plain arguments in the matching
 * request object, calls NetWorkManager.getInstance().groupBuyService and returns the result of
 * RxUtils.request. The exceptions are joinGroup and shanBid, which go through RxUtils.requestJson.
 * Nothing is stored here, so the calls need no set order.
 */
package com.rendator.android.network.model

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
import com.rendator.android.network.NetWorkManager
import com.rendator.android.network.RxUtils
import com.rendator.android.network.req.GroupPayCallbackReq
import com.rendator.android.network.req.GroupPayReq

import io.reactivex.Observable

/**
 * A singleton with no fields; the service is fetched on every call, not cached.
 */
object GroupBuyModel {

    /**
     * 拼单首页数据
     */
    fun getGroupBuy(pageNum: Int): Observable<GroupBuyPage> {
        // Both index pages build ListReq from the page number alone, and getShanBuy does it the
        // same way.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.pinBuyIndexPage(ListReq(pageNum)))
    }

    /**
     * 闪单首页数据
     */
    fun getShanBuy(pageNum: Int): Observable<ShanBuyPage> {
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.shanBuyIndexPage(ListReq(pageNum)))
    }

    /**
     * 获取话题的 taker 列表
     */
    fun getTakerList(topicId: String): Observable<TakerList> {
        // The three topic lookups each wrap the id in TopicIdReq and differ only in endpoint and
        // response type.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.getTakerList(TopicIdReq(topicId)))
    }

    /**
     * 获取话题详情
     */
    fun getTopicDetail(topicId: String): Observable<GroupTopicDetail> {
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.getPinTopicDetail(TopicIdReq(topicId)))
    }

    /**
     * 获取闪单话题详情
     */
    fun getShanTopicDetail(topicId: String): Observable<GroupShanTopicDetail> {
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.getShanTopicDetail(TopicIdReq(topicId)))
    }

    /**
     * 获取提醒状态
     */
    fun getNoticeStatus(noticeCate: Int): Observable<NoticeStatus> {
        // noticeCate is wrapped in NoticeCateReq exactly as given, with no range check here.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.getNoticeStatus(NoticeCateReq(noticeCate)))
    }

    /**
     * 获取评论列表
     */
    fun getCommentList(commentListReq: CommentListReq): Observable<CommentList> {
        // Takes a ready CommentListReq, unlike comments below, which builds one from topicId and
        // pageNum.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.getCommentList(commentListReq))
    }

    /**
     * 关注
     */
    fun doFollow(follFollowed: String): Observable<FollowBean> {
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.doFollow(FollowReq(follFollowed)))
    }

    /**
     * 评论
     */
    fun doComment(topicId: String, commAbstract: String, replyTo: Int): Observable<CommentResult> {
        // CommentReq is built positionally as (topicId, commAbstract, replyTo), so parameter order
        // matters if its constructor changes.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.doComment(CommentReq(topicId, commAbstract, replyTo)))
    }
    /**
     * 评论列表
     */
    fun comments(topicId: String, pageNum: Int, pageSize: Int): Observable<MoreComments> {
        // Only topic_id and pagenum are set by name, so any other CommentListReq fields take their
        // constructor defaults. The response is MoreComments, from a different endpoint than
        // getCommentList.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.comments(CommentListReq(topic_id = topicId, pagenum = pageNum)))
    }

    /**
     * 拼单下单
     */
    fun groupBuyMakeOrder(address: String, cell: String, realName: String, topicId: String): Observable<GroupBuyOrderResult> {
        // MakeOrderReq receives the four strings positionally, in the order address, cell,
        // realName, topicId.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.makeOrder(MakeOrderReq(address, cell, realName, topicId)))
    }

    /**
     * 获取订单详情
     */
    fun orderInfo(orderId: String): Observable<GroupBuyOrderInfo> {
        // orderInfo, memberList and joinGroup all identify the order with the same
        // PinOrderReq(orderId).
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.orderInfo(PinOrderReq(orderId)))
    }

    /**
     * 获取闪订单详情
     */
    fun shanOrderInfo(topicId: String, inviteUserId: String): Observable<ShanOrderInfo> {
        // The argument order flips here: ShanOrderInfoReq takes inviteUserId first and then
        // topicId, the reverse of this method's parameters.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.shanOrderInfo(ShanOrderInfoReq(inviteUserId, topicId)))
    }

    /**
     * 获取拼单成员与状态
     */
    fun memberList(orderId: String): Observable<MemberList> {
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.memberList(PinOrderReq(orderId)))
    }

    /**
     * 获取闪成员与状态列表
     */
    fun shanMemberList(userId: String, topicId: String): Observable<MemberList> {
        // Same MemberList response type as memberList, but keyed by user and topic instead of an
        // order id.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.shanMemberList(ShanMemberListReq(userId, topicId)))
    }

    /**
     * 参团
     */
    fun joinGroup(orderId: String): Observable<String> {
        // Goes through RxUtils.requestJson, not RxUtils.request, even though joinShanGroup below
        // also emits String. Swapping the helper changes which RxUtils path handles the response.
        return RxUtils.requestJson(NetWorkManager.getInstance().groupBuyService.joinGroup(PinOrderReq(orderId)))
    }

    /**
     * 参团闪单
     */
    fun joinShanGroup(groupId: Int): Observable<String> {
        // groupId is typed Int here, while shanBid takes it as a String.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.joinShanGroup(JoinShanReq(groupId)))
    }

    /**
     * 闪单出价
     */
    fun shanBid(groupId: String, topicId: String): Observable<String> {
        // Like joinGroup, this uses RxUtils.requestJson, and ShanBidReq is built as (groupId,
        // topicId).
        return RxUtils.requestJson(NetWorkManager.getInstance().groupBuyService.shanBid(ShanBidReq(groupId, topicId)))
    }

    /**
     * 获取支付信息
     */
    fun getPay(mReq: GroupPayReq): Observable<GroupPayResp> {
        // getPay and payCallback pass the caller's request object straight through, so all fields
        // must be filled before the call.
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.getPay(mReq))
    }

    /**
     * 支付回调
     */
    fun payCallback(mReq: GroupPayCallbackReq): Observable<GroupPayCallbackResp> {
        return RxUtils.request(NetWorkManager.getInstance().groupBuyService.payCallback(mReq))
    }



}
