/*
 * Wraps the sign-in and flower endpoints of the shared API service so that each call returns one
 * Observable. Every method gets the service from NetWorkManager.getInstance().apiService, calls
 * one endpoint and passes the result to RxUtils.request. No state is kept between calls, so they
 * can be made in any order.
 */
package com.rendator.android.network.model

import com.rendator.android.netdata.flower.MyFlowerLogResp
import com.rendator.android.netdata.signin.SignInFlowerFriendListResp
import com.rendator.android.netdata.signin.SignInFlowerTasksResp
import com.rendator.android.netdata.signin.SignInFlowerTodayResp
import com.rendator.android.netdata.signin.SignInInfoResp
import com.rendator.android.netdata.signin.SignInShareLogResp
import com.rendator.android.network.NetWorkManager
import com.rendator.android.network.RxUtils
import com.rendator.android.network.api.ApiConstant
import com.rendator.android.network.req.CheckInByDayLogReq
import com.rendator.android.network.req.MyFlowerLogReq
import com.rendator.android.network.req.SetNoticeStatusReq
import com.rendator.android.network.req.SignInShareLogReq

import io.reactivex.Observable

/**
 * A singleton with no fields: the service is looked up on every call rather than cached. The
 * friend-list call is the only one that passes a fixed argument,
 * ApiConstant.FLOWER_SIGN_IN_FRIENDS, instead of a caller value.
 */
object FlowerModel {


    /**
     * 按天签到
     */
    fun checkInByDay(): Observable<SignInInfoResp> {
        // Sends no request body. It emits the same SignInInfoResp type as getCheckInByDayLog, so
        // callers can handle both with the same code.
        return RxUtils.request(NetWorkManager.getInstance().apiService.checkInByDay())
    }
    /**
     * 设置提醒状态
     */
    fun setNoticeStatus(mReq: SetNoticeStatusReq): Observable<Any> {
        // The result is typed Any, so the emitted value has no declared shape beyond success or
        // error.
        return RxUtils.request(NetWorkManager.getInstance().apiService.setNoticeStatus(mReq))
    }

    /**
     * 记录分享
     */
    fun shareLog(mReq: SignInShareLogReq): Observable<SignInShareLogResp> {
        // The caller builds the SignInShareLogReq, and it is passed through unchanged.
        return RxUtils.request(NetWorkManager.getInstance().apiService.shareLog(mReq))
    }

    /**
     * 获取签到记录
     */
    fun getCheckInByDayLog(mReq: CheckInByDayLogReq): Observable<SignInInfoResp> {
        // The request object is passed through unchanged, and the response type matches
        // checkInByDay.
        return RxUtils.request(NetWorkManager.getInstance().apiService.getCheckInByDayLog(mReq))
    }

    /** 签到花朵朋友列表*/
    fun signInFlowerFriendList(): Observable<SignInFlowerFriendListResp> = RxUtils.request(NetWorkManager.getInstance().apiService.signInFlowerFriendList(ApiConstant.FLOWER_SIGN_IN_FRIENDS))

    /**
     * 获取我的任务
     */
    fun signInFlowerTasks(): Observable<SignInFlowerTasksResp> = RxUtils.request(NetWorkManager.getInstance().apiService.signInFlowerTasks())

    /**
     * 获取今日花朵信息
     */
    fun myFlowerToday(): Observable<SignInFlowerTodayResp> = RxUtils.request(NetWorkManager.getInstance().apiService.myFlowerToday())

    /**
     * 我的花朵记录
     */
    fun myFlowerLog(mReq: MyFlowerLogReq): Observable<MyFlowerLogResp> = RxUtils.request(NetWorkManager.getInstance().apiService.myFlowerLog(mReq))

}
