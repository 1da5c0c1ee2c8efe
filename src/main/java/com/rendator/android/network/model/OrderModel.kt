/*
 * Holds the order and thank-you-video network calls as one stateless object. Each method takes its
 * request, calls the matching method on the order service from the NetWorkManager singleton, and
 * passes the result through RxUtils.request, which gives back a typed Observable. Some service
 * methods also take an ApiConstant value as their first argument, and others take only the request
 * body. The methods share no state and need no call order.
 */
package com.rendator.android.network.model

import com.rendator.android.netdata.order.CreateOrderResp
import com.rendator.android.netdata.order.EstimateFreightResp
import com.rendator.android.netdata.order.PreOrderInfoResp
import com.rendator.android.netdata.taker.ApplySuccess
import com.rendator.android.netdata.thank.GetTksCardListResp
import com.rendator.android.netdata.thank.MineThxListResp
import com.rendator.android.netdata.thank.ThxVideoListReq
import com.rendator.android.netdata.thank.ThxVideoResp
import com.rendator.android.network.NetWorkManager
import com.rendator.android.network.RxUtils
import com.rendator.android.network.api.ApiConstant
import com.rendator.android.network.req.ApplyReq
import com.rendator.android.network.req.CreateOrderReq
import com.rendator.android.network.req.EstimateFreightReq
import com.rendator.android.network.req.GetTksCardListReq
import com.rendator.android.network.req.OrderRemarkReq
import com.rendator.android.network.req.PreOrderInfoReq
import com.rendator.android.network.req.PublishTksReq

import io.reactivex.Observable

/**
 * description：订单订单模块
 */

object OrderModel {

    /**
     * Used with estimateFreight and createOrder in the order flow, and like them passes no
     * ApiConstant value.
     */
    fun getPreOrderInfo(mReq: PreOrderInfoReq): Observable<PreOrderInfoResp> {
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .getPreOrderInfo(mReq))
    }

    fun estimateFreight(mReq: EstimateFreightReq): Observable<EstimateFreightResp> {
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .estimateFreight(mReq))
    }

    fun createOrder(mReq: CreateOrderReq): Observable<CreateOrderResp> {
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .createOrder(mReq))
    }

    fun getThksCardList(req: GetTksCardListReq): Observable<GetTksCardListResp> {
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .getThksCardList(req))
    }

    /**
     * Publishing a thank-you video returns a ThxVideoResp, not the card list type the other
     * thank-you reads use.
     */
    fun publishTks(mReq: PublishTksReq): Observable<ThxVideoResp> {
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .publishTks(ApiConstant.PUBLISH_THX_VIDEO, mReq))
    }

    /**
     * The two plain strings are wrapped into an OrderRemarkReq here, so callers never build that
     * request type. The response is left untyped as Any.
     */
    fun orderRemark(orderId: String, orderRemark: String): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .orderRemark(ApiConstant.ORDER_REMARK, OrderRemarkReq(orderId, orderRemark)))
    }

    /**
     * Takes no arguments and returns the same GetTksCardListResp type as getThksCardList, so both
     * can feed the same list handling.
     */
    fun getRecommendVideoList(): Observable<GetTksCardListResp> {
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .getRecommendVideoList(ApiConstant.THX_RECOMMEND_LIST))
    }

    /**
     * 获取自己的感谢卡片列表
     */
    fun getThxVideoList(req: ThxVideoListReq): Observable<MineThxListResp> {
        // Passes the THANKS_VIDEO_LIST constant along with the paging request.
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .getThxVideoList(ApiConstant.THANKS_VIDEO_LIST, req))
    }

    /**
     * Uses the same request and response types as getThxVideoList but passes no ApiConstant value.
     */
    fun getCollectVideoList(req: ThxVideoListReq): Observable<MineThxListResp>{
        return RxUtils.request(NetWorkManager.getInstance()
                .orderService
                .getCollectThxVideoList(req))
    }

    /**
     * Sends the apply request with the APPLY_TOPIC constant and gives back an ApplySuccess.
     */
    fun applyTopic(req: ApplyReq): Observable<ApplySuccess> {
        return RxUtils.request(NetWorkManager.getInstance().orderService
                .applyTopic(ApiConstant.APPLY_TOPIC, req))
    }
}
