/*
 * Declares the Retrofit contract for the app's backend, where each method describes one HTTP
 * request and the Observable it returns carries the converted reply. Requests take their address
 * in one of two ways: a fixed relative path in the @POST or @GET annotation, or a caller-supplied
 * @Url, which often has a Kotlin default taken from ApiConstant. Payloads are sent as a converted
 * @Body object, as form fields, or as multipart parts, and these styles are never mixed within one
 * method. Replies are bound to BaseResponse for a single object or BaseResponseArray for a list,
 * or left as a raw ResponseBody for the caller to parse. The interface holds no state, so the
 * order of calls and any sharing of data between them is decided entirely by the callers.
 */
package com.rendator.android.network.service

import com.rendator.support.constants.BaseApiConstant
import com.rendator.android.modules.support.share.ShareInfoResp
import com.rendator.android.modules.support.share.ShareReq
import com.rendator.android.netdata.ArticleDetailResp
import com.rendator.android.netdata.DislikeReasonListResp
import com.rendator.android.netdata.FollowedResp
import com.rendator.android.netdata.H5TokenResp
import com.rendator.android.netdata.LikeCommentResp
import com.rendator.android.netdata.PageTipsHash
import com.rendator.android.netdata.ReportSuccess
import com.rendator.android.netdata.RongIMResp
import com.rendator.android.netdata.SponsorListResp
import com.rendator.android.netdata.UserTimeLineResp
import com.rendator.android.netdata.activity.RedPacketRainInfoResp
import com.rendator.android.netdata.activity.RedPacketRainResultResp
import com.rendator.android.netdata.activity.RedPacketTotalGainsResp
import com.rendator.android.netdata.activity.ThanksgivingInitializationResp
import com.rendator.android.netdata.activity.ThanksgivingQrcodeUrlResp
import com.rendator.android.netdata.address.AddressAreaDataBean
import com.rendator.android.netdata.address.AddressIndexResp
import com.rendator.android.netdata.address.AddressReq
import com.rendator.android.netdata.address.AreaCodeResp
import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.basedata.BaseResponseArray
import com.rendator.android.netdata.brand.BrandDataBean
import com.rendator.android.netdata.comment.AppEvaluationResp
import com.rendator.android.netdata.detail.LikeTopicResp
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.netdata.detail.SponsorResp
import com.rendator.android.netdata.detail.TopicDetailResp
import com.rendator.android.netdata.flower.DoReducePriceResp
import com.rendator.android.netdata.flower.FlowerBargainPage
import com.rendator.android.netdata.flower.FlowerSignResp
import com.rendator.android.netdata.flower.MyFlowerLogResp
import com.rendator.android.netdata.flower.TakeWaterReq
import com.rendator.android.netdata.flower.TakeWaterResp
import com.rendator.android.netdata.giver.CallTimeResp
import com.rendator.android.netdata.giver.CourierReq
import com.rendator.android.netdata.groupbuy.GroupBuyPage
import com.rendator.android.netdata.groupbuy.ShanBuyPage
import com.rendator.android.netdata.groupmoney.GroupMoneyUserInfoBean
import com.rendator.android.netdata.groupmoney.IsVerifyPhoneResp
import com.rendator.android.netdata.groupmoney.SmsCodeResp
import com.rendator.android.netdata.groupmoney.VerifyCodeResp
import com.rendator.android.netdata.hashtag.ArticleSaveResp
import com.rendator.android.netdata.hashtag.ArticlesListsResp
import com.rendator.android.netdata.hashtag.DetailRecommendResp
import com.rendator.android.netdata.hashtag.HashTagListResp
import com.rendator.android.netdata.hashtag.HashTagsResp
import com.rendator.android.netdata.hashtag.TopicArticleResp
import com.rendator.android.netdata.index.GlobalConfigResp
import com.rendator.android.netdata.index.HomeConfigResp
import com.rendator.android.netdata.index.HomeKKList
import com.rendator.android.netdata.index.IndexDanMuResp
import com.rendator.android.netdata.index.IndexRespDataBean
import com.rendator.android.netdata.index.IndexTopicBean
import com.rendator.android.netdata.index.IndexTopicsResp
import com.rendator.android.netdata.index.JackPotInfoResp
import com.rendator.android.netdata.index.PublishGreetingResp
import com.rendator.android.netdata.index.RecommendHashTagListResp
import com.rendator.android.netdata.index.SimilarResp
import com.rendator.android.netdata.location.LocationResp
import com.rendator.android.netdata.login.LoginResp
import com.rendator.android.netdata.order.AfterPayedResp
import com.rendator.android.netdata.order.MineTopicListData
import com.rendator.android.netdata.order.WxPayPackageResp
import com.rendator.android.netdata.order.ZfbPayPackageResp
import com.rendator.android.netdata.order.giver.OrderGiverData
import com.rendator.android.netdata.outLink.LinkInfoResp
import com.rendator.android.netdata.patch.CheckPatchResp
import com.rendator.android.netdata.personal.IsNewMerchantResp
import com.rendator.android.netdata.personal.MerchantInfoResp
import com.rendator.android.netdata.personal.PersonalInfoResp
import com.rendator.android.netdata.publish.CategoryRecommendResp
import com.rendator.android.netdata.publish.EanGoodsResp
import com.rendator.android.netdata.publish.FloatLayerResp
import com.rendator.android.netdata.publish.HashtagResp
import com.rendator.android.netdata.publish.PublishPriceResp
import com.rendator.android.netdata.publish.PublishResp
import com.rendator.android.netdata.publish.TagSearchResp
import com.rendator.android.netdata.publish.TopicInfoResp
import com.rendator.android.netdata.publish.TransferResp
import com.rendator.android.netdata.publish.TypeResp
import com.rendator.android.netdata.qrcode.QRResult
import com.rendator.android.netdata.search.AssociateKwResp
import com.rendator.android.netdata.search.NoResultRecommendResp
import com.rendator.android.netdata.search.RecommendKwResp
import com.rendator.android.netdata.search.SearchHashtagResp
import com.rendator.android.netdata.search.SearchTopicListResp
import com.rendator.android.netdata.search.SearchTopicResp
import com.rendator.android.netdata.search.SearchUserResp
import com.rendator.android.netdata.sharinggo.SharingGoIndexResp
import com.rendator.android.netdata.sharinggo.SharingGoOrdersResp
import com.rendator.android.netdata.sharinggo.SharingGoWinnerResp
import com.rendator.android.netdata.signin.GetRedPacketStatusResp
import com.rendator.android.netdata.signin.RedPacketInfoResp
import com.rendator.android.netdata.signin.RedPacketList
import com.rendator.android.netdata.signin.RedPacketSignInResp
import com.rendator.android.netdata.signin.SignInFlowerFriendListResp
import com.rendator.android.netdata.signin.SignInFlowerTasksResp
import com.rendator.android.netdata.signin.SignInFlowerTodayResp
import com.rendator.android.netdata.signin.SignInInfoResp
import com.rendator.android.netdata.signin.SignInShareLogResp
import com.rendator.android.netdata.sms.CheckSms
import com.rendator.android.netdata.sms.ShuMeiRid
import com.rendator.android.netdata.theme.BannerHashTag
import com.rendator.android.netdata.theme.CheckReq
import com.rendator.android.netdata.theme.CheckResp
import com.rendator.android.netdata.theme.CodeResp
import com.rendator.android.netdata.theme.ComposeTopicReq
import com.rendator.android.netdata.theme.CullTopicResp
import com.rendator.android.netdata.theme.DiscoveryPageReq
import com.rendator.android.netdata.theme.DiscoveryPageResp
import com.rendator.android.netdata.theme.FeedReq
import com.rendator.android.netdata.theme.FollowTopicResp
import com.rendator.android.netdata.theme.GardenAchivement
import com.rendator.android.netdata.theme.GardenSaveReq
import com.rendator.android.netdata.theme.HotTopicReq
import com.rendator.android.netdata.theme.HotTopicResp
import com.rendator.android.netdata.theme.InviteAuthReq
import com.rendator.android.netdata.theme.JoinedListReq
import com.rendator.android.netdata.theme.JoinedListResp
import com.rendator.android.netdata.theme.MyPostReq
import com.rendator.android.netdata.theme.MyPostResp
import com.rendator.android.netdata.theme.OthersReq
import com.rendator.android.netdata.theme.RiskNotice
import com.rendator.android.netdata.theme.ShareTopicReq
import com.rendator.android.netdata.theme.ThemePage
import com.rendator.android.netdata.theme.ThemePageReq
import com.rendator.android.netdata.theme.ThemeSwitchReq
import com.rendator.android.netdata.theme.ThemeSwitchResp
import com.rendator.android.netdata.theme.TopicOperationReq
import com.rendator.android.netdata.theme.TopicSearchReq
import com.rendator.android.netdata.theme.TopicSearchResp
import com.rendator.android.netdata.theme.TopicSquareReq
import com.rendator.android.netdata.theme.UserListReq
import com.rendator.android.netdata.theme.UserListResp
import com.rendator.android.netdata.update.CheckUpdateResp
import com.rendator.android.netdata.upload.CosTokenResp
import com.rendator.android.netdata.upload.UploadResp
import com.rendator.android.netdata.userinfo.UpdateUserInfoData
import com.rendator.android.network.api.ApiConstant
import com.rendator.android.network.req.ActiveAppInfoReq
import com.rendator.android.network.req.ActiveDeviceInfoReq
import com.rendator.android.network.req.AddHashtagReq
import com.rendator.android.network.req.AddressAreaReq
import com.rendator.android.network.req.ApplyLikeReq
import com.rendator.android.network.req.AreaCodeReq
import com.rendator.android.network.req.ArticleSaveReq
import com.rendator.android.network.req.ArticlesListsReq
import com.rendator.android.network.req.AssociateKwReq
import com.rendator.android.network.req.BrandReq
import com.rendator.android.network.req.CategoryRecommendReq
import com.rendator.android.network.req.CheckInByDayLogReq
import com.rendator.android.network.req.CheckShuMeiReq
import com.rendator.android.network.req.CheckSmsReq
import com.rendator.android.network.req.CheckUpdateReq
import com.rendator.android.network.req.CommentReq
import com.rendator.android.network.req.CommonUserIdReq
import com.rendator.android.network.req.CullListReq
import com.rendator.android.network.req.DeleteComment
import com.rendator.android.network.req.DisLikeRecommendUserReq
import com.rendator.android.network.req.DislikeReasonListReq
import com.rendator.android.network.req.EditTopicReq
import com.rendator.android.network.req.EvaluationReq
import com.rendator.android.network.req.FilterReq
import com.rendator.android.network.req.FloatLayerReq
import com.rendator.android.network.req.FollowHashtagReq
import com.rendator.android.network.req.FollowedReq
import com.rendator.android.network.req.GiveOrderListReq
import com.rendator.android.network.req.GroupMoneyCashReq
import com.rendator.android.network.req.GroupMoneyCodeReq
import com.rendator.android.network.req.GroupMoneyUserInfoReq
import com.rendator.android.network.req.GroupMoneyVerify
import com.rendator.android.network.req.HashTagListReq
import com.rendator.android.network.req.HashTagReq
import com.rendator.android.network.req.HashTagsReq
import com.rendator.android.network.req.HashtagDetailRecommendReq
import com.rendator.android.network.req.HomeIndexTopicsReq
import com.rendator.android.network.req.IsNewMerchantReq
import com.rendator.android.network.req.JackPotReq
import com.rendator.android.network.req.KKLogReq
import com.rendator.android.network.req.LikeCommentReq
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.android.network.req.LocationReq
import com.rendator.android.network.req.MerchantInfoReq
import com.rendator.android.network.req.MerchantTopicDetailReq
import com.rendator.android.network.req.MineTopicListReq
import com.rendator.android.network.req.MobileLoginReq
import com.rendator.android.network.req.MyFlowerLogReq
import com.rendator.android.network.req.NoResultRecommendReq
import com.rendator.android.network.req.OrderFeedbackReq
import com.rendator.android.network.req.OrderInfoAfterPayReq
import com.rendator.android.network.req.OrderReviewReq
import com.rendator.android.network.req.OrderSelfPost
import com.rendator.android.network.req.OrderStatusReq
import com.rendator.android.network.req.PublishReq
import com.rendator.android.network.req.PushSwitchReq
import com.rendator.android.network.req.RecommendReq
import com.rendator.android.network.req.RedPacketGetCashReq
import com.rendator.android.network.req.RedPacketRainInfoReq
import com.rendator.android.network.req.RedPacketRainResultReq
import com.rendator.android.network.req.RedPacketShareListReq
import com.rendator.android.network.req.RedPacketTotalGainsReq
import com.rendator.android.network.req.ReportDislikeReq
import com.rendator.android.network.req.RongIMTokenReq
import com.rendator.android.network.req.SearchCityReq
import com.rendator.android.network.req.SearchHashtagReq
import com.rendator.android.network.req.SearchReq
import com.rendator.android.network.req.SearchTopicReq
import com.rendator.android.network.req.SearchUserReq
import com.rendator.android.network.req.SendCodeReq
import com.rendator.android.network.req.SetNoticeStatusReq
import com.rendator.android.network.req.SharingGoLotteryReq
import com.rendator.android.network.req.SharingGoReceiveReq
import com.rendator.android.network.req.SignInShareLogReq
import com.rendator.android.network.req.SimilarReq
import com.rendator.android.network.req.SponsorListReq
import com.rendator.android.network.req.SponsorReq
import com.rendator.android.network.req.TagSearchReq
import com.rendator.android.network.req.TopicArticleReq
import com.rendator.android.network.req.TopicInfoReq
import com.rendator.android.network.req.TopicReq
import com.rendator.android.network.req.UserInfoReq
import com.rendator.android.network.req.UserReq
import com.rendator.android.network.req.UserTimelineReq
import com.rendator.android.network.req.WxLoginReq
import com.rendator.android.network.req.WxPayCallbackReq
import com.rendator.android.network.req.WxPayPackageReq
import com.rendator.android.network.req.ZfbPayPackageReq

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * API接口服务
 */
interface ApiService {
    @POST
    fun smsCheck(@Url url: String, @Body checkReq: CheckSmsReq): Observable<BaseResponse<CheckSms>>

    //用户新手任务完成状态更新
    @POST("v1/NewPackage/gacha")
    fun newUserTaskDone(): Observable<BaseResponse<Any>>

    //push 开关接口
    @POST
    fun pushSwitch(@Url url: String, @Body req: PushSwitchReq): Observable<BaseResponse<Any>>

    //城市列表
    @POST
    fun listAllCity(@Url url: String = ApiConstant.LIST_ALL_CITY): Observable<BaseResponseArray<LocationResp>>

    /**
     * In normal use it takes no arguments: Kotlin fills url with ApiConstant.CALL_TIME before the
     * Retrofit proxy sees the call. Because there is no body parameter, Retrofit sends this POST
     * with an empty body.
     */
    @POST
    fun callTime(@Url url: String = ApiConstant.CALL_TIME): Observable<BaseResponse<CallTimeResp>>

    /**
     * The data part of the reply is typed Any, so the converter does not bind it to any particular
     * class, and callers work only with the BaseResponse wrapper.
     */
    @POST
    fun sendCode(@Url url: String, @Body sendCodeReq: SendCodeReq): Observable<BaseResponse<Any>>

    /**
     * Works the same way as callTime: the address defaults to ApiConstant.CHECK_PATCH, and the
     * POST carries an empty body.
     */
    @POST
    fun checkPatch(@Url url: String = ApiConstant.CHECK_PATCH): Observable<BaseResponse<CheckPatchResp>>

    /**
     * Sends a GroupMoneyCodeReq body to a caller-chosen address and binds the reply's data to
     * SmsCodeResp.
     */
    @POST
    fun getSmsCode(@Url url: String, @Body groupMoneyCodeReq: GroupMoneyCodeReq): Observable<BaseResponse<SmsCodeResp>>

    /**
     * Takes only the address, so the request is an empty-body POST, and the reply is read as
     * IsVerifyPhoneResp.
     */
    @POST
    fun isVerifyPhoneNum(@Url url: String): Observable<BaseResponse<IsVerifyPhoneResp>>

    /**
     * Posts a GroupMoneyVerify object as the body and binds the result to VerifyCodeResp.
     */
    @POST
    fun verifyCode(@Url url: String, @Body groupMoneyVerify: GroupMoneyVerify): Observable<BaseResponse<VerifyCodeResp>>

    /**
     * Posts a GroupMoneyCashReq, and the reply's data is left untyped as Any.
     */
    @POST
    fun groupMoneyCash(@Url url: String, @Body body: GroupMoneyCashReq): Observable<BaseResponse<Any>>

    /**
     * Posts a GroupMoneyUserInfoReq and parses the reply's data into GroupMoneyUserInfoBean.
     */
    @POST
    fun groupMoneyUserInfo(@Url url: String, @Body body: GroupMoneyUserInfoReq): Observable<BaseResponse<GroupMoneyUserInfoBean>>

    //是否新商户
    @POST
    fun checkIsNewMerchant(@Url url: String, @Body mReq: IsNewMerchantReq): Observable<BaseResponse<IsNewMerchantResp>>

    //风控 IM 事件上报
    @POST("v1/riskcontrol/imevent")
    fun imEvent(@Body uidReq: CommonUserIdReq): Observable<BaseResponse<Any>>

    //获取 H5 token
    @POST("bayamsellam/business/h5gettoken")
    fun h5GetToken(): Observable<BaseResponse<H5TokenResp>>

    @POST
    fun categoryRecommend(@Body categoryRecommendReq: CategoryRecommendReq,
                          @Url url: String = ApiConstant.CATEGORY_RECOMMEND):
            Observable<BaseResponse<CategoryRecommendResp>>


    /**
     * Posts a CheckShuMeiReq to the given address, and the reply's data is bound to ShuMeiRid.
     */
    @POST
    fun shuMeiCheck(@Url url: String, @Body checkReq: CheckShuMeiReq): Observable<BaseResponse<ShuMeiRid>>


    /**
     * Posts a HashTagListReq and reads the reply as HashTagListResp.
     */
    @POST
    fun getHashTagList(@Url url: String, @Body req: HashTagListReq): Observable<BaseResponse<HashTagListResp>>


    /**
     * Overloaded only by arity. This version sends a UserInfoReq body and binds the data to
     * PersonalInfoResp.DataBean, while the one-argument version below sends an empty body and
     * binds UpdateUserInfoData. Picking the wrong overload therefore changes the parsed type, not
     * only the request.
     */
    @POST
    fun getUserInfo(@Url url: String, @Body userInfoReq: UserInfoReq): Observable<BaseResponse<PersonalInfoResp.DataBean>>


    /**
     * With no body parameter, this overload posts nothing beyond the address, and its reply is
     * parsed as UpdateUserInfoData.
     */
    @POST
    fun getUserInfo(@Url url: String): Observable<BaseResponse<UpdateUserInfoData>>

    //获取 COS 上传 token
    @POST
    fun getCosToken(@Url url: String = ApiConstant.COS_TOKEN): Observable<BaseResponse<CosTokenResp>>

    //获取用户所在的城市信息
    @POST
    fun getCity(@Body locationReq: LocationReq, @Url url: String = ApiConstant.GET_CITY): Observable<BaseResponse<LocationResp.City>>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>

    /**
     * The address defaults to ApiConstant.SEARCH_TOPIC, and the SearchTopicReq body is passed
     * first, so a call with one argument is enough.
     */
    @POST
    fun searchTopic(@Body searchTopicReq: SearchTopicReq, @Url url: String = ApiConstant.SEARCH_TOPIC): Observable<BaseResponse<SearchTopicResp>>

    /**
     * BaseResponseArray means the data field is expected to be a list of RecommendKwResp rather
     * than a single object. Apart from the default address, the request carries nothing.
     */
    @POST
    fun recommendKw(@Url url: String = ApiConstant.SEARCH_RECOMMENDKW): Observable<BaseResponseArray<RecommendKwResp>>

    /**
     * Like recommendKw, the reply is a list, with one SearchHashtagResp per element. The address
     * defaults to ApiConstant.SEARCH_HASHTAG.
     */
    @POST
    fun searchHashtag(@Body searchHashtag: SearchHashtagReq, @Url url: String = ApiConstant.SEARCH_HASHTAG): Observable<BaseResponseArray<SearchHashtagResp>>

    /**
     * Sends the AssociateKwReq to ApiConstant.SEARCH_ASSOCIATEKW unless the caller overrides the
     * address.
     */
    @POST
    fun associateKw(@Body kw: AssociateKwReq, @Url url: String = ApiConstant.SEARCH_ASSOCIATEKW): Observable<BaseResponse<AssociateKwResp>>

    /**
     * Defaults to ApiConstant.SEARCH_USER, and the reply is bound to SearchUserResp.
     */
    @POST
    fun searchUser(@Body searchUserReq: SearchUserReq, @Url url: String = ApiConstant.SEARCH_USER): Observable<BaseResponse<SearchUserResp>>

    @POST("search/Topics/search")
    fun searchTopicList(@Body searchReq: SearchReq): Observable<BaseResponse<SearchTopicListResp.DataBean>>

    /**
     * Uses a fixed path and has no parameters, so the request is an empty-body POST.
     */
    @POST("v1/danmaku/release")
    fun indexDanMu(): Observable<BaseResponse<IndexDanMuResp>>

    /**
     * Like indexDanMu, this is a parameterless POST to a fixed path, and its reply is bound to
     * GlobalConfigResp.
     */
    @POST("v1/home/globalConfig")
    fun globalConfig(): Observable<BaseResponse<GlobalConfigResp>>

    /**
     * 红包雨领红包信息接口
     */
    @POST
    fun getRedpacketRainInfo(@Url url: String, @Body req: RedPacketRainInfoReq): Observable<BaseResponse<RedPacketRainInfoResp>>

    /**
     * 获取红包雨奖励接口
     */
    @POST
    fun getRedPacketRainPrizeResult(@Url url: String, @Body req: RedPacketRainResultReq): Observable<BaseResponse<RedPacketRainResultResp>>

    /**
     * Shares its request and default address with noResultRecommendBody below. This one lets the
     * converter build a NoResultRecommendResp, while that one hands back the unparsed bytes.
     */
    @POST
    fun noResultRecommend(@Body noResultRecommendReq: NoResultRecommendReq, @Url url: String = ApiConstant.SEARCH_NORESULT_RECOMMEND):
            Observable<BaseResponse<NoResultRecommendResp>>

    /**
     * Returning a raw ResponseBody bypasses the BaseResponse wrapper, so the caller must parse the
     * reply itself and close the body.
     */
    @POST
    fun noResultRecommendBody(@Body noResultRecommendReq: NoResultRecommendReq, @Url url: String = ApiConstant.SEARCH_NORESULT_RECOMMEND):
            Observable<ResponseBody>

    /**
     * 获取签到红包状态
     */
    @POST
    fun getRedPacketStatus(@Url url: String = ApiConstant.RED_PACKET_STATUS): Observable<BaseResponse<GetRedPacketStatusResp>>

    /**
     * 签到领红包
     */
    @POST
    fun signInMoney(@Url url: String = ApiConstant.RED_PACKET_SIGN_IN): Observable<BaseResponse<RedPacketSignInResp>>

    /**
     * 红包任务数据
     */
    @POST
    fun getRedPacketInfo(@Url url: String?): Observable<BaseResponse<RedPacketInfoResp>>

    /**
     * The url parameter is declared nullable, but Retrofit needs a real address to build the
     * request, so callers must supply a non-null one. The RedPacketGetCashReq goes out as the
     * body.
     */
    @POST
    fun getCash(@Url url: String?, @Body mReq: RedPacketGetCashReq): Observable<BaseResponse<Any>>

    /**
     * 红包累计收益
     */
    @POST
    fun getRedPacketTotalGains(@Url url: String, @Body req: RedPacketTotalGainsReq): Observable<BaseResponse<RedPacketTotalGainsResp>>

    /**
     * Reuses RedPacketTotalGainsReq as its body, the same type that getRedPacketTotalGains sends,
     * but it only gets an untyped Any in the data field.
     */
    @POST
    fun redPacketShareSign(@Url url: String, @Body req: RedPacketTotalGainsReq): Observable<BaseResponse<Any>>

    /**
     * Has the same nullable-url precondition as getCash. The reply's data is bound to
     * RedPacketList.
     */
    @POST
    fun loadRedPacketShareList(@Url url: String?, @Body mReq: RedPacketShareListReq): Observable<BaseResponse<RedPacketList>>

    //用户邀请海报
    @POST("poster/userinvite")
    fun posterUserInvite(@Body req: UserInfoReq): Observable<ResponseBody>

    /**
     * Posts an ArticleSaveReq to a fixed relative path, and the reply is bound to ArticleSaveResp.
     */
    @POST("v1/articles/save")
    fun articleSave(@Body articleSaveReq: ArticleSaveReq): Observable<BaseResponse<ArticleSaveResp>>

    /**
     * Posts an ArticlesListsReq to a fixed relative path and parses the data as ArticlesListsResp.
     */
    @POST("v1/articles/lists")
    fun articlesLists(@Body articlesListsReq: ArticlesListsReq): Observable<BaseResponse<ArticlesListsResp>>

    /**
     * Converted-body form of getMerchantTopicDetail: the MerchantTopicDetailReq is serialized
     * whole, and the reply binds to MerchantTopicDetailResp.
     */
    @POST
    fun getMerchantTopicDetail(@Url url: String,
                               @Body mReq: MerchantTopicDetailReq
    ): Observable<BaseResponse<MerchantTopicDetailResp>>

    @FormUrlEncoded
    @POST
    fun getMerchantTopicDetail(@Url url: String,
                               @Field("topicId") topicId: Int
    ): Observable<BaseResponse<TopicDetailResp>>


    /**
     * Posts a UserTimelineReq to the caller's address and parses the data as UserTimeLineResp.
     */
    @POST
    fun userTimeline(@Url url: String, @Body userTimelineReq: UserTimelineReq): Observable<BaseResponse<UserTimeLineResp>>

    /**
     * Returns a list of LocationResp.City, so the data field is expected to be an array even when
     * one city matches.
     */
    @POST
    fun searchCity(@Url url: String, @Body searchCity: SearchCityReq): Observable<BaseResponseArray<LocationResp.City>>

    /**
     * Posts a SimilarReq to the caller's address and binds the reply to SimilarResp.
     */
    @POST
    fun similarTreasure(@Url url: String, @Body similarReq: SimilarReq): Observable<BaseResponse<SimilarResp>>

    /**
     * Posts an ApplyLikeReq, and the reply's data is left as Any.
     */
    @POST
    fun likeApplyId(@Url url: String, @Body applyLikeReq: ApplyLikeReq): Observable<BaseResponse<Any>>

    /**
     * Goes to a fixed path. brandIndex further down sends the same BrandReq and expects the same
     * BrandDataBean, but its address is chosen by the caller.
     */
    @POST("v1/brands/index")
    fun brandList(@Body brandReq: BrandReq): Observable<BaseResponse<BrandDataBean>>

    /**
     * The body type is ActiveDeviceInfoReq, and the parameter name has no effect on what is sent.
     */
    @POST
    fun activeDeviceInfo(@Url url: String, @Body activeAppInfoReq: ActiveDeviceInfoReq): Observable<BaseResponse<Any>>

    /**
     * Posts an ActiveAppInfoReq to the caller's address, and the reply's data is untyped.
     */
    @POST
    fun activeAppInfo(@Url url: String, @Body activeAppInfoReq: ActiveAppInfoReq): Observable<BaseResponse<Any>>

    /**
     * The address defaults to ApiConstant.FLOAT_LAYER. The FloatLayerReq body comes first, so a
     * single argument suffices.
     */
    @POST
    fun floatLayer(@Body floatLayer: FloatLayerReq,
                   @Url url: String = ApiConstant.FLOAT_LAYER):
            Observable<BaseResponse<FloatLayerResp>>

    /**
     * Defaults to ApiConstant.FOLLOW_HASHTAG, and only the wrapper of the reply is typed.
     */
    @POST
    fun followHashtag(@Body followHashtagReq: FollowHashtagReq,
                      @Url url: String = ApiConstant.FOLLOW_HASHTAG): Observable<BaseResponse<Any>>

    /**
     * Posts a DiscoveryPageReq to the caller's address and parses the data as DiscoveryPageResp.
     */
    @POST
    fun discoveryPage(@Url url: String, @Body discoveryReq: DiscoveryPageReq): Observable<BaseResponse<DiscoveryPageResp>>

    @POST
    fun refreshRecommendUser(@Url url: String,
                             @Query("rowNum") rowNum: Int,
                             @Query("recommendNum") recommendNum: Int? = 1): Observable<BaseResponse<IndexTopicsResp.RecommendUserData>>

    /**
     * Posts a HotTopicReq and reads the data as HotTopicResp.
     */
    @POST
    fun hotTopics(@Url url: String,
                  @Body discoveryReq: HotTopicReq): Observable<BaseResponse<HotTopicResp>>

    /**
     * Posts a HashTagReq and binds the data to RecommendHashTagListResp.
     */
    @POST
    fun hashtagList(@Url url: String,
                    @Body req: HashTagReq):
            Observable<BaseResponse<RecommendHashTagListResp>>

    /**
     * Posts a RecommendReq to a fixed path, and the data is read as IndexTopicBean.
     */
    @POST("v1/topics/index")
    fun recommendTopicList(@Body recommendReq: RecommendReq): Observable<BaseResponse<IndexTopicBean>>

    /**
     * Posts an AddressReq and parses the data into AddressIndexResp.DataBean.
     */
    @POST
    fun addressList(@Url url: String, @Body addressReq: AddressReq): Observable<BaseResponse<AddressIndexResp.DataBean>>

    /**
     * Overloaded with the EditTopicReq version further down: both hit the same fixed path and
     * parse PublishResp. Kotlin picks the version by the argument's type, so the body shape
     * follows whichever request class is passed.
     */
    @POST("v1/Topics/edittopic")
    fun edittopic(@Body publishReq: PublishReq): Observable<BaseResponse<PublishResp>>

    /**
     * Sends topicId as a form field, as a String here, whereas the form overload of
     * getMerchantTopicDetail takes an Int. The reply is bound to ArticleDetailResp.
     */
    @FormUrlEncoded
    @POST
    fun articleDetail(@Url url: String,
                      @Field("topicId") topicId: String):
            Observable<BaseResponse<ArticleDetailResp>>

    /**
     * MyPostReq is also the body of myPostTheme, myCollectedTheme and culllistTopic, so the url
     * and the declared response type are what tell these calls apart.
     */
    @POST
    fun topicFeed(@Url url: String, @Body discoveryReq: MyPostReq): Observable<BaseResponse<ThemePage>>

    /**
     * Posts a FeedReq and parses the data as FollowTopicResp.
     */
    @POST
    fun feedList(@Url url: String, @Body feedReq: FeedReq): Observable<BaseResponse<FollowTopicResp>>

    /**
     * Has the same signature and response type as myCollectedTheme, so the only difference between
     * the two requests is the address the caller passes.
     */
    @POST
    fun myPostTheme(@Url url: String, @Body myPostReq: MyPostReq): Observable<BaseResponse<MyPostResp>>

    /**
     * Identical in shape to myPostTheme: MyPostReq in, MyPostResp out, with the address supplied
     * by the caller.
     */
    @POST
    fun myCollectedTheme(@Url url: String, @Body myCollected: MyPostReq): Observable<BaseResponse<MyPostResp>>

    //喜欢话题
    @POST("v1/like/topics")
    fun likeTopic(@Body likeTopicReq: LikeTopicReq): Observable<BaseResponse<LikeTopicResp>>

    /**
     * Posts a TopicReq, and the reply's data is bound to ReportSuccess.
     */
    @POST
    fun disLikeTopic(@Url url: String, @Body topicReq: TopicReq): Observable<BaseResponse<ReportSuccess>>

    /**
     * Posts a UserReq and reads the same ReportSuccess type as disLikeTopic.
     */
    @POST
    fun disLikeUser(@Url url: String, @Body userReq: UserReq): Observable<BaseResponse<ReportSuccess>>


    /**
     * Posts a CommentReq to a fixed path, and the data is untyped.
     */
    @POST("topic/docomments")
    fun comment(@Body commentReq: CommentReq): Observable<BaseResponse<Any>>

    /**
     * Posts a FollowedReq to a fixed path and binds the data to FollowedResp.
     */
    @POST("v1/mine/dofollow")
    fun followedUser(@Body followedReq: FollowedReq): Observable<BaseResponse<FollowedResp>>

    /**
     * Posts a CourierReq to a fixed path, with untyped data in the reply.
     */
    @POST("v1/order/savecallcourier")
    fun courierVisit(@Body courierReq: CourierReq): Observable<BaseResponse<Any>>

    /**
     * Form-encoded, so the only payload is applyId=<n> in the request body.
     */
    @FormUrlEncoded
    @POST
    fun giverChooseTaker(@Url url: String, @Field("applyId") applyId: Int): Observable<BaseResponse<Any>>

    /**
     * Returns the raw ResponseBody, so no BaseResponse parsing happens and the subscriber must
     * close the body.
     */
    @POST("topic/delcomment")
    fun deleteComment(@Body deleteComment: DeleteComment): Observable<ResponseBody>

    /**
     * Posts a LikeCommentReq to a fixed path and binds the data to LikeCommentResp.
     */
    @POST("topic/commentlike")
    fun likeComment(@Body likeCommentReq: LikeCommentReq): Observable<BaseResponse<LikeCommentResp>>

    /**
     * Returns JoinedListResp, the same type as joinedThemeList and otherTopics, so one list
     * adapter can consume any of them.
     */
    @POST
    fun topicSquare(@Url url: String,
                    @Body squareReq: TopicSquareReq): Observable<BaseResponse<JoinedListResp>>

    /**
     * Posts a ThemePageReq and reads the data as ThemePage, the same type topicFeed returns.
     */
    @POST
    fun getThemeList(@Url url: String, @Body themePage: ThemePageReq): Observable<BaseResponse<ThemePage>>

    /**
     * Takes the same CheckReq body as inviteCheck but binds the reply to CodeResp.
     */
    @POST
    fun inviteCode(@Url url: String,
                   @Body checkReq: CheckReq): Observable<BaseResponse<CodeResp>>

    /**
     * Takes the same body as inviteCode, with the reply bound to CheckResp.
     */
    @POST
    fun inviteCheck(@Url url: String,
                    @Body checkReq: CheckReq): Observable<BaseResponse<CheckResp>>

    /**
     * Posts an InviteAuthReq, and the reply's data is untyped.
     */
    @POST
    fun invitationAuth(@Url url: String, @Body checkReq: InviteAuthReq): Observable<BaseResponse<Any>>

    /**
     * Posts a ComposeTopicReq, and only the wrapper of the reply is typed.
     */
    @POST
    fun composeTopic(@Url url: String, @Body composeReq: ComposeTopicReq): Observable<BaseResponse<Any>>

    /**
     * Posts a JoinedListReq and returns JoinedListResp.
     */
    @POST
    fun joinedThemeList(@Url url: String,
                        @Body joinedListReq: JoinedListReq): Observable<BaseResponse<JoinedListResp>>

    /**
     * Posts a TopicArticleReq to a fixed path and reads TopicArticleResp.
     */
    @POST("v1/topics/article")
    fun topicArticle(@Body topicArticleReq: TopicArticleReq): Observable<BaseResponse<TopicArticleResp>>

    /**
     * Posts a TopicInfoReq to a fixed path and binds the data to TopicInfoResp.
     */
    @POST("v1/topics/topicInfo")
    fun topicInfo(@Body topicInfoReq: TopicInfoReq): Observable<BaseResponse<TopicInfoResp>>

    /**
     * Posts a RongIMTokenReq, and the data is bound to RongIMResp.
     */
    @POST
    fun getRongIMToken(@Url url: String, @Body rongIMTokenReq: RongIMTokenReq): Observable<BaseResponse<RongIMResp>>


    /**
     * Posts a SetNoticeStatusReq to a fixed path, with untyped data in the reply.
     */
    @POST("user/setNoticeStatus")
    fun setNoticeStatus(@Body mReq: SetNoticeStatusReq): Observable<BaseResponse<Any>>

    /**
     * Posts a UserListReq and returns UserListResp.
     */
    @POST
    fun themeUserList(@Url url: String,
                      @Body userListReq: UserListReq): Observable<BaseResponse<UserListResp>>

    /**
     * The url comes after the body and has no default, so both arguments are required. The reply's
     * data is a list of BannerHashTag.
     */
    @POST
    fun bannerHashTagList(@Body req: TopicSquareReq,
                          @Url url: String): Observable<BaseResponseArray<BannerHashTag>>

    /**
     * Uses a fixed path and returns the raw body, leaving parsing and closing to the caller.
     */
    @POST("fa055/culllist")
    fun culllist(@Body cullListReq: CullListReq): Observable<ResponseBody>

    /**
     * Same MyPostReq body as topicFeed, but the reply is bound to CullTopicResp.
     */
    @POST
    fun culllistTopic(@Url url: String, @Body discoveryReq: MyPostReq): Observable<BaseResponse<CullTopicResp>>

    /**
     * Defaults to ApiConstant.HASHTAG_DETAIL_RECOMMEND, so a call with only the request object is
     * enough.
     */
    @POST
    fun hashtagDetailRecommend(@Body hashtagDetailRecommendReq: HashtagDetailRecommendReq,
                               @Url url: String = ApiConstant.HASHTAG_DETAIL_RECOMMEND):
            Observable<BaseResponse<DetailRecommendResp>>

    /**
     * Sends only the address as an empty-body POST, like homeKKList and homeConfig that follow.
     */
    @POST
    fun publishGreeting(@Url url: String): Observable<BaseResponse<PublishGreetingResp>>

    /**
     * Posts an empty body to the caller's address and binds the data to HomeKKList.
     */
    @POST
    fun homeKKList(@Url url: String): Observable<BaseResponse<HomeKKList>>

    /**
     * Posts an empty body to the caller's address and parses the data as HomeConfigResp.
     */
    @POST
    fun homeConfig(@Url url: String): Observable<BaseResponse<HomeConfigResp>>

    /**
     * Posts a DislikeReasonListReq and reads the data as DislikeReasonListResp.
     */
    @POST
    fun dislikeReasonList(@Url url: String,
                          @Body dislikeReasonList: DislikeReasonListReq): Observable<BaseResponse<DislikeReasonListResp>>

    /**
     * Posts a ReportDislikeReq, and the reply's data is untyped.
     */
    @POST
    fun reportDislike(@Url url: String,
                      @Body reportDislikeReq: ReportDislikeReq): Observable<BaseResponse<Any>>

    /**
     * With the default ApiConstant.PUBLISH_PRICE, this is a no-argument, empty-body POST.
     */
    @POST
    fun publishPrice(@Url url: String = ApiConstant.PUBLISH_PRICE): Observable<BaseResponse<PublishPriceResp>>

    /**
     * Posts an AreaCodeReq to the caller's address and binds AreaCodeResp.
     */
    @POST
    fun areaCodeByAddress(@Url url: String, @Body areaReq: AreaCodeReq): Observable<BaseResponse<AreaCodeResp>>

    /**
     * Defaults to ApiConstant.SEARCH_HASH_TAG, and the reply's data is a list of TagSearchResp.
     */
    @POST
    fun tagSearch(@Body tagSearchReq: TagSearchReq, @Url url: String = ApiConstant.SEARCH_HASH_TAG
    ): Observable<BaseResponseArray<TagSearchResp>>


    /**
     * Defaults to ApiConstant.ADD_HASHTAG and binds the data to HashtagResp.
     */
    @POST
    fun addHashtag(@Body hashtagReq: AddHashtagReq, @Url url: String = ApiConstant.ADD_HASHTAG): Observable<BaseResponse<HashtagResp>>

    /**
     * Posts a MerchantInfoReq and reads the data as MerchantInfoResp.
     */
    @POST
    fun getMerchantUserInfo(@Url url: String, @Body userInfoReq: MerchantInfoReq): Observable<BaseResponse<MerchantInfoResp>>

    //首页数据
    @POST("v1/home/index")
    fun homeIndex(): Observable<BaseResponse<IndexRespDataBean>>

    /**
     * Overload of the zero-argument homeIndex: this one needs an address and a HomeIndexTopicsReq,
     * and it parses IndexTopicsResp instead of IndexRespDataBean.
     */
    @POST
    fun homeIndex(@Url url: String, @Body homeIndexTopicsReq: HomeIndexTopicsReq): Observable<BaseResponse<IndexTopicsResp>>

    /**
     * Yields the same IndexTopicsResp as the homeIndex overload above, so the same handling code
     * can consume filtered and unfiltered lists.
     */
    @POST
    fun filterTopicList(@Url url: String, @Body filterReq: FilterReq): Observable<BaseResponse<IndexTopicsResp>>

    /**
     * The field goes on the wire as ean_code whatever the Kotlin parameter is called, and Retrofit
     * URL-encodes its value.
     */
    @FormUrlEncoded
    @POST("v1/eanGoods")
    fun eanGoods(@Field("ean_code") code: String): Observable<BaseResponse<EanGoodsResp>>

    /**
     * EditTopicReq overload of edittopic: the same path and response type as the PublishReq
     * version, with a different body type.
     */
    @POST("v1/Topics/edittopic")
    fun edittopic(@Body editTopicReq: EditTopicReq): Observable<BaseResponse<PublishResp>>

    //KK 事件打点
    @POST
    fun logKKEvent(@Url url: String, @Body kkLogReq: KKLogReq): Observable<BaseResponse<Any>>

    /**
     * Each map entry becomes one form field, and Retrofit URL-encodes the keys and values. For
     * example, mapOf("a" to "1", "b" to "x y") gives a=1&b=x+y.
     */
    @FormUrlEncoded
    @POST
    fun postData(@Url url: String, @FieldMap param: Map<String, String>): Observable<ResponseBody>

    @POST
    fun postData(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>

    //组团
    @FormUrlEncoded
    @POST("v1/topics/grouping")
    fun pinBuyIndexPage(@Field("pagenum") pageNum: Int): Observable<BaseResponse<GroupBuyPage>>

    //检查版本更新
    @POST("v1/AppVersion/index")
    fun checkUpdate(@Body checkUpdateReq: CheckUpdateReq): Observable<BaseResponse<CheckUpdateResp>>

    //地址区域数据
    @POST
    fun getAddressArea(@Url url: String, @Body addressAreaReq: AddressAreaReq): Observable<BaseResponse<AddressAreaDataBean>>

    //给好评接口
    @POST
    fun doEvaluation(@Url url: String): Observable<BaseResponse<Any>>

    //判断好评接口
    @POST
    fun shouldEvaluation(@Url url: String, @Body evaluationReq: EvaluationReq): Observable<BaseResponse<AppEvaluationResp>>

    //送出订单列表
    @POST
    fun giveOrderList(@Url url: String, @Body giveOrderListReq: GiveOrderListReq): Observable<BaseResponse<OrderGiverData>>

    /**
     * Posts a MineTopicListReq and reads the data as MineTopicListData.
     */
    @POST
    fun mineTopicList(@Url url: String, @Body mineTopicListReq: MineTopicListReq): Observable<BaseResponse<MineTopicListData>>

    //品牌list
    @POST
    fun brandIndex(@Url url: String, @Body brandReq: BrandReq): Observable<BaseResponse<BrandDataBean>>

    //发布宝贝
    @POST("topic/savetopic_v2")
    fun publishTreasure(@Body publishReq: PublishReq): Observable<BaseResponse<PublishResp>>

    //分享砍价
    @FormUrlEncoded
    @POST("v1/shareToFriend/reduces")
    fun shareReduce(@Field("topicId") topicId: String, @Field("userId") userId: String): Observable<BaseResponse<FlowerBargainPage>>

    //页面提示
    @FormUrlEncoded
    @POST
    fun pageTips(@Url url: String = ApiConstant.PAGE_TIPS, @Field("code") code: String): Observable<ResponseBody>

    // 提交订单后拿到微信支付需要的数据
    @POST("v1/order/getpaypackage")
    fun getWxPayPackage(@Body req: WxPayPackageReq): Observable<BaseResponse<WxPayPackageResp>>

    // 微信支付成功后通知服务器
    @POST("v1/order/wxpaycallback")
    fun orderWxPayCallback(@Body req: WxPayCallbackReq): Observable<BaseResponse<Any>>

    //获取链接信息
    @FormUrlEncoded
    @POST
    fun getLinkInfo(@Url url: String, @Field("url") paraUrl: String): Observable<BaseResponse<LinkInfoResp>>

    // 提交订单后拿到支付宝支付需要的数据
    @POST("v1/order/orderAliPay")
    fun getZfbPayPackage(@Body req: ZfbPayPackageReq): Observable<BaseResponse<ZfbPayPackageResp>>

    // 支付宝支付成功后通知服务器
    @FormUrlEncoded
    @POST("v1/order/alipayResult")
    fun orderZfbPayCallback(@Field("outTradeNo") outTradeNo: String,
                            @Field("couponId") couponId: Int
    ): Observable<BaseResponse<Any>>

    /**
     * Posts an OrderInfoAfterPayReq to a fixed path and binds AfterPayedResp.
     */
    @POST("v1/order/getAfterPayed")
    fun getAfterPayed(@Body mReq: OrderInfoAfterPayReq): Observable<BaseResponse<AfterPayedResp>>

    // 自提
    @POST("v1/order/selfPickup")
    fun orderSelfPost(@Body orderSelfPost: OrderSelfPost): Observable<BaseResponse<Any>>

    // 订单反馈
    @POST("orders/Feedback/saveFeedback")
    fun orderFeedback(@Body orderFeedbackReq: OrderFeedbackReq): Observable<BaseResponse<Any>>

    /**
     * Like getCash, the nullable url must hold an address at call time. The OrderReviewReq is the
     * body.
     */
    @POST
    fun orderReview(@Url url: String?, @Body mReq: OrderReviewReq): Observable<BaseResponse<Any>>

    // 订单进度
    @POST("v1/order/savelog")
    fun orderSaveLog(@Body orderStatusReq: OrderStatusReq): Observable<BaseResponse<Any>>

    //取消关联话题
    @POST
    fun unlinkTopic(@Body req: TopicOperationReq, @Url url: String): Observable<BaseResponse<Any>>

    //置顶话题
    @POST
    fun stickTopic(@Body req: TopicOperationReq, @Url url: String): Observable<BaseResponse<Any>>

    //关闭推荐用户
    @POST
    fun closeRecommendUser(@Url url: String, @Body dislike: DisLikeRecommendUserReq): Observable<BaseResponse<Any>>

    //话题搜索
    @POST
    fun topicSearch(@Url url: String, @Body searchReq: TopicSearchReq): Observable<BaseResponseArray<TopicSearchResp>>

    //风险提示
    @POST
    fun riskNotice(@Url url: String): Observable<BaseResponse<RiskNotice>>

    /**
     * The defaulted url is declared before code, so a caller who keeps the default must name the
     * other argument, as in pageTipsHash(code = "x"). Unlike pageTips, which returns the raw body,
     * this parses PageTipsHash.
     */
    @FormUrlEncoded
    @POST
    fun pageTipsHash(@Url url: String = ApiConstant.PAGE_TIPS_HASH,
                     @Field("code")code: String):
            Observable<BaseResponse<PageTipsHash>>

    /**
     * Posts a ShareTopicReq to a fixed path, and the reply's data is untyped.
     */
    @POST("v1/topics/share")
    fun shareTopic(@Body shareTopic: ShareTopicReq): Observable<BaseResponse<Any>>

    //按天签到
    @POST("user/checkInByDay")
    fun checkInByDay(): Observable<BaseResponse<SignInInfoResp>>

    //签到记录
    @POST("user/getCheckInByDayLog")
    fun getCheckInByDayLog(@Body mReq: CheckInByDayLogReq): Observable<BaseResponse<SignInInfoResp>>

    //话题标签
    @POST
    fun getHashTags(@Url url: String, @Body req: HashTagsReq): Observable<BaseResponse<HashTagsResp>>

    //中奖最新记录
    @POST
    fun jackPotInfo(@Url url: String, @Body req: TopicReq): Observable<BaseResponse<JackPotInfoResp>>

    //摇奖
    @POST
    fun setupJackPot(@Url url: String, @Body req: JackPotReq): Observable<BaseResponse<Any>>

    //类型列表
    @POST
    fun typeList(@Url url: String = ApiConstant.TYPE_LIST): Observable<BaseResponseArray<TypeResp>>

    /**
     * 签到我的鲜花页面数据
     */
    @POST("user/myflowerToday")
    fun myFlowerToday():Observable<BaseResponse<SignInFlowerTodayResp>>

    //鲜花任务
    @POST("v1/flowers/tasks")
    fun signInFlowerTasks(): Observable<BaseResponse<SignInFlowerTasksResp>>

    //好友列表
    @POST
    fun signInFlowerFriendList(@Url url: String): Observable<BaseResponse<SignInFlowerFriendListResp>>

    //浇水
    @POST
    fun takeWater(@Body req:TakeWaterReq,@Url url: String):Observable<BaseResponse<TakeWaterResp>>

    //分享记录
    @POST("channel/sharelog")
    fun shareLog(@Body mReq:SignInShareLogReq):Observable<BaseResponse<SignInShareLogResp>>

    //鲜花记录
    @POST("user/myflowerlog")
    fun myFlowerLog(@Body mReq: MyFlowerLogReq):Observable<BaseResponse<MyFlowerLogResp>>

    //获取分享信息
    @POST
    fun getShareInfo(@Url url: String, @Body shareReq: ShareReq): Observable<BaseResponse<ShareInfoResp>>

    @FormUrlEncoded
    @POST
    fun getShareInfo(@Url url: String, @Field("pathCode") pathCode: String, @Field("shareParams") parameters: String?): Observable<BaseResponse<ShareInfoResp>>

    //感恩节页面初始化
    @POST
    fun thanksgivingInitialization(@Url url: String):Observable<BaseResponse<ThanksgivingInitializationResp>>

    //生成感恩节二维码地址
    @POST
    fun thanksgivingQrCodeUrl(@Url url: String):Observable<BaseResponse<ThanksgivingQrcodeUrlResp>>

    //秒杀列表
    @FormUrlEncoded
    @POST("seckill/topic/lst")
    fun shanBuyIndexPage(@Field("pagenum") pageNum: Int): Observable<BaseResponse<ShanBuyPage>>

    //圈子通知开关
    @POST
    fun switchThemeNotification(@Url url: String, @Body themeSwitchReq: ThemeSwitchReq): Observable<BaseResponse<ThemeSwitchResp>>

    //砍价
    @FormUrlEncoded
    @POST("topic/do_reduceprice")
    fun doReducePrice(@Field("topic_id") topicId: String, @Field("user_id") userId: String): Observable<BaseResponse<DoReducePriceResp>>

    //赠送鲜花
    @POST("topic/sponsor")
    fun sponsorFlower(@Body sponsor: SponsorReq): Observable<BaseResponse<SponsorResp>>

    /**
     * Posts a SponsorListReq to a fixed path and reads the data as SponsorListResp.
     */
    @POST("v1/topics/sponsors")
    fun sponsorList(@Body sponsorListReq: SponsorListReq): Observable<BaseResponse<SponsorListResp>>

    /**
     * Sends an empty-body POST to the caller's address and parses the data as FlowerSignResp.
     */
    @POST
    fun waterIndex(@Url url: String): Observable<BaseResponse<FlowerSignResp>>

    //webview 版本
    @GET
    fun webviewVersion(@Url url: String=BaseApiConstant.host("https://mobile.app.example/mobile/version.text")): Observable<ResponseBody>

    /**
     * Sends an empty-body POST and reads SharingGoIndexResp.
     */
    @POST
    fun sharingGoIndex(@Url url: String): Observable<BaseResponse<SharingGoIndexResp>>

    /**
     * Both values travel as form fields; stepNum = 2 with state "s" encodes as stepNum=2&state=s.
     */
    @FormUrlEncoded
    @POST
    fun sharingGoJoin(@Url url: String, @Field("stepNum") stepNum: Int, @Field("state") state: String): Observable<BaseResponse<Any>>

    /**
     * Posts a SharingGoLotteryReq, and the reply's data is untyped.
     */
    @POST
    fun sharingGoLottery(@Url url: String, @Body mReq: SharingGoLotteryReq): Observable<BaseResponse<Any>>

    /**
     * The data is a list of SharingGoOrdersResp, and the request has no body.
     */
    @POST
    fun sharingGoOrders(@Url url: String): Observable<BaseResponseArray<SharingGoOrdersResp>>

    /**
     * Posts a SharingGoReceiveReq, with only the wrapper of the reply typed.
     */
    @POST
    fun sharingGoReceive(@Url url: String, @Body mReq: SharingGoReceiveReq): Observable<BaseResponse<Any>>

    /**
     * Sends a single form field, status, whose text is passed through exactly as given.
     */
    @FormUrlEncoded
    @POST
    fun sharingGoSetNotice(@Url url: String, @Field("status") status: String): Observable<BaseResponse<Any>>

    /**
     * Sends an empty-body POST, and the data is a list of SharingGoWinnerResp.
     */
    @POST
    fun sharingGoWinners(@Url url: String): Observable<BaseResponseArray<SharingGoWinnerResp>>

    /**
     * Sends the scanned text as the qrcode form field, and Retrofit URL-encodes it, so the caller
     * passes it unescaped.
     */
    @FormUrlEncoded
    @POST("v1/qrcodeChannel/readqrcode")
    fun qrDeocoder(@Field("qrcode") qrCode: String): Observable<BaseResponse<QRResult>>

    @FormUrlEncoded
    @POST
    fun transfer(@Url url: String, @Field("url") fieldUrl: String): Observable<BaseResponse<TransferResp>>

    //其他话题
    @POST
    fun otherTopics(@Body req : OthersReq,@Url url:String) : Observable<BaseResponse<JoinedListResp>>

    //保存花园
    @POST
    fun gardenSave(@Body req: GardenSaveReq,@Url url:String): Observable<BaseResponse<Any>>

    //花园成就
    @POST
    fun gardenAchivement(@Body req: OthersReq,@Url url:String): Observable<BaseResponse<GardenAchivement>>

    /**
     * Shares the default ApiConstant.POST_USER_LOGIN with wxLogin, and both bind
     * LoginResp.DataBean. The body type is the only difference between the two requests.
     */
    @POST
    fun mobileLogin(@Body mobileLoginReq: MobileLoginReq, @Url url: String = ApiConstant.POST_USER_LOGIN): Observable<BaseResponse<LoginResp.DataBean>>

    /**
     * Goes to the same default address as mobileLogin and sends a WxLoginReq body instead.
     */
    @POST
    fun wxLogin(@Body wxLoginReq: WxLoginReq, @Url url: String = ApiConstant.POST_USER_LOGIN): Observable<BaseResponse<LoginResp.DataBean>>

    //上传
    @Multipart
    @POST
    fun uploadImages(@Url url: String, @Part filePart: MultipartBody.Part): Observable<BaseResponse<UploadResp>>

    /**
     * Has the same multipart signature and response type as uploadImages. The caller builds the
     * MultipartBody.Part, including its field name and file name, and picks the address.
     */
    @Multipart
    @POST
    fun uploadVideo(@Url url: String, @Part filePart: MultipartBody.Part): Observable<BaseResponse<UploadResp>>
}
