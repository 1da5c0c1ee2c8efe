/*
 * Wraps the app's user and recommendation endpoints so each one is a single call that returns an
 * RxJava Observable. Every method builds a request object from its arguments and passes it to a
 * service method on NetWorkManager.getInstance(). Most methods also pass an ApiConstant path. The
 * service call's result is then handed to RxUtils.request. The object keeps no state of its own,
 * and only userAddress adds a side step to the stream.
 */
package com.rendator.android.network.model

import com.rendator.android.netdata.address.AddressIndexResp
import com.rendator.android.netdata.index.IndexTopicsResp
import com.rendator.android.netdata.personal.BidTopicReq
import com.rendator.android.netdata.personal.BidTopicResp
import com.rendator.android.netdata.personal.ChatUserInfo
import com.rendator.android.netdata.personal.EditResult
import com.rendator.android.netdata.personal.FollowReq
import com.rendator.android.netdata.personal.FollowResult
import com.rendator.android.netdata.personal.InfoReq
import com.rendator.android.netdata.personal.NewUserTopic
import com.rendator.android.netdata.personal.PhoneAuthReq
import com.rendator.android.netdata.personal.SetAvatarReq
import com.rendator.android.netdata.personal.SetBackgroundReq
import com.rendator.android.netdata.personal.SetNameReq
import com.rendator.android.netdata.personal.SetProfileReq
import com.rendator.android.netdata.personal.UserInformation
import com.rendator.android.netdata.personal.UserTopicReq
import com.rendator.android.netdata.personal.UserTopics
import com.rendator.android.netdata.personal.ViewReq
import com.rendator.android.netdata.personal.Viewers
import com.rendator.android.netdata.personal.VisitReq
import com.rendator.android.netdata.personal.VisitSettingReq
import com.rendator.android.network.NetWorkInitiator
import com.rendator.android.network.NetWorkManager
import com.rendator.android.network.RxUtils
import com.rendator.android.network.api.ApiConstant
import com.rendator.android.network.req.DisLikeRecommendUserReq
import com.rendator.support.data.DataCenter
import io.reactivex.Observable

/**
 * The instance is looked up again inside each method rather than stored in a field, so every call
 * uses whatever NetWorkManager.getInstance() returns at that moment.
 */
object UserModel {
    fun setUserName(userName: String): Observable<EditResult> {
        return RxUtils.request(NetWorkManager.getInstance().userService.setUserName(ApiConstant.SET_USER_NAME, SetNameReq(userName)))
    }

    fun setUserProfile(profile: String): Observable<EditResult> {
        return RxUtils.request(NetWorkManager.getInstance().userService.setUserProfile(ApiConstant.SET_USER_PROFILE, SetProfileReq(profile)))
    }

    fun setAvatar(userAvatar: String): Observable<EditResult> {
        return RxUtils.request(NetWorkManager.getInstance().userService.setUserAvatar(ApiConstant.SET_USER_AVATAR, SetAvatarReq(userAvatar)))
    }

    fun setUserBackgroundImg(backgroundImg: String): Observable<EditResult> {
        return RxUtils.request(NetWorkManager.getInstance().userService.setUserBackgroundImg(ApiConstant.SET_USER_USER_BACKGROUND_IMG, SetBackgroundReq(backgroundImg)))
    }

    /**
     * The four strings go into PhoneAuthReq unchanged and in this order: type, code, encrypted,
     * iv. Nothing here checks or transforms them.
     */
    fun phoneAuth(type: String, code: String, encrypted: String, iv: String): Observable<EditResult> {
        return RxUtils.request(NetWorkManager.getInstance().userService.phoneAuth(ApiConstant.PHONE_AUTH, PhoneAuthReq(type, code, encrypted, iv)))
    }

    /**
     * Both ids are nullable and reach ViewReq as given, so a null topicId or userId is sent on
     * rather than rejected here.
     */
    fun view(topicId: String?, userId: String?): Observable<EditResult> {
        return RxUtils.request(NetWorkManager.getInstance().userService.view(ApiConstant.VIEW, ViewReq(topicId, userId)))
    }

    fun visitSetting(status: Int): Observable<EditResult> {
        return RxUtils.request(NetWorkManager.getInstance().userService.visitSetting(ApiConstant.VISIT_SETTING, VisitSettingReq(status)))
    }

    /**
     * With the default, visitViews(3) sends VisitReq(3, 20).
     */
    fun visitViews(pageNum: Int, pageSize: Int = 20): Observable<Viewers> {
        return RxUtils.request(NetWorkManager.getInstance().userService.visitViewers(ApiConstant.VIEWERS, VisitReq(pageNum, pageSize)))
    }

    fun userInfo(userId:String): Observable<UserInformation> {
        return RxUtils.request(NetWorkManager.getInstance().userService.userInfo(ApiConstant.USER_INFO, InfoReq(userId)))
    }

    /**
     * Paging starts at 0 by default here. For example, userTopics("u") sends UserTopicReq("u", 0,
     * 20).
     */
    fun userTopics(userId:String, pageNum: Int = 0, pageSize: Int = 20): Observable<UserTopics> {
        return RxUtils.request(NetWorkManager.getInstance().userService.userTopics(ApiConstant.USER_TOPICS, UserTopicReq(userId, pageNum, pageSize)))
    }

    fun chatUserInfo(userId: String): Observable<ChatUserInfo> {
        return RxUtils.request(NetWorkManager.getInstance().userService.getChatUserInfo(ApiConstant.CHAT_USER_INFO, InfoReq(userId)))
    }

    /**
     * location defaults to an empty string. Because its type is nullable, a caller can still pass
     * null explicitly.
     */
    fun doFollow(follFollowed: String, location: String? = ""): Observable<FollowResult>{
        return RxUtils.request(NetWorkManager.getInstance().userService.doFollow(ApiConstant.DO_FOLLOW,FollowReq(follFollowed, location)))
    }

    /**
     * The page size is fixed at 20 in this method, and no ApiConstant path is passed, unlike most
     * methods here.
     */
    fun newUserTopicList(pageNum: Int): Observable<NewUserTopic> {
        return RxUtils.request(NetWorkManager.getInstance().userService.newUserTopicList(VisitReq(pageNum, 20)))
    }

    /**
     * The bidder's id is read from DataCenter when the call is made instead of being a parameter.
     * checkStatus is sent as 0 unless the caller gives another value.
     */
    fun bidTopic(topicId: String, price: Int, couponId: String, checkStatus: Int = 0): Observable<BidTopicResp> {
        return RxUtils.request(NetWorkManager.getInstance().userService.bidTopic(BidTopicReq(topicId, price, couponId, DataCenter.getUserId(), checkStatus)))
    }

    /**
     * This call and refreshRecommendUsers go through apiService instead of userService. The result
     * type is left as Any.
     */
    fun closeRecommend(userId: String): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.closeRecommendUser(ApiConstant.CLOSE_RECOMMEND, DisLikeRecommendUserReq(userId)))
    }

    /**
     * position is passed to the service as a raw Int with no request wrapper.
     */
    fun refreshRecommendUsers(position:Int): Observable<IndexTopicsResp.RecommendUserData> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.refreshRecommendUser(ApiConstant.REFRESH_RECOMMEND,position))
    }

    fun userAddress(pageNum: Int = 1, pageSize: Int = 20): Observable<AddressIndexResp.DataBean> {
        // doOnNext hands each emitted address bean to NetWorkInitiator.onAddressUpdate before
        // subscribers receive it. If the stream errors, no update is made.
        return RxUtils.request(NetWorkManager.getInstance().userService.userAddress(ApiConstant.USER_ADDRESS)).doOnNext {
            NetWorkInitiator.onAddressUpdate(it)
        }
    }

}
