/*
 * Turns each server endpoint the app uses into a method that returns an RxJava Observable, mostly
 * by passing a call from NetWorkManager's apiService to RxUtils.request, requestArray or
 * requestJson. A private generic postData turns any request object into JSON, posts it to a URL
 * and, when asked, keeps the reply in a disk LRU cache keyed by that JSON and the URL, so a stored
 * copy reaches subscribers before the network reply. File uploads first fetch a storage token.
 * They then upload under a name built from the user id and a strictly rising millisecond value
 * from the synchronized nextKeyTime. Picture, patch, poster and version downloads skip
 * RxUtils.request and apply only the network and thread transformers, plus their own mapping.
 */
package com.rendator.android.network.model

import android.text.TextUtils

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
import com.rendator.android.netdata.address.AddressAreaDataBean
import com.rendator.android.netdata.address.AreaCodeResp
import com.rendator.android.netdata.brand.BrandDataBean
import com.rendator.android.netdata.comment.AppEvaluationResp
import com.rendator.android.netdata.detail.DanmakuResp
import com.rendator.android.netdata.detail.LikeTopicResp
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.netdata.detail.SponsorResp
import com.rendator.android.netdata.flower.FlowerSignResp
import com.rendator.android.netdata.flower.TakeWaterReq
import com.rendator.android.netdata.flower.TakeWaterResp
import com.rendator.android.netdata.giver.CallTimeResp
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
import com.rendator.android.netdata.index.IsNewUserBean
import com.rendator.android.netdata.index.JackPotInfoResp
import com.rendator.android.netdata.index.NewUserTaskResp
import com.rendator.android.netdata.index.PublishGreetingResp
import com.rendator.android.netdata.index.RecommendHashTagListResp
import com.rendator.android.netdata.index.SimilarResp
import com.rendator.android.netdata.index.showOldPackageResp
import com.rendator.android.netdata.location.LocationResp
import com.rendator.android.netdata.login.LoginResp
import com.rendator.android.netdata.login.UpdateUserInfoData
import com.rendator.android.netdata.order.AfterPayedResp
import com.rendator.android.netdata.order.FeedBackCategory
import com.rendator.android.netdata.order.FeedBackResp
import com.rendator.android.netdata.order.MineTopicListData
import com.rendator.android.netdata.order.TakerOrGiverResp
import com.rendator.android.netdata.order.WxPayPackageResp
import com.rendator.android.netdata.order.ZfbPayPackageResp
import com.rendator.android.netdata.order.giver.OrderGiverData
import com.rendator.android.netdata.outLink.LinkInfoResp
import com.rendator.android.netdata.patch.CheckPatchResp
import com.rendator.android.netdata.personal.IsNewMerchantResp
import com.rendator.android.netdata.personal.MerchantInfoResp
import com.rendator.android.netdata.personal.PersonalInfoResp
import com.rendator.android.netdata.popup.JumpInfoResp
import com.rendator.android.netdata.popup.JumpListResp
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
import com.rendator.android.netdata.sms.CheckSms
import com.rendator.android.netdata.sms.ShuMeiRid
import com.rendator.android.netdata.taker.TopicApplyListResp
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
import com.rendator.android.network.DownloadListener
import com.rendator.android.network.NetWorkManager
import com.rendator.android.network.RxUtils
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
import com.rendator.android.network.req.CheckShuMeiReq
import com.rendator.android.network.req.CheckSmsReq
import com.rendator.android.network.req.CheckUpdateReq
import com.rendator.android.network.req.CommentReq
import com.rendator.android.network.req.CommonUserIdReq
import com.rendator.android.network.req.DanmakuReq
import com.rendator.android.network.req.DislikeReasonListReq
import com.rendator.android.network.req.EditTopicReq
import com.rendator.android.network.req.EvaluationReq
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
import com.rendator.android.network.req.IsNewMerchantReq
import com.rendator.android.network.req.JackPotReq
import com.rendator.android.network.req.JumpInfoReq
import com.rendator.android.network.req.KKLogReq
import com.rendator.android.network.req.LikeCommentReq
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.android.network.req.LocationReq
import com.rendator.android.network.req.MerchantInfoReq
import com.rendator.android.network.req.MerchantTopicDetailReq
import com.rendator.android.network.req.MineGiverTaker
import com.rendator.android.network.req.MineTopicListReq
import com.rendator.android.network.req.MobileLoginReq
import com.rendator.android.network.req.NoResultRecommendReq
import com.rendator.android.network.req.OrderFeedback
import com.rendator.android.network.req.OrderInfoAfterPayReq
import com.rendator.android.network.req.OrderReviewReq
import com.rendator.android.network.req.OrderSelfPost
import com.rendator.android.network.req.OrderStatusReq
import com.rendator.android.network.req.PublishReq
import com.rendator.android.network.req.PushSwitchReq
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
import com.rendator.android.network.req.SharingGoLotteryReq
import com.rendator.android.network.req.SharingGoReceiveReq
import com.rendator.android.network.req.SimilarReq
import com.rendator.android.network.req.SponsorListReq
import com.rendator.android.network.req.SponsorReq
import com.rendator.android.network.req.TagSearchReq
import com.rendator.android.network.req.TakerApplyReq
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
import com.rendator.android.network.service.ApiService
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.gson.GsonManager
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.disk.DiskLruCacheHelper
import com.rendator.support.thirdparty.disk.LocalCacheUtils

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Single shared object, so every caller goes through the same instance. The only mutable state it
 * holds is lastKeyTime, which nextKeyTime guards with this object's monitor.
 */
object SCommonModel {
    /**
     * P can be any object GsonManager accepts, including null for endpoints without parameters. R
     * must be Serializable because a cached reply is stored and read back through
     * DiskLruCacheHelper.getAsSerializable. cls tells RxUtils.request which type to parse. With
     * cache false the plain network Observable built below is returned unchanged.
     */
    private fun <P, R : Serializable> postData(url: String, param: P, cls: Class<R>, cache: Boolean): Observable<R> {
        // The JSON text is used twice: as the request body and, together with the URL, as the
        // cache key. Two calls whose parameters serialize to the same JSON and go to the same URL
        // therefore share one cache entry.
        val jsonStr = GsonManager.modelToString(param)
        // The body is declared as JSON in UTF-8, so the server receives the serialized object as
        // is, without form encoding.
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr)
        // observable is a var because the cache branch may replace it. If any step of the cache
        // setup throws IOException before the assignment finishes, this network-only Observable is
        // what gets returned.
        var observable = RxUtils.request(NetWorkManager.getInstance().apiService.postData(url, requestBody), cls)
        if (cache) {
            try {
                // Key source is the JSON, a colon, then the URL. For example, JSON {"id":1} and
                // URL u give the text {"id":1}:u before hashKeyForDisk. Repeated calls with equal
                // parameters read and overwrite the same entry.
                val key = LocalCacheUtils.hashKeyForDisk("$jsonStr:$url")
                // A new helper is opened on the application context for every cached request. The
                // same instance is handed to the write step below, so the read here and the later
                // write use one cache object.
                val cacheHelper = DiskLruCacheHelper(ShareApplicationLike.getInstance().application)
                // A miss yields null, which selects the first branch. A hit is handed on as R
                // through an unchecked cast.
                val cacheObj = cacheHelper.getAsSerializable(key)
                // Emit the cached value first, then the network value only if it differs
                observable = if (cacheObj == null) {
                    // Miss path: each network reply is written to disk by PostDataCacheConsumer on
                    // an io thread, so the disk write stays off the main thread. Delivery then
                    // moves back to the Android main thread, and subscribers see one item per
                    // network reply.
                    observable.observeOn(Schedulers.io())
                        .doOnNext(PostDataCacheConsumer(cacheHelper, key))
                        .observeOn(AndroidSchedulers.mainThread())
                } else {
                    // Hit path: concat subscribes to the network source only after just has
                    // emitted the cached item and completed, so the stored copy always comes
                    // first. The network item must pass PostDataPredicate, built around the cached
                    // object, before it is written back through the same helper and key. If the
                    // predicate drops it, the subscriber sees the cached item alone.
                    Observable.concat<R>(
                        Observable.just(cacheObj as R),
                        observable.observeOn(Schedulers.io())
                            .filter(PostDataPredicate(cacheObj))
                            .doOnNext(PostDataCacheConsumer(cacheHelper, key))
                            .observeOn(AndroidSchedulers.mainThread()))
                }
            } catch (err: IOException) {
                // The error is only printed. The request still goes out, just without caching.
                err.printStackTrace()
            }

        }
        // Callers get either the plain request or the cache-wrapped one and cannot tell which from
        // the type. With caching on they must be ready for one or two onNext calls.
        return observable
    }

    /**
     * Map variant for free-form fields. Each value is sent as its toString(), and a null value
     * becomes an empty string. Example: mapOf("page" to 2, "q" to null) goes out as page="2" and
     * q="". The reply comes back unparsed as a JSON string via requestJson and is never cached.
     */
    fun postData(url: String, param: Map<String, Any?>): Observable<String> {
        return RxUtils.requestJson(NetWorkManager.getInstance().apiService.postData(url, param.mapValues { it.value?.toString() ?: "" }))
    }

    /**
     * Cached through postData with a null parameter, like newUserTask and isNewUser below.
     * Subscribers may get the stored reply and then a fresh one, so they should handle two
     * emissions.
     */
    fun homeIndex(): Observable<IndexRespDataBean> {
        return SCommonModel.postData(ApiConstant.HOME_INDEX, null, IndexRespDataBean::class.java, true)
    }

    fun newUserTask(): Observable<NewUserTaskResp> {
        return SCommonModel.postData(ApiConstant.NEW_USER_TASK, null, NewUserTaskResp::class.java, true)
    }

    fun isNewUser(): Observable<IsNewUserBean> {
        return SCommonModel.postData(ApiConstant.IS_NEW_USER, null, IsNewUserBean::class.java, true)
    }


    /**
     * The three values go into RongIMTokenReq in the order userId, name, avatar and are posted to
     * the RONG_IM_TOKEN constant.
     */
    fun getRongIMToken(userId: String, name: String, avatar: String): Observable<RongIMResp> {
        val req = RongIMTokenReq(userId, name, avatar)
        return RxUtils.request<RongIMResp>(NetWorkManager.getInstance().apiService.getRongIMToken(ApiConstant.RONG_IM_TOKEN, req))
    }

    /**
     * brandList leaves the URL to the apiService method. brandIndex, below, posts the same
     * BrandReq type to GET_BRAND_LIST explicitly.
     */
    fun brandList(brandReq: BrandReq): Observable<BrandDataBean> {
        return RxUtils.request<BrandDataBean>(NetWorkManager.getInstance().apiService.brandList(brandReq))
    }

    fun brandIndex(brandReq: BrandReq): Observable<BrandDataBean> {
        return RxUtils.request<BrandDataBean>(NetWorkManager.getInstance().apiService.brandIndex(ApiConstant.GET_BRAND_LIST, brandReq))
    }

    /**
     * Fetches the profile for the given userId from GET_PERSONAL_INFO, without caching. The
     * parameterless getUserInfo() further down is a different, cached endpoint.
     */
    fun getUserInfo(userId: String): Observable<PersonalInfoResp.DataBean> {
        return RxUtils.request<PersonalInfoResp.DataBean>(NetWorkManager.getInstance().apiService.getUserInfo(ApiConstant.GET_PERSONAL_INFO, UserInfoReq(userId)))
    }

    /**
     * The merchant profile and the new-merchant check below each wrap the same userId in their own
     * request type, and neither is cached.
     */
    fun getMerchantUserInfo(userId: String): Observable<MerchantInfoResp> {
        return RxUtils.request<MerchantInfoResp>(NetWorkManager.getInstance().apiService.getMerchantUserInfo(ApiConstant.GET_MERCHANT_INFO, MerchantInfoReq(userId)))
    }

    fun checkIsNewMerchant(userId: String): Observable<IsNewMerchantResp> {
        return RxUtils.request<IsNewMerchantResp>(NetWorkManager.getInstance().apiService.checkIsNewMerchant(ApiConstant.IS_NEW_MERCHANT, IsNewMerchantReq(userId)))
    }

    /**
     * Posts OrderStatusReq to orderSaveLog with the user id read from DataCenter at call time.
     * Defaults are status 3 and a fixed memo text, and no delivery number is sent. Callers can
     * override both defaults, including with null.
     */
    fun orderSavelog(orderId: String, orderStatus: Int? = 3, txtmemo: String? = "同城自提"): Observable<Any> {
        val userId = DataCenter.getUserId()
        return RxUtils.request<Any>(NetWorkManager.getInstance().apiService.orderSaveLog(OrderStatusReq(orderId, orderStatus, txtmemo, userId)))
    }

    /**
     * Same endpoint as orderSavelog, but it defaults to status 2 with its own memo text. It also
     * passes deliveryno as the fifth constructor argument of OrderStatusReq.
     */
    fun orderSavelog1(orderId: String, deliveryno: String, orderStatus: Int? = 2, txtmemo: String? = "发货"): Observable<Any> {
        val userId = DataCenter.getUserId()
        return RxUtils.request<Any>(NetWorkManager.getInstance().apiService.orderSaveLog(OrderStatusReq(orderId, orderStatus, txtmemo, userId, deliveryno)))
    }

    /**
     * The caller builds the whole SearchReq. The URL is chosen inside apiService.searchTopicList,
     * not passed from ApiConstant.
     */
    fun searchTopicList(searchReq: SearchReq): Observable<SearchTopicListResp.DataBean> {
        return RxUtils.request<SearchTopicListResp.DataBean>(NetWorkManager.getInstance().apiService.searchTopicList(searchReq))
    }

    /**
     * Posts SendCodeReq to GET_SMS_CODE. The reply type is Any, so callers only learn success or
     * failure, not any returned value.
     */
    fun sendCode(sendCodeReq: SendCodeReq): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.sendCode(ApiConstant.GET_SMS_CODE, sendCodeReq))
    }

    /**
     * mobileLogin and wxLogin both resolve to LoginResp.DataBean, so code after either login
     * handles one result type.
     */
    fun mobileLogin(mobileLoginReq: MobileLoginReq): Observable<LoginResp.DataBean> {
        return RxUtils.request<LoginResp.DataBean>(NetWorkManager.getInstance().apiService.mobileLogin(mobileLoginReq))
    }

    fun wxLogin(wxLoginReq: WxLoginReq): Observable<LoginResp.DataBean> {
        return RxUtils.request<LoginResp.DataBean>(NetWorkManager.getInstance().apiService.wxLogin(wxLoginReq))
    }

    /**
     * CheckUpdateReq is built with its no-argument constructor, so callers pass nothing, and
     * whatever the request carries comes from its own defaults.
     */
    fun checkUpdate(): Observable<CheckUpdateResp> {
        return RxUtils.request<CheckUpdateResp>(NetWorkManager.getInstance().apiService.checkUpdate(CheckUpdateReq()))
    }

    /**
     * The hash tag list and getHashTags below take caller-built requests and send them to their
     * own ApiConstant URLs.
     */
    fun getHashTagList(req: HashTagListReq): Observable<HashTagListResp> {
        return RxUtils.request<HashTagListResp>(NetWorkManager.getInstance().apiService.getHashTagList(ApiConstant.GET_HASH_TAG_LIST, req))
    }

    /**
     * Wraps the name in TagSearchReq and goes through requestArray, so the result is a List of
     * TagSearchResp rather than one object.
     */
    fun tagSearch(name: String): Observable<List<TagSearchResp>> {
        return RxUtils.requestArray(NetWorkManager.getInstance().apiService.tagSearch(TagSearchReq(name)))
    }

    fun getHashTags(req: HashTagsReq): Observable<HashTagsResp> {
        return RxUtils.request<HashTagsResp>(NetWorkManager.getInstance().apiService.getHashTags(ApiConstant.GET_HASH_TAGS, req))
    }

    /**
     * 支付宝支付
     */
    fun getZfbPayPackage(req: ZfbPayPackageReq): Observable<ZfbPayPackageResp> {
        // The caller builds the full ZfbPayPackageReq. Nothing here adds user or order data.
        return RxUtils.request<ZfbPayPackageResp>(NetWorkManager.getInstance().apiService.getZfbPayPackage(req))
    }

    /**
     * 微信支付
     */
    fun getWxPayPackage(req: WxPayPackageReq): Observable<WxPayPackageResp> {
        // Same shape as the Zfb call: the caller's WxPayPackageReq is passed through unchanged.
        return RxUtils.request<WxPayPackageResp>(NetWorkManager.getInstance().apiService.getWxPayPackage(req))
    }

    /**
     * 支付宝支付回调
     */
    fun orderZfbPayCallback(outTradeNo: String, couponId: Int): Observable<Any> {
        // Trade number and coupon id are passed as separate arguments here, whereas the Wx
        // callback below sends one WxPayCallbackReq object.
        return RxUtils.request(NetWorkManager.getInstance().apiService.orderZfbPayCallback(outTradeNo, couponId))
    }

    /**
     * 微信支付回调
     */
    fun orderWxPayCallback(req: WxPayCallbackReq): Observable<Any> {
        // Result type Any: success or failure is all the caller gets.
        return RxUtils.request(NetWorkManager.getInstance().apiService.orderWxPayCallback(req))
    }

    fun getAddressArea(addressAreaReq: AddressAreaReq): Observable<AddressAreaDataBean> {
        // Address areas are posted to ADDRESS_AREA_LIST with the caller's AddressAreaReq.
        return RxUtils.request<AddressAreaDataBean>(NetWorkManager.getInstance().apiService.getAddressArea(ApiConstant.ADDRESS_AREA_LIST, addressAreaReq))
    }

    /**
     * 拼购首页
     */
    fun getGroupBuy(pageNum: Int): Observable<GroupBuyPage> {
        // Paged by pageNum alone. The group buy page and the shan buy page below each call their
        // own apiService method, with no URL constant.
        return RxUtils.request<GroupBuyPage>(NetWorkManager.getInstance().apiService.pinBuyIndexPage(pageNum))
    }

    fun getShanBuy(pageNum: Int): Observable<ShanBuyPage> {
        // Same paging pattern as getGroupBuy, parsed as ShanBuyPage.
        return RxUtils.request<ShanBuyPage>(NetWorkManager.getInstance().apiService.shanBuyIndexPage(pageNum))
    }

    /**
     * 查询推荐词
     */
    fun recommendKw(): Observable<List<RecommendKwResp>> {
        // No request body is built. requestArray yields a List of RecommendKwResp.
        return RxUtils.requestArray(NetWorkManager.getInstance().apiService.recommendKw())
    }

    fun associateKw(kw: String): Observable<AssociateKwResp> {
        // kw is passed to AssociateKwReq by name.
        return RxUtils.request<AssociateKwResp>(NetWorkManager.getInstance().apiService.associateKw(AssociateKwReq(kw = kw)))
    }

    /**
     * Parsed form of the no-result recommendation. noResultRecommendBody below sends the same
     * request type but returns the unparsed JSON string.
     */
    fun noResultRecommend(noResultRecommendReq: NoResultRecommendReq): Observable<NoResultRecommendResp> {
        return RxUtils.request<NoResultRecommendResp>(NetWorkManager.getInstance().apiService.noResultRecommend(noResultRecommendReq))
    }

    fun noResultRecommendBody(noResultRecommendReq: NoResultRecommendReq): Observable<String> {
        // requestJson hands back the raw reply text, so callers parse it themselves.
        return RxUtils.requestJson(NetWorkManager.getInstance().apiService.noResultRecommendBody(noResultRecommendReq))
    }

    fun searchTopic(searchTopicReq: SearchTopicReq): Observable<SearchTopicResp> {
        // searchTopic, searchHasttag and searchUser take caller-built requests. Only the hashtag
        // search returns a List, via requestArray.
        return RxUtils.request<SearchTopicResp>(NetWorkManager.getInstance().apiService.searchTopic(searchTopicReq))
    }

    fun searchHasttag(searchHashtagReq: SearchHashtagReq): Observable<List<SearchHashtagResp>> {
        return RxUtils.requestArray(NetWorkManager.getInstance().apiService.searchHashtag(searchHashtagReq))
    }

    fun searchUser(searchUserReq: SearchUserReq): Observable<SearchUserResp> {
        return RxUtils.request<SearchUserResp>(NetWorkManager.getInstance().apiService.searchUser(searchUserReq))
    }

    /**
     * 闪购首页配置
     */
    fun sharingGoIndex(): Observable<SharingGoIndexResp> {
        // The flash sale index, notice, winners, orders and receive calls each pass their own
        // SHARING_GO constant as the URL.
        return RxUtils.request<SharingGoIndexResp>(NetWorkManager.getInstance().apiService.sharingGoIndex(ApiConstant.SHARING_GO_INDEX))
    }

    /**
     * 闪购设置提醒
     */
    fun sharingGoSetNotice(status: String): Observable<Any> {
        // status is sent as a String, passed through as given.
        return RxUtils.request(NetWorkManager.getInstance().apiService.sharingGoSetNotice(ApiConstant.SHARING_GO_NOTICE, status))
    }

    /**
     * 闪购中奖名单
     */
    fun sharingGoWinners(): Observable<List<SharingGoWinnerResp>> {
        // Winners come back as a List through requestArray.
        return RxUtils.requestArray(NetWorkManager.getInstance().apiService.sharingGoWinners(ApiConstant.SHARING_GO_WINNER))
    }

    fun sharingGoJoin(stepNum: Int): Observable<Any> {
        // sharingGoJoin and sharingGoLottery both target SHARING_GO_JOIN. This one sends stepNum
        // and a fixed "2" as loose arguments, and the lottery call sends a SharingGoLotteryReq
        // object.
        return RxUtils.request(NetWorkManager.getInstance().apiService.sharingGoJoin(ApiConstant.SHARING_GO_JOIN, stepNum, "2"))
    }

    /**
     * 闪购开抢
     */
    fun sharingGoLottery(mReq: SharingGoLotteryReq): Observable<Any> {
        // Same URL constant as sharingGoJoin, but a different apiService method and a request
        // object.
        return RxUtils.request(NetWorkManager.getInstance().apiService.sharingGoLottery(ApiConstant.SHARING_GO_JOIN, mReq))
    }

    /**
     * 闪购查询中奖列表
     */
    fun sharingGoOrders(): Observable<List<SharingGoOrdersResp>> {
        // Orders come back as a List through requestArray.
        return RxUtils.requestArray(NetWorkManager.getInstance().apiService.sharingGoOrders(ApiConstant.SHARING_GO_ORDERS))
    }

    /**
     * 填写收货信息
     */
    fun sharingGoReceive(mReq: SharingGoReceiveReq): Observable<Any> {
        // The receive info is posted as the caller's SharingGoReceiveReq to SHARING_GO_RECEIVE.
        return RxUtils.request(NetWorkManager.getInstance().apiService.sharingGoReceive(ApiConstant.SHARING_GO_RECEIVE, mReq))
    }

    fun followedUser(followedReq: FollowedReq): Observable<FollowedResp> {
        // Follow state comes back as FollowedResp for the caller's FollowedReq.
        return RxUtils.request<FollowedResp>(NetWorkManager.getInstance().apiService.followedUser(followedReq))
    }

    fun h5GetToken(): Observable<H5TokenResp> {
        // No arguments: the token request is built entirely inside apiService.h5GetToken.
        return RxUtils.request<H5TokenResp>(NetWorkManager.getInstance().apiService.h5GetToken())
    }

    fun getMerchantTopicDetail(mReq: MerchantTopicDetailReq): Observable<MerchantTopicDetailResp> {
        // Detail for the caller's MerchantTopicDetailReq, posted to MERCHANT_TOPIC_DETAIL.
        return RxUtils.request<MerchantTopicDetailResp>(NetWorkManager.getInstance().apiService.getMerchantTopicDetail(ApiConstant.MERCHANT_TOPIC_DETAIL, mReq))
    }

    fun getDanmaku(mReq: DanmakuReq): Observable<DanmakuResp> {
        // Cached via postData. The key includes the serialized DanmakuReq, so each distinct
        // request keeps its own entry, and a repeat request emits the stored list before the
        // network one.
        return SCommonModel.postData(ApiConstant.TOPIC_DETAIL_DANMAKU, mReq, DanmakuResp::class.java, true)
    }

    fun articlesLists(articlesListsReq: ArticlesListsReq): Observable<ArticlesListsResp> {
        // articlesLists, topicArticle, hashtagDetailRecommend and articleSave each pass a
        // caller-built request straight through.
        return RxUtils.request<ArticlesListsResp>(NetWorkManager.getInstance().apiService.articlesLists(articlesListsReq))
    }

    fun topicArticle(topicArticleReq: TopicArticleReq): Observable<TopicArticleResp> {
        return RxUtils.request<TopicArticleResp>(NetWorkManager.getInstance().apiService.topicArticle(topicArticleReq))
    }

    fun hashtagDetailRecommend(hashtagDetailRecommendReq: HashtagDetailRecommendReq): Observable<DetailRecommendResp> {
        return RxUtils.request<DetailRecommendResp>(NetWorkManager.getInstance().apiService.hashtagDetailRecommend(hashtagDetailRecommendReq))
    }

    fun articleSave(articleSaveReq: ArticleSaveReq): Observable<ArticleSaveResp> {
        return RxUtils.request<ArticleSaveResp>(NetWorkManager.getInstance().apiService.articleSave(articleSaveReq))
    }

    /**
     * 上载一张本地图片到服务器
     *
     * @param filePath 本地文件路径
     * @return 上载结果
     */
    @Deprecated("please use uploadFile")
    fun uploadImages(filePath: String): Observable<UploadResp> {
        // The part name is file and the file name is always file.jpg, whatever the local name.
        // OkHttp reads the File when the body is written, so a missing path fails when the request
        // is sent, not when this method runs.
        val imgPart = MultipartBody.Part.createFormData("file", "file.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), File(filePath)))
        // Posted to TOPIC_UPLOAD_IMAGE.
        return RxUtils.request<UploadResp>(NetWorkManager.getInstance().apiService.uploadImages(ApiConstant.TOPIC_UPLOAD_IMAGE, imgPart))
    }

    @Deprecated("please use uploadFile")
    fun uploadVideo(filePath: String): Observable<UploadResp> {
        // Same multipart shape as the image upload, named file.mp4 with a video/mp4 type.
        val videoPart = MultipartBody.Part.createFormData("file", "file.mp4",
                RequestBody.create(MediaType.parse("video/mp4"), File(filePath)))
        // The URL is BaseApiConstant.UPLOAD_IMAGE_BASE_API plus upload/video, not an ApiConstant
        // entry as with the image upload.
        return RxUtils.request<UploadResp>(NetWorkManager.getInstance().apiService.uploadVideo(BaseApiConstant.UPLOAD_IMAGE_BASE_API + "upload/video", videoPart))
    }

    /**
     * Last value handed out by nextKeyTime, in epoch milliseconds. It starts at 0, so the first
     * call simply returns the clock reading.
     */
    private var lastKeyTime = 0L

    /** Upload keys use the clock, but never the same millisecond twice, so uploads started together keep apart. */
    @Synchronized
    fun nextKeyTime(): Long {
        // Example: two calls while the clock reads 5000 give 5000, then 5001. If the clock then
        // reads 4990, the next call still gives 5002, so values keep rising even when system time
        // steps back.
        lastKeyTime = maxOf(System.currentTimeMillis(), lastKeyTime + 1)
        // Returned while the lock is still held, so two threads can never receive the same value.
        return lastKeyTime
    }

    /**
     * 上载本地文件到Cos服务器
     */
    fun uploadFile(filePath: String, suffix: String? = null): Observable<String> {
        // The object name is "/<userId>_<millis>". Example: user 42 at millis 1234 gives
        // "/42_1234". Calls in the same millisecond take the next free millisecond.
        val builder = StringBuilder("/${DataCenter.getUserId()}_${nextKeyTime()}")
        // A null or empty suffix adds nothing. Suffix png turns /42_1234 into /42_1234.png.
        if (!TextUtils.isEmpty(suffix)) {
            builder.append(".")
            builder.append(suffix)
        }
        return getCosToken()
                .flatMap(UploadObservableMapper(filePath, builder))
                .compose(RxUtils.checkoutThread())
                .map { "http://${it.accessUrl}" }
    }

    /**
     * 上载本地文件到Cos服务器
     */
    fun uploadFile(filePath: String, disposables: CompositeDisposable, suffix: String? = null, downloadListener: DownloadListener? = null) {
        // This overload returns nothing. Progress and the result reach the caller only through
        // downloadListener, and the name is built exactly as in the Observable overload above.
        val builder = StringBuilder("/${DataCenter.getUserId()}_${nextKeyTime()}")
        if (!TextUtils.isEmpty(suffix)) {
            builder.append(".")
            builder.append(suffix)
        }
        // A failure of the token request reports onFail with an empty message, as a failed upload
        // does.
        val disposable = getCosToken()
                .compose(RxUtils.checkoutThread())
                .map(CosXmlServiceCreator)
                .subscribe(UploadTaskConsumer(builder, filePath, downloadListener), { downloadListener?.onFail("") })
        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel the
        // token request and the upload handling by clearing or disposing that container.
        disposables.add(disposable)
    }

    /**
     * 获取sts 令牌
     */
    fun getCosToken(): Observable<CosTokenResp> {
        // Both uploadFile overloads call this at the start of every upload, so each upload fetches
        // its own token.
        return RxUtils.request<CosTokenResp>(NetWorkManager.getInstance().apiService.getCosToken())
    }

    /**
     * Uses downloadService instead of apiService and skips RxUtils.request. After the network and
     * thread transformers, DownloadPicMapper runs on an io thread, so turning the response into an
     * InputStream stays off the main thread. The stream is then delivered on the main thread.
     */
    fun downloadPic(url: String): Observable<InputStream> {
        return NetWorkManager.getInstance().downloadService
                .downloadPic(url)
                .compose(RxUtils.checkNetWork())
                .compose(RxUtils.checkoutThread())
                .observeOn(Schedulers.io())
                .map(DownloadPicMapper)
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun writeFile(inputStream: InputStream, name: String): String {
        val cacheDir = File(ShareApplicationLike.getInstance().application.externalCacheDir.absolutePath, "pic")
        if (!(cacheDir.exists() && cacheDir.isDirectory)) {
            cacheDir.mkdir()
        }
        val saveFile = File(cacheDir, name)
        if (saveFile.exists()) {
            saveFile.delete()
        }
        saveFile.createNewFile()
        val buffer = ByteArray(1024)
        var length = 0
        inputStream.use {
            FileOutputStream(saveFile).use { fos ->
                length = inputStream.read(buffer)
                while (length != -1) {
                    fos.write(buffer, 0, length)
                    length = inputStream.read(buffer)
                }
            }
        }
        return saveFile.absolutePath
    }

    fun followHashtag(followHashtagReq: FollowHashtagReq): Observable<Any> {
        // followHashtag, qrDecoder, sponsorFlower, likeTopic, comment, likeComment and sponsorList
        // each pass their one argument straight to the matching apiService method.
        return RxUtils.request(NetWorkManager.getInstance().apiService.followHashtag(followHashtagReq))
    }

    fun qrDecoder(qrCode: String): Observable<QRResult> {
        // qrCode is passed as a raw String, not wrapped in a request object.
        return RxUtils.request<QRResult>(NetWorkManager.getInstance().apiService.qrDeocoder(qrCode))
    }

    fun sponsorFlower(sponsorReq: SponsorReq): Observable<SponsorResp> {
        return RxUtils.request<SponsorResp>(NetWorkManager.getInstance().apiService.sponsorFlower(sponsorReq))
    }

    fun likeTopic(likeTopicReq: LikeTopicReq): Observable<LikeTopicResp> {
        return RxUtils.request<LikeTopicResp>(NetWorkManager.getInstance().apiService.likeTopic(likeTopicReq))
    }

    fun comment(commentReq: CommentReq): Observable<Any> {
        return RxUtils.request<Any>(NetWorkManager.getInstance().apiService.comment(commentReq))
    }

    fun likeComment(likeCommentReq: LikeCommentReq): Observable<LikeCommentResp> {
        return RxUtils.request<LikeCommentResp>(NetWorkManager.getInstance().apiService.likeComment(likeCommentReq))
    }

    fun sponsorList(sponsorListReq: SponsorListReq): Observable<SponsorListResp> {
        return RxUtils.request<SponsorListResp>(NetWorkManager.getInstance().apiService.sponsorList(sponsorListReq))
    }

    fun globalConfig(): Observable<GlobalConfigResp> {
        // Goes through postData with caching off, so every subscription gets exactly one item,
        // straight from the network.
        return SCommonModel.postData(ApiConstant.GLOBAL_CONFIG, null, GlobalConfigResp::class.java, false)
    }

    fun jumpList(): Observable<JumpListResp> {
        // Cached with a null parameter, so callers may get the stored jump list first and a newer
        // one after it.
        return SCommonModel.postData(ApiConstant.JUMP_LIST, null, JumpListResp::class.java, true)
    }

    fun jumpInfo(param: JumpInfoReq): Observable<JumpInfoResp> {
        // The parameter is serialized into the body and caching is off, so each call emits once.
        return SCommonModel.postData(ApiConstant.JUMP_INFO, param, JumpInfoResp::class.java, false)
    }

    fun getUserInfo(): Observable<UpdateUserInfoData> {
        // Cached, and separate from getUserInfo(userId), which uses GET_PERSONAL_INFO and is not
        // cached.
        return SCommonModel.postData(ApiConstant.GET_USER_INFO, null, UpdateUserInfoData::class.java, true)
    }

    fun deviceCheck(deviceId: String, mobile: String): Observable<CheckSms> {
        // The device id and mobile number go into CheckSmsReq and are posted to SMS_CHECK_STATUS.
        return RxUtils.request(NetWorkManager.getInstance().apiService.smsCheck(ApiConstant.SMS_CHECK_STATUS,
                CheckSmsReq(deviceId, mobile)))
    }

    fun checkShuMei(deviceId: String, rid: String, mobile: String): Observable<ShuMeiRid> {
        // Sends the device id, rid and mobile with a fixed "1" as the fourth field of
        // CheckShuMeiReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.shuMeiCheck(ApiConstant.SHUMEI_CHECK_STATUS,
                CheckShuMeiReq(deviceId, rid, mobile, "1")))
    }

    /**
     * 话题详情
     */
    fun topicInfo(topicId: String): Observable<TopicInfoResp> {
        // topicId is wrapped in TopicInfoReq. No URL constant is passed.
        return RxUtils.request<TopicInfoResp>(NetWorkManager.getInstance().apiService.topicInfo(TopicInfoReq(topicId)))
    }

    /**
     * 编辑话题
     */
    fun editTopic(editTopicReq: EditTopicReq): Observable<PublishResp> {
        // Two editTopic overloads reach the same apiService.edittopic, one with EditTopicReq and
        // one with PublishReq. Kotlin picks the overload from the argument type.
        return RxUtils.request<PublishResp>(NetWorkManager.getInstance().apiService.edittopic(editTopicReq))
    }

    fun webViewVersion(): Observable<String> {
        // Skips RxUtils.request. After the network and thread transformers, each ResponseBody is
        // read whole with string(), which consumes and closes it, and the text is emitted.
        return NetWorkManager.getInstance().apiService.webviewVersion()
                .compose(RxUtils.checkNetWork())
                .compose(RxUtils.checkoutThread())
                .compose(ObservableTransformer<ResponseBody, String> { upstream -> upstream.flatMap { Observable.just(it.string()) } })
    }

    /**
     * 检查补丁
     */
    fun checkPatch(): Observable<CheckPatchResp> {
        // Patch info comes through the normal RxUtils.request path. downloadPatch below fetches
        // the file itself.
        return RxUtils.request<CheckPatchResp>(NetWorkManager.getInstance().apiService.checkPatch())
    }

    fun downloadPatch(url: String): Observable<ResponseBody> {
        // Builds a fresh Retrofit on every call against a fixed base URL, with the RxJava2 call
        // adapter and the Gson converter, instead of using NetWorkManager's services. It returns
        // the raw ResponseBody for the caller to read.
        return Retrofit.Builder()
                .baseUrl("https://cdn.example/apps/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
                .downloadFile(url)
                .compose(RxUtils.checkNetWork())
                .compose(RxUtils.checkoutThread())
    }

    /**
     * 红包签到状态查询
     */
    fun getRedPacketStatus(): Observable<GetRedPacketStatusResp> {
        // The red packet status, sign-in and info calls take no arguments and differ only in their
        // ApiConstant URL and result type.
        return RxUtils.request(NetWorkManager.getInstance().apiService.getRedPacketStatus(ApiConstant.RED_PACKET_STATUS))
    }

    /**
     * 红包签到
     */
    fun signInMoney(): Observable<RedPacketSignInResp> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.signInMoney(ApiConstant.RED_PACKET_SIGN_IN))
    }

    /**
     * 获取用户总收益
     */
    fun getRedPacketInfo(): Observable<RedPacketInfoResp> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.getRedPacketInfo(ApiConstant.RED_PACKET_INFO))
    }

    fun getCash(mReq: RedPacketGetCashReq): Observable<Any> {
        // Withdrawal request is posted as the caller's RedPacketGetCashReq to RED_PACKET_GET_CASH.
        // The reply type is Any.
        return RxUtils.request(NetWorkManager.getInstance().apiService.getCash(ApiConstant.RED_PACKET_GET_CASH, mReq))
    }

    /**
     * 分享好友列表
     */
    fun loadRedPacketShareList(mReq: RedPacketShareListReq): Observable<RedPacketList> {
        // Friend list paging lives in the caller's RedPacketShareListReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.loadRedPacketShareList(ApiConstant.RED_PACKET_SHARE_LIST, mReq))
    }

    /**
     * 好评
     */
    fun orderReview(mReq: OrderReviewReq): Observable<Any> {
        // The review is posted as OrderReviewReq to ORDER_REVIEW. Callers learn only success or
        // failure.
        return RxUtils.request(NetWorkManager.getInstance().apiService.orderReview(ApiConstant.ORDER_REVIEW, mReq))
    }

    /**
     *上传服务小票信息
     */
    fun orderSelfPost(orderSelfPost: OrderSelfPost): Observable<Any> {
        // No URL constant: apiService.orderSelfPost chooses the address.
        return RxUtils.request(NetWorkManager.getInstance().apiService.orderSelfPost(orderSelfPost))
    }

    /**
    * 获取抢红包信息
    */
    fun getRedPacketRainInfo(): Observable<RedPacketRainInfoResp> {
        // Sends RedPacketRainInfoReq with all constructor defaults.
        return RxUtils.request(NetWorkManager.getInstance().apiService.getRedpacketRainInfo(ApiConstant.REDPACKET_RAIN_INFO,
                RedPacketRainInfoReq()))
    }

    /**
     * 获取红包奖励
     */
    fun getRedPacketRainPrizeResult(times: Int): Observable<RedPacketRainResultResp> {
        // times is passed by name as drawTimes, with the other fields left at their defaults.
        return RxUtils.request(NetWorkManager.getInstance().apiService.getRedPacketRainPrizeResult(ApiConstant.REDPACKET_RAIN_RESULT,
                RedPacketRainResultReq(drawTimes = times)))
    }

    /**
     * 获取今日签到红包奖励
     */
    fun getRedPacketTotalGains(): Observable<RedPacketTotalGainsResp> {
        // getRedPacketTotalGains and redPacketShareSign send the same default
        // RedPacketTotalGainsReq(), but to different endpoints with different result types.
        return RxUtils.request(NetWorkManager.getInstance().apiService.getRedPacketTotalGains(ApiConstant.REDPACKET_TOTAL_GAINS,
                RedPacketTotalGainsReq()))
    }

    /**
     * 今日红包分享后签到
     */
    fun redPacketShareSign(): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.redPacketShareSign(ApiConstant.REDPACKET_SHARE_SIGN,
                RedPacketTotalGainsReq()))
    }

    /**
     * 话题详情
     */
    fun getThemeList(themeId: String, pageNum: Int, needHead: Int, tab: Int) = RxUtils.request(NetWorkManager.getInstance().apiService.getThemeList(ApiConstant.THEME_LIST, ThemePageReq(themeId, pageNum, needHead, tab)))


    /**
     * 话题参与列表
     */
    fun themeUserList(themeId: String, pageNum: Int) = RxUtils.request<UserListResp>(NetWorkManager.getInstance().apiService.themeUserList(ApiConstant.THEME_USER_LIST, UserListReq(themeId, pageNum)))

    /**
     * 用户加入话题列表
     */
    fun userFollowThemeList(pageNum: Int, userId: String) = RxUtils.request<JoinedListResp>(NetWorkManager.getInstance().apiService.joinedThemeList(ApiConstant.THEME_JOINED_LIST, JoinedListReq(userId, pageNum)))

    /**
     * 我发布的话题列表
     */
    fun publisThemeList(pageNum: Int) = RxUtils.request<MyPostResp>(NetWorkManager.getInstance().apiService.myPostTheme(ApiConstant.THEME_PUBLISH_LIST, MyPostReq(pageNum)))

    /**
     * 收藏的话题列表
     */
    fun collectThemeList(pageNum: Int) = RxUtils.request<MyPostResp>(NetWorkManager.getInstance().apiService.myCollectedTheme(ApiConstant.THEME_COLLECT_LIST, MyPostReq(pageNum)))

    /**
     * type is a Boolean placed beside themeId in ThemeSwitchReq.
     */
    fun switchThemeNotice(themeId: String, type: Boolean) = RxUtils.request<ThemeSwitchResp>(NetWorkManager.getInstance().apiService.switchThemeNotification(ApiConstant.THEME_NOTICE_SWITCH, ThemeSwitchReq(themeId, type)))

    /**
     * The order id is wrapped in OrderInfoAfterPayReq, and the URL comes from the apiService
     * method.
     */
    fun getAfterPayed(orderId: String) = RxUtils.request<AfterPayedResp>(NetWorkManager.getInstance().apiService.getAfterPayed(OrderInfoAfterPayReq(orderId)))

    /**
     * 话题广场
     */
    fun topicSquare(pageNum: Int, tab: Int) = RxUtils.request<JoinedListResp>(NetWorkManager.getInstance().apiService.topicSquare(ApiConstant.THEME_SQUARE, TopicSquareReq(pageNum, tab, 10)))

    /**
     * 发现界面
     */
    fun discoveryPage(pageNum: Int) = RxUtils.request<DiscoveryPageResp>(NetWorkManager.getInstance().apiService.discoveryPage(ApiConstant.DISCOVERY_PAGE, DiscoveryPageReq(pageNum)))

    /**
     * 热门话题列表
     */
    fun hotTopics(themeId: String) = RxUtils.request<HotTopicResp>(NetWorkManager.getInstance().apiService.hotTopics(ApiConstant.HOT_TOPICS, HotTopicReq(themeId)))


    /**
     * Builds MyPostReq with 10 as a second argument, whereas the published and collected theme
     * lists pass pageNum alone.
     */
    fun topicFeed(pageNum: Int) = RxUtils.request<ThemePage>(NetWorkManager.getInstance().apiService.topicFeed(ApiConstant.HOT_FEED, MyPostReq(pageNum, 10)))

    /**
     * requestArray gives a List of TopicSearchResp for the name.
     */
    fun topicSearch(name: String) = RxUtils.requestArray<TopicSearchResp>(NetWorkManager.getInstance().apiService.topicSearch(ApiConstant.TOPIC_SEARCH, TopicSearchReq(name)))


    /**
     * Uses MyPostReq with only pageNum, like the theme list methods.
     */
    fun culllistTopic(pageNum: Int) = RxUtils.request<CullTopicResp>(NetWorkManager.getInstance().apiService.culllistTopic(ApiConstant.CULLLIST_TOPIC, MyPostReq(pageNum)))

    /**
     * Name, content and picture string go in that order into ComposeTopicReq. The reply type is
     * Any.
     */
    fun composeTopic(name: String, content: String, pic: String) = RxUtils.request<Any>(NetWorkManager.getInstance().apiService.composeTopic(ApiConstant.COMPOSE_TOPIC, ComposeTopicReq(name, content, pic)))


    /**
     * 获取群接龙用户相关信息
     */
    fun groupMoneyUserInfo(userId: String): Observable<GroupMoneyUserInfoBean> {
        // userId is wrapped in GroupMoneyUserInfoReq and posted to GROUP_MONEY_USER_INFO.
        return RxUtils.request(NetWorkManager.getInstance().apiService.groupMoneyUserInfo(ApiConstant.GROUP_MONEY_USER_INFO, GroupMoneyUserInfoReq(userId)))
    }

    /**
     * 转出
     */
    fun groupMoneyCash(amount: Int): Observable<Any> {
        // The request always carries 5 as its first field, with amount second.
        return RxUtils.request(NetWorkManager.getInstance().apiService.groupMoneyCash(ApiConstant.GROUP_MONEY_CASH,
                GroupMoneyCashReq(5, amount)))
    }

    /**
     * 话题邀请接口
     */
    fun inviteCheck(type: Int) = RxUtils.request<CheckResp>(NetWorkManager.getInstance().apiService.inviteCheck(ApiConstant.INVATE_CHECK, CheckReq(type)))

    /**
     * 话题邀请码接口
     */
    fun inviteCode(type: Int) = RxUtils.request<CodeResp>(NetWorkManager.getInstance().apiService.inviteCode(ApiConstant.INVATE_CODE, CheckReq(type)))

    /**
     * 话题邀请授权接口
     */
    fun invitationAuth(type: Int, invitationCode: String) = RxUtils.request<Any>(NetWorkManager.getInstance().apiService.invitationAuth(ApiConstant.INVATE_AUTH, InviteAuthReq(invitationCode, type)))

    /**
     * 首页feed接口
     */
    fun feedList(time: Long?, firstPage: Int, isFirstPage: Boolean = false, abTest: Int) = RxUtils.request<FollowTopicResp>(NetWorkManager.getInstance().apiService.feedList(ApiConstant.FEED_LIST, FeedReq(time, firstPage, 20, if (isFirstPage) "index" else "", abTest)))

    /**
     * topicId is wrapped in ShareTopicReq. The reply type is Any.
     */
    fun topicShare(topicId: String) = RxUtils.request<Any>(NetWorkManager.getInstance().apiService.shareTopic(ShareTopicReq(topicId)))

    /**
     * No arguments. The reply is parsed as IndexDanMuResp.
     */
    fun indexDanMu() = RxUtils.request<IndexDanMuResp>(NetWorkManager.getInstance().apiService.indexDanMu())

    /**
     * listAllCity yields a List of LocationResp. searchCity below yields a List of
     * LocationResp.City, and getCity further down a single City.
     */
    fun listAllCity() = RxUtils.requestArray<LocationResp>(NetWorkManager.getInstance().apiService.listAllCity())

    /**
     * keyWord is wrapped in SearchCityReq and posted to SEARCH_CITY.
     */
    fun searchCity(keyWord: String) = RxUtils.requestArray<LocationResp.City>(NetWorkManager.getInstance().apiService.searchCity(ApiConstant.SEARCH_CITY, SearchCityReq(keyWord)))

    /**
     * 发布产品
     */
    fun publishTreasure(publishReq: PublishReq) = RxUtils.request<PublishResp>(NetWorkManager.getInstance().apiService.publishTreasure(publishReq))

    /**
     * 编辑话题
     */
    fun editTopic(publishReq: PublishReq) = RxUtils.request<PublishResp>(NetWorkManager.getInstance().apiService.edittopic(publishReq))

    /**
     * typeList takes no arguments and returns a List via requestArray.
     */
    fun typeList() = RxUtils.requestArray<TypeResp>(NetWorkManager.getInstance().apiService.typeList())

    /**
     * The caller's LocationReq is resolved to one LocationResp.City.
     */
    fun getCity(locationReq: LocationReq) = RxUtils.request<LocationResp.City>(NetWorkManager.getInstance().apiService.getCity(locationReq))

    /**
     * addHashtag, floatLayer and categoryRecommend pass their arguments straight through, with
     * floatLayer wrapping code in FloatLayerReq.
     */
    fun addHashtag(hashtagReq: AddHashtagReq) = RxUtils.request<HashtagResp>(NetWorkManager.getInstance().apiService.addHashtag(hashtagReq))

    fun floatLayer(code: String) = RxUtils.request<FloatLayerResp>(NetWorkManager.getInstance().apiService.floatLayer(FloatLayerReq(code)))

    fun categoryRecommend(categoryRecommendReq: CategoryRecommendReq) = RxUtils.request<CategoryRecommendResp>(NetWorkManager.getInstance().apiService.categoryRecommend(categoryRecommendReq))

    fun isVerifyPhoneNum(): Observable<IsVerifyPhoneResp> {
        // isVerifyPhoneNum takes no arguments. getSmsCode and verifyCode below wrap the phone, and
        // the phone with its code, in their own request types.
        return RxUtils.request(NetWorkManager.getInstance().apiService.isVerifyPhoneNum(ApiConstant.IS_VERIFY_PHONE_NUM))
    }

    fun getSmsCode(phone: String): Observable<SmsCodeResp> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.getSmsCode(ApiConstant.VERIFY_SMS_CODE, GroupMoneyCodeReq(phone)))
    }

    fun verifyCode(phone: String, code: String): Observable<VerifyCodeResp> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.verifyCode(ApiConstant.VERIFY_PHONE_CODE,
                GroupMoneyVerify(phone, code)))
    }

    fun bannerHashTagList(): Observable<List<BannerHashTag>> {
        // bannerHashTagList, otherTopics and gardenAchivement pass the request first and the URL
        // constant second, the reverse of most calls above. bannerHashTagList sends
        // TopicSquareReq() with all defaults.
        return RxUtils.requestArray(NetWorkManager.getInstance().apiService.bannerHashTagList(TopicSquareReq(), ApiConstant.BANNER_HASH_TAG_LIST))
    }

    fun otherTopics(topicId: String): Observable<JoinedListResp> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.otherTopics(OthersReq(topicId), ApiConstant.OTHERS_TOPICS))
    }

    fun riskNotice(): Observable<RiskNotice> {
        // riskNotice sends only its URL constant.
        return RxUtils.request(NetWorkManager.getInstance().apiService.riskNotice(ApiConstant.RISK_NOTICE))
    }

    fun gardenAchivement(id: String): Observable<GardenAchivement> {
        // The id is wrapped in OthersReq, the same request type otherTopics uses.
        return RxUtils.request(NetWorkManager.getInstance().apiService.gardenAchivement(OthersReq(id), ApiConstant.GARDEN_ACHIVE))
    }

    fun gardenSave(id: String, banner: String, desc: String): Observable<Any> {
        // id, banner and desc go in that order into GardenSaveReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.gardenSave(GardenSaveReq(id, banner, desc), ApiConstant.GARDEN_SAVE))
    }

    fun unlinkTopic(id: String, topicId: String): Observable<Any> {
        // unlinkTopic and stickTopic both build TopicOperationReq from id and topicId. Only
        // stickTopic fills a third field, with stick.
        return RxUtils.request(NetWorkManager.getInstance().apiService.unlinkTopic(TopicOperationReq(id, topicId), ApiConstant.UNLINK_TOPIC))
    }

    fun stickTopic(id: String, topicId: String, stick: Int): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.stickTopic(TopicOperationReq(id, topicId, stick), ApiConstant.STICK_TOPIC))
    }

    fun callTime(): Observable<CallTimeResp> {
        // callTime takes no arguments and no URL constant.
        return RxUtils.request(NetWorkManager.getInstance().apiService.callTime())
    }

    fun posterUserInvite(userId: String): Observable<ResponseBody> {
        // Skips RxUtils.request and checkNetWork and only switches threads. The raw ResponseBody
        // goes back to the caller, who reads it.
        return NetWorkManager.getInstance().apiService.posterUserInvite(UserInfoReq(userId))
            .compose(RxUtils.checkoutThread())
    }

    fun publishPrice(): Observable<PublishPriceResp> {
        // publishPrice takes no arguments. The reply is parsed as PublishPriceResp.
        return RxUtils.request<PublishPriceResp>(NetWorkManager.getInstance().apiService.publishPrice())
    }

    fun waterIndex(): Observable<FlowerSignResp> {
        // waterIndex sends only its URL. takeWater below wraps actCode in TakeWaterReq, with the
        // URL as the second argument.
        return RxUtils.request(NetWorkManager.getInstance().apiService.waterIndex(ApiConstant.WATER_INDEX))
    }

    fun takeWater(actCode: Int): Observable<TakeWaterResp> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.takeWater(TakeWaterReq(actCode), ApiConstant.TAKE_WATER))
    }

    fun pageTips(code: String): Observable<String> {
        // Same code argument, two forms: pageTips returns the unparsed JSON string, and
        // pageTipsHash below a parsed PageTipsHash.
        return RxUtils.requestJson(NetWorkManager.getInstance().apiService.pageTips(ApiConstant.PAGE_TIPS, code))
    }

    fun pageTipsHash(code: String): Observable<PageTipsHash> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.pageTipsHash(ApiConstant.PAGE_TIPS_HASH, code))
    }

    fun mineTopicList(pageNum: Int, cate: String? = null): Observable<MineTopicListData> {
        // cate defaults to null and is placed as is in MineTopicListReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.mineTopicList(ApiConstant.MINE_GIVE_TOPICS, MineTopicListReq(pageNum, cate)))
    }

    fun giveOrderList(cate: String? = null, subCate: String? = null, pageNum: Int): Observable<OrderGiverData> {
        // cate and subCate have defaults but come before pageNum, so a caller that leaves them out
        // must name it, as in giveOrderList(pageNum = 1).
        val mReq = GiveOrderListReq(cate, subCate, pageNum)
        return RxUtils.request(NetWorkManager.getInstance().apiService.giveOrderList(ApiConstant.GIVE_ORDER_LIST, mReq))
    }

    fun imEvent(userId: String): Observable<Any> {
        // userId is wrapped in CommonUserIdReq. The reply type is Any.
        return RxUtils.request(NetWorkManager.getInstance().apiService.imEvent(CommonUserIdReq(userId)))
    }

    fun eanGoods(code: String): Observable<EanGoodsResp> {
        // code is passed as a raw argument, with no URL constant.
        return RxUtils.request(NetWorkManager.getInstance().apiService.eanGoods(code))
    }

    fun newUserTaskDone(): Observable<Any> {
        // No arguments. Callers only learn success or failure.
        return RxUtils.request(NetWorkManager.getInstance().apiService.newUserTaskDone())
    }

    fun areaCodeByAddress(provinceName: String, cityName: String, countyName: String): Observable<AreaCodeResp> {
        // The province, city and county names go in that order into AreaCodeReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.areaCodeByAddress(ApiConstant.AREA_CODE_BY_ADDRESS, AreaCodeReq(provinceName, cityName, countyName)))
    }

    fun dislikeTopic(topicId: String): Observable<ReportSuccess> {
        // dislikeTopic and dislikeUser both return ReportSuccess. One wraps a topic id in
        // TopicReq, the other a user id in UserReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.disLikeTopic(ApiConstant.DIS_LIKE_TOPIC, TopicReq(topicId)))
    }

    /**
     * 用户不喜欢
     */
    fun dislikeUser(userId: String): Observable<ReportSuccess> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.disLikeUser(ApiConstant.DIS_LIKE_USER, UserReq(userId)))
    }

    /**
     * 相似推荐
     */
    fun similarRecommend(similarReq: SimilarReq): Observable<SimilarResp> {
        // The caller's SimilarReq is posted to SIMILAR_TREASURE.
        return RxUtils.request(NetWorkManager.getInstance().apiService.similarTreasure(ApiConstant.SIMILAR_TREASURE, similarReq))
    }

    /**
     * 用户时间轴
     */
    fun userTimeline(userTimelineReq: UserTimelineReq) = RxUtils.request<UserTimeLineResp>(NetWorkManager.getInstance().apiService.userTimeline(ApiConstant.USER_TIME_LINE, userTimelineReq))
    /**
     * 外链获取详情信息
     */
    fun articleDetail(topicId: String) = RxUtils.request<ArticleDetailResp>(NetWorkManager.getInstance().apiService.articleDetail(ApiConstant.ARTICLE_DETAIL, topicId))

    /**
     * 外链转换
     */
    fun transfer(url: String) = RxUtils.request<TransferResp>(NetWorkManager.getInstance().apiService.transfer(ApiConstant.PUBLISH_TRANSFER, url))

    /**
     * 不感兴趣理由列表查询
     */
    fun dislikeReasonList(type: String) = RxUtils.request<DislikeReasonListResp>(NetWorkManager.getInstance().apiService.dislikeReasonList(ApiConstant.DISLIKE_REASON_LIST, DislikeReasonListReq(type)))

    /**
     * 不喜欢上报
     */
    fun reportDislike(reportDislikeReq: ReportDislikeReq) = RxUtils.request<Any>(NetWorkManager.getInstance().apiService.reportDislike(ApiConstant.REPORT_DISLIKE_CONTENT, reportDislikeReq))

    /**
     * scene is wrapped in EvaluationReq. doEvaluation below sends only its URL.
     */
    fun appEvaluation(scene: String) = RxUtils.request<AppEvaluationResp>(NetWorkManager.getInstance().apiService.shouldEvaluation(ApiConstant.SHOULD_EVALUATION, EvaluationReq(scene)))

    fun doEvaluation() = RxUtils.request<Any>(NetWorkManager.getInstance().apiService.doEvaluation(ApiConstant.DO_EVALUATION))

    fun activeAppInfo(activeAppInfoReq: ActiveAppInfoReq): Observable<Any> {
        // The app and device reports below each pass the caller's request object to their own
        // ApiConstant URL.
        return RxUtils.request(NetWorkManager.getInstance().apiService.activeAppInfo(ApiConstant.ACTIVE_APP_INFO, activeAppInfoReq))
    }

    /**
     * 设备信息上报
     */
    fun activeDeviceInfo(activeDeviceInfoReq: ActiveDeviceInfoReq): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.activeDeviceInfo(ApiConstant.ACTIVE_DEVICE_INFO, activeDeviceInfoReq))
    }

    /*** 选择接单人**/
    fun giverChooseTaker(applyId: Int): Observable<Any> {
        // applyId is sent as a plain Int, while likeApply below wraps it in ApplyLikeReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.giverChooseTaker(ApiConstant.GIVER_CHOOSE_TAKER, applyId))
    }

    /*** 接单申请列表**/
    fun getTakerApply(takerApplyReq: TakerApplyReq): Observable<TopicApplyListResp> {
        // Like mineTakerGiver, orderFeedBack and getTicketCategory below, this goes through
        // postData with caching off, so each call emits one network reply.
        return SCommonModel.postData(ApiConstant.TAKER_APPLY_LIST, takerApplyReq, TopicApplyListResp::class.java, false)
    }

    /** 我的接单或送物 **/
    fun mineTakerGiver(mineGiverTaker: MineGiverTaker): Observable<TakerOrGiverResp> {
        // The MineGiverTaker object is serialized by GsonManager and posted as the JSON body.
        return SCommonModel.postData(ApiConstant.MINE_GIVER_TIKER, mineGiverTaker, TakerOrGiverResp::class.java, false)
    }

    fun orderFeedBack(orderFeedback: OrderFeedback): Observable<FeedBackResp> {
        // The feedback object becomes the JSON body, and the reply is parsed as FeedBackResp.
        return SCommonModel.postData(ApiConstant.ORDER_FEED_BACK, orderFeedback, FeedBackResp::class.java, false)
    }


    fun getTicketCategory(any: Any): Observable<FeedBackCategory> {
        // Any object is accepted and serialized as the JSON body, so the caller decides its
        // fields.
        return SCommonModel.postData(ApiConstant.FEED_BACK_CATEGORY, any, FeedBackCategory::class.java, false)
    }


    /*** 点赞申请**/
    fun likeApply(applyId: Int): Observable<Any> {
        // applyId is wrapped in ApplyLikeReq and posted to APPLY_LIKE.
        return RxUtils.request(NetWorkManager.getInstance().apiService.likeApplyId(ApiConstant.APPLY_LIKE, ApplyLikeReq(applyId)))
    }

    fun homeConfig(): Observable<HomeConfigResp> {
        // homeConfig and homeKKList take no arguments. logKKEvent below wraps scId in KKLogReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.homeConfig(ApiConstant.HOME_CONFIG))
    }

    fun homeKKList(): Observable<HomeKKList> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.homeKKList(ApiConstant.HOME_KK_LIST))
    }

    fun logKKEvent(scId: Int): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.logKKEvent(ApiConstant.LOG_KK_EVENT, KKLogReq(scId)))
    }

    fun publishGreeting(): Observable<PublishGreetingResp> {
        // publishGreeting sends only its URL constant.
        return RxUtils.request<PublishGreetingResp>(NetWorkManager.getInstance().apiService.publishGreeting(ApiConstant.PUBLISH_GREETING))
    }

    fun hashtagList(type: Int): Observable<RecommendHashTagListResp> {
        // type is wrapped in HashTagReq and posted to HASHTAG_LIST.
        return RxUtils.request<RecommendHashTagListResp>(NetWorkManager.getInstance().apiService.hashtagList(ApiConstant.HASHTAG_LIST, HashTagReq(type)))
    }

    fun showOldPackage(): Observable<showOldPackageResp> {
        // Not cached, unlike the other parameterless postData calls such as homeIndex.
        return SCommonModel.postData(ApiConstant.SHOW_OLD_PACKAGE, null, showOldPackageResp::class.java, false)
    }

    fun getShareInfo(pathCode: String, parameters: String? = null): Observable<ShareInfoResp> {
        // pathCode and an optional parameters string, null by default, are sent as loose
        // arguments. The overload below sends a ShareReq to the same SHARE_INFO constant.
        return RxUtils.request<ShareInfoResp>(NetWorkManager.getInstance().apiService.getShareInfo(ApiConstant.SHARE_INFO, pathCode, parameters))
    }

    fun getShareInfo(shareReq: ShareReq): Observable<ShareInfoResp> {
        return RxUtils.request<ShareInfoResp>(NetWorkManager.getInstance().apiService.getShareInfo(ApiConstant.SHARE_INFO, shareReq))
    }

    fun jackPotInfo(topicId: String): Observable<JackPotInfoResp> {
        // jackPotInfo wraps topicId in TopicReq. setupJackPot below sends topicId with promoPoint
        // and promoPrice in JackPotReq.
        return RxUtils.request(NetWorkManager.getInstance().apiService.jackPotInfo(ApiConstant.JACKPOT_INFO, TopicReq(topicId)))
    }

    fun setupJackPot(topicId: String, promoPoint: Int, promoPrice: Int): Observable<Any> {
        return RxUtils.request(NetWorkManager.getInstance().apiService.setupJackPot(ApiConstant.SETUP_JACKPOT, JackPotReq(topicId, promoPoint, promoPrice)))
    }

    fun getLinkInfo(url: String): Observable<LinkInfoResp> {
        // url is passed as a raw argument to LINK_INFO.
        return RxUtils.request(NetWorkManager.getInstance().apiService.getLinkInfo(ApiConstant.LINK_INFO, url))
    }

    fun pushSwitch(pushSwitchReq: PushSwitchReq): Observable<Any> {
        // The caller's PushSwitchReq is posted to PUSH_SWITCH. Callers learn only success or
        // failure.
        return RxUtils.request(NetWorkManager.getInstance().apiService.pushSwitch(ApiConstant.PUSH_SWITCH, pushSwitchReq))
    }
}
