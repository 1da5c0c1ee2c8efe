package com.rendator.android.network.service

import com.rendator.android.netdata.address.AddressIndexResp
import com.rendator.android.netdata.basedata.BaseResponse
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
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * <p>我的模块相关
 */
interface UserService {
    /**
     * 新用户话题列表
     */
    @POST("user/newComerListV2")
    fun newUserTopicList(@Body req: VisitReq): Observable<BaseResponse<NewUserTopic>>

    /**
     * 用户话题列表
     */
    @POST
    fun userTopics(@Url url: String, @Body userTopicReq: UserTopicReq): Observable<BaseResponse<UserTopics>>

    /**
     * 获得默认地址
     */
    @POST
    fun userAddress(@Url url: String): Observable<BaseResponse<AddressIndexResp.DataBean>>

    /**
     * 获得用户信息
     */
    @POST
    fun userInfo(@Url url: String, @Body infoReq: InfoReq): Observable<BaseResponse<UserInformation>>

    /**
     * 关注用户
     */
    @POST
    fun doFollow(@Url url: String, @Body followReq: FollowReq): Observable<BaseResponse<FollowResult>>

    /**
     * 竞拍接口
     */
    @POST("topic/bidtopic")
    fun bidTopic(@Body bidReq: BidTopicReq): Observable<BaseResponse<BidTopicResp>>

    /**
     * 获取TA人信息
     */
    @POST
    fun getChatUserInfo(@Url url: String, @Body inforReq: InfoReq): Observable<BaseResponse<ChatUserInfo>>

    /**
     * 设置用户昵称
     */
    @POST
    fun setUserName(@Url url: String, @Body setNameReq: SetNameReq): Observable<BaseResponse<EditResult>>

    /**
     * 设置用户头像
     */
    @POST
    fun setUserAvatar(@Url url: String, @Body setAvatarReq: SetAvatarReq): Observable<BaseResponse<EditResult>>

    /**
     * 设置用户简介
     */
    @POST
    fun setUserProfile(@Url url: String, @Body setProfileReq: SetProfileReq): Observable<BaseResponse<EditResult>>

    /**
     * 设置用户背景图
     */
    @POST
    fun setUserBackgroundImg(@Url url: String, @Body backgroundImg: SetBackgroundReq): Observable<BaseResponse<EditResult>>

    /**
     * 是否显示浏览
     */
    @POST
    fun view(@Url url: String, @Body viewReq: ViewReq): Observable<BaseResponse<EditResult>>

    /**
     * 最近访问
     */
    @POST
    fun visitViewers(@Url url: String, @Body visitReq: VisitReq): Observable<BaseResponse<Viewers>>

    /**
     * 访问设置
     */
    @POST
    fun visitSetting(@Url url: String, @Body visitSettingReq: VisitSettingReq): Observable<BaseResponse<EditResult>>

    /**
     * 手机号认证
     */
    @POST
    fun phoneAuth(@Url url: String, @Body authReq: PhoneAuthReq): Observable<BaseResponse<EditResult>>
}
