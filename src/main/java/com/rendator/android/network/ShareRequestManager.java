/*
 * Wraps each server endpoint the app calls in a static helper, so screens never build requests
 * themselves. Two styles sit side by side. Callback helpers fill a fresh HashMap with form fields
 * and pass it to NetWorkManager.postData together with a request tag, an ApiConstant endpoint and
 * the callback. Observable helpers call a typed method on the singleton's api service and pass the
 * resulting Observable<BaseResponse<T>> through RxUtils.INSTANCE.request, which yields an
 * Observable<T>. The tag handed to a callback helper is the same string cancelRequest later gives
 * to cancelTag, and several helpers pass "" or null as their tag instead of a caller's one.
 */
package com.rendator.android.network;

import android.text.TextUtils;

import com.rendator.android.netdata.basedata.BaseResponse;
import com.rendator.android.netdata.flower.DoReducePriceResp;
import com.rendator.android.netdata.flower.FlowerBargainPage;
import com.rendator.android.netdata.giver.CourierReq;
import com.rendator.android.netdata.index.IndexTopicsResp;
import com.rendator.android.netdata.index.SimilarResp;
import com.rendator.android.netdata.publish.PublishResp;
import com.rendator.android.network.api.ApiConstant;
import com.rendator.android.network.req.DeleteComment;
import com.rendator.android.network.req.FilterReq;
import com.rendator.android.network.req.HomeIndexTopicsReq;
import com.rendator.android.network.req.OrderFeedbackReq;
import com.rendator.android.network.req.PublishReq;
import com.rendator.android.network.req.SimilarReq;
import com.rendator.common.basic.network.response.IResponseCallback;
import com.rendator.common.basic.network.response.JsonResponseCallback;
import com.rendator.support.data.DataCenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Declares no fields and only static methods; each helper builds its own map per call, so calls
 * made at the same time share no data inside this class.
 */
public class ShareRequestManager {

    /**
     * 首页列表
     *
     * @param req
     * @return
     */
    public static Observable<IndexTopicsResp> homeIndex(HomeIndexTopicsReq req) {
        // The body is the typed HomeIndexTopicsReq object rather than a map, and the endpoint path
        // ApiConstant.HOME_INDEX_TOPICS is passed as a separate argument beside it.
        Observable<BaseResponse<IndexTopicsResp>> observable = NetWorkManager.getInstance()
                .getApiService()
                .homeIndex(ApiConstant.HOME_INDEX_TOPICS, req);
        // RxUtils.INSTANCE.request turns Observable<BaseResponse<IndexTopicsResp>> into
        // Observable<IndexTopicsResp>, so subscribers work with the payload type and never with
        // the BaseResponse wrapper.
        return RxUtils.INSTANCE.request(observable);
    }

    /**
     * Builds the filter form by hand, turning each int into its decimal text before sending; for
     * example, topicState 2 goes out as the string "2" under topic_status.
     */
    public static void filterTopicList(String tag,
                                       int pageNum, int topicState,
                                       int isNew, int isLocal, String cate,
                                       int orderByIndex,
                                       JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The first page is requested by leaving pagenum out entirely: pageNum 1 sends no pagenum
        // key, while pageNum 3 sends "3". Any other value, including 0 or a negative number, is
        // sent as given.
        if (pageNum != 1) {
            map.put("pagenum", String.valueOf(pageNum));
        }
        map.put("topic_status", String.valueOf(topicState));
        map.put("topic_is_new", String.valueOf(isNew));
        map.put("topic_is_local", String.valueOf(isLocal));
        // cate is stored without conversion; HashMap accepts a null value, so a null cate raises
        // no error at this point.
        map.put("cate", cate);
        map.put("orderby_index", String.valueOf(orderByIndex));

        NetWorkManager.getInstance().postData(tag,
                ApiConstant.GET_TOPIC_LIST, map, callback);
    }

    /**
     * Typed counterpart of the map-based overload above: FilterReq carries the filter fields, and
     * the response is unwrapped the same way as in homeIndex.
     */
    public static Observable<IndexTopicsResp> filterTopicList(FilterReq req) {
        Observable<BaseResponse<IndexTopicsResp>> observable = NetWorkManager.getInstance()
                .getApiService()
                .filterTopicList(ApiConstant.FILTER_TOPIC_LIST, req);
        return RxUtils.INSTANCE.request(observable);
    }

    public static void storyList(String tag, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // release and currentTab are fixed literals sent unchanged on every call, so pageNum is
        // the only input that changes the request.
        map.put("release", "20171018");
        map.put("pagenum", String.valueOf(pageNum));
        map.put("currentTab", "0");
        NetWorkManager.getInstance().postData(tag,
                ApiConstant.GET_STORY_LIST, map, callback);
    }

    public static void myFlowerTask(String tag, JsonResponseCallback callback) {
        // Passes null instead of a map, so no form fields are sent with this request.
        NetWorkManager.getInstance().postData(tag,
                ApiConstant.GET_MY_FLOWER_TASK, null, callback);
    }

    public static void personalInfo(String tag, String userId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // String.valueOf on a String returns the same text, but a null userId becomes the
        // four-letter string "null", and that text is what gets posted.
        map.put("user_id", String.valueOf(userId));

        NetWorkManager.getInstance().postData(tag,
                ApiConstant.GET_PERSONAL_INFO, map, callback);
    }

    /**
     * 分享视频列表
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void userShareList(String tag, String userId, int pageNum, JsonResponseCallback callback) {
        // userShareList, userThanksVideoList, userFollowedList and userFollowerList build the same
        // two-field body and differ only in the endpoint, so the keys user_id and pagenum must
        // stay identical across all four.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("pagenum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_USER_SHARE_LIST, map, callback);
    }

    /**
     * 感谢视频列表
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void userThanksVideoList(String tag, String userId, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("pagenum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_USER_THANKS_VIDEOS, map, callback);
    }

    /**
     * 关注
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void userFollowedList(String tag, String userId, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("pagenum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_USER_FOLLOWED_LIST, map, callback);
    }

    /**
     * 粉丝
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void userFollowerList(String tag, String userId, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("pagenum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_USER_FOLLOWER_LIST, map, callback);
    }

    /**
     * 我的页面 个人信息
     *
     * @param tag
     * @param callback
     */
    public static void mineIndex(String tag, JsonResponseCallback callback) {
        // Like myFlowerTask, this sends a null map, so the request carries no form fields.
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_MINE_INDEX, null, callback);
    }

    /**
     * 我可以领取的登记宝贝表
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void availableTopicList(String tag, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", String.valueOf(pageNum));
        // campaignname is a fixed selector text sent with every page; only pagenum varies between
        // calls.
        map.put("campaignname", "cantakelst");
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_AVAILABLE_TOPIC_LIST, map, callback);
    }

    /**
     * 品牌详情
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void brandDetail(String tag, String brandId, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // This endpoint expects the camel-case key brandId, unlike the snake-case user_id used by
        // the profile lists.
        map.put("brandId", String.valueOf(brandId));
        map.put("pagenum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_BAND_DETAIL, map, callback);
    }

    /**
     * 设置默认地址
     *
     * @param tag
     * @param id
     * @param callback
     */
    public static void setDefaultAddress(String tag, int id, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The int id is posted as text, so id 12 is sent as "12".
        map.put("id", String.valueOf(id));
        NetWorkManager.getInstance().postData(tag, ApiConstant.SET_DEFAULT_ADDRESS, map, callback);
    }

    /**
     * 批量删除地址
     *
     * @param tag
     * @param addressIDList
     * @param callback
     */
    public static void deleteAddress(String tag, ArrayList<Integer> addressIDList, IResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The list itself becomes the map value rather than a joined string, so how the ids reach
        // the server depends on how postData serialises a list. This is the only helper here that
        // takes the wider IResponseCallback type.
        map.put("id", addressIDList);
        NetWorkManager.getInstance().postData(tag, ApiConstant.DELETE_ADDRESS, map, callback);
    }

    /**
     * 保存地址
     *
     * @param tag
     * @param name
     * @param tel
     * @param address
     * @param callback
     */
    public static void saveAddress(String tag, int id, String name, String tel, String address, int provinceId, int cityId, int townId,
                                   JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();

        //如果id是-100 就是插入
        if (id != -100) {
            // Any id other than -100, for example 42, adds "id" as the Integer 42 so the server
            // receives an existing address id. Unlike most helpers, this one stores its ids and
            // region numbers as boxed Integers rather than text.
            map.put("id", id);
        }
        map.put("tel", tel);
        map.put("name", name);
        map.put("address", address);
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        // townId is sent under the key districtId; the parameter name and the server key differ,
        // so keep this mapping when renaming either one.
        map.put("districtId", townId);
        NetWorkManager.getInstance().postData(tag, ApiConstant.SAVE_ADDRESS, map, callback);
    }

    /**
     * 优惠券列表 不需要{"orderId":""}
     *
     * @param tag
     * @param pageNum
     * @param callback
     */


    public static void couponList(String tag, int pageNum, JsonResponseCallback callback) {
        // pagenum is stored here as an Integer, not as text as in favTopicList; each endpoint
        // keeps the value type that this file already sends.
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", pageNum);
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_COUPON_LIST, map, callback);
    }

    /**
     * 优惠券列表
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void couponList(String tag, int pageNum, String orderId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", pageNum);
        // TextUtils.isEmpty is true for both null and "", so either case leaves orderId out and
        // makes this call identical to the two-argument overload. A non-empty id such as "A1" adds
        // the orderId key.
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        NetWorkManager.getInstance().postData(tag, ApiConstant.GET_COUPON_LIST, map, callback);
    }

    /**
     * 兑换优惠券
     *
     * @param tag
     * @param couponCode
     * @param callback
     */
    public static void exchangeCoupon(String tag, String couponCode, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("coupon_code", couponCode);
        NetWorkManager.getInstance().postData(tag, ApiConstant.EXCHANGE_COUPON_CODE, map, callback);
    }

    /**
     * 保存签名
     *
     * @param tag
     * @param profile
     * @param callback
     */
    public static void saveProfile(String tag, String profile, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("profile", profile);
        NetWorkManager.getInstance().postData(tag, ApiConstant.SAVE_PROFILE, map, callback);
    }

    /**
     * 保存昵称
     *
     * @param tag
     * @param name
     * @param callback
     */
    public static void saveNickname(String tag, String name, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", name);
        NetWorkManager.getInstance().postData(tag, ApiConstant.SAVE_NICKNAME, map, callback);
    }

    /**
     * 点赞话题
     */
    public static void likeTopic(String topicId, boolean isLike, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        // Maps the boolean onto the action text, with true sending "like" and false sending
        // "unlike"; both go to the same COLLECT_TOPIC endpoint.
        if (isLike) {
            map.put("action", "like");
        } else {
            map.put("action", "unlike");
        }
        // The tag argument is null here, so no caller tag is attached to this request.
        NetWorkManager.getInstance().postData(null, ApiConstant.COLLECT_TOPIC, map, callback);
    }

    /**
     * 关注人
     *
     * @param followedId
     */
    public static void followedUser(String followedId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("foll_followed", String.valueOf(followedId));
        // Uses "" as the tag, so a screen's own tag passed to cancelRequest does not match this
        // call.
        NetWorkManager.getInstance().postData("", ApiConstant.FOLLOWED_USER, map, callback);
    }

    /**
     * 分享获得花朵
     */
    public static void shareFlower(String topicId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", String.valueOf(topicId));
        NetWorkManager.getInstance().postData("", ApiConstant.SHARE_ONE_FLOWER, map, callback);
    }

    /**
     * 话题获得花朵记录列表
     */
    public static void flowersHistory(String tag, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.FLOWER_HISTORY, map, callback);
    }

    /**
     * 收藏列表
     *
     * @param tag
     * @param pageNum
     * @param callback
     */
    public static void favTopicList(String tag, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag,
                ApiConstant.COLLECT_TOPIC_LIST, map, callback);
    }

    /**
     * 删除感谢视频或者分享视频
     *
     * @param tag
     * @param idList
     * @param callback
     */
    public static void deleteVideoList(String tag, ArrayList<String> idList, int delTake, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The whole id list is stored under topic_id as one value, together with the raw int
        // delTake.
        map.put("topic_id", idList);
        map.put("del_take", delTake);
        NetWorkManager.getInstance().postData(tag, ApiConstant.DELETE_VIDEO_LIST, map, callback);
    }

    /**
     * 取消收藏
     *
     * @param tag
     * @param idList
     * @param callback
     */
    public static void cancelCollections(String tag, ArrayList<String> idList, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", idList);
        NetWorkManager.getInstance().postData(tag, ApiConstant.CANCEL_COLLECTION_LIST, map, callback);
    }

    /**
     * 生成订单
     *
     * @param tag
     */
    public static void orderCreate(String tag, String topicId, int bidPrice, String formId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // bidPrice is stored as an Integer, not as text.
        map.put("bidprice", bidPrice);
        map.put("topic_id", topicId);
        map.put("form_id", formId);
        NetWorkManager.getInstance().postData(tag,
                ApiConstant.GEN_ORDER, map, callback);
    }

    public static void orderCreate(String tag, String topicId, int bidPrice, String formId, int checkStatus, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("bidprice", bidPrice);
        map.put("topic_id", topicId);
        map.put("form_id", formId);
        // checkStatus is added only when it equals exactly 1. Values such as 0, 2 or -1 produce
        // the same body as the four-argument overload.
        if(checkStatus==1){
            map.put("checkStatus", checkStatus);
        }
        NetWorkManager.getInstance().postData(tag,
                ApiConstant.GEN_ORDER, map, callback);
    }

    /**
     * 确认支付页面详情
     *
     * @param orderId
     */
    public static void getOrderInfoPage(String orderId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // getOrderInfoPage and orderInfo post the same single orderId field to
        // POST_ORDER_INFO_PAGE; the only difference is that this one always uses the "" tag.
        map.put("orderId", orderId);
        NetWorkManager.getInstance().postData("",
                ApiConstant.POST_ORDER_INFO_PAGE, map, callback);
    }

    /**
     * 出价记录
     *
     * @param tag
     * @param topicId
     * @param pageNum
     * @param callback
     */
    public static void bidRecord(String tag, String topicId, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", String.valueOf(topicId));
        // bidRecord, reduceRecord and commentList use the camel-case key pageNum, while most other
        // lists use pagenum. Copy each key exactly as its endpoint already uses it.
        map.put("pageNum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.BID_RECORD_LIST, map, callback);
    }

    /**
     * 砍价记录
     *
     * @param tag
     * @param topicId
     * @param pageNum
     * @param callback
     */
    public static void reduceRecord(String tag, String topicId, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", String.valueOf(topicId));
        map.put("pageNum", String.valueOf(pageNum));
        NetWorkManager.getInstance().postData(tag, ApiConstant.REDUCE_RECORD_LIST, map, callback);
    }

    /**
     * 报告接口
     *
     * @param topicId
     * @param callback
     */
    public static void userTimeline(String topicId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", String.valueOf(topicId));
        // The user id comes from DataCenter.getUserId() at call time rather than from a parameter,
        // so the request reflects whichever value DataCenter holds when it is sent.
        map.put("user_id", String.valueOf(DataCenter.getUserId()));
        NetWorkManager.getInstance().postData("", ApiConstant.USER_TIME_LINE, map, callback);
    }

    /**
     * 我的发布列表
     *
     * @param tag
     * @param status
     * @param pageNum
     * @param callback
     */
    public static void releaseTopicList(String tag, int status, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // status and pagenum are both stored as Integers, not as text.
        map.put("status", status);
        map.put("pagenum", pageNum);
        NetWorkManager.getInstance().postData(tag, ApiConstant.MINE_RELEASE_TOPICS, map, callback);
    }

    /**
     * 删除登记
     *
     * @param topicId
     * @param callback
     */
    public static void cancelOrder(String topicId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", topicId);
        NetWorkManager.getInstance().postData("", ApiConstant.CANCEL_ORDER, map, callback);
    }

    public static void orderTopicInfo(String topicId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", topicId);
        NetWorkManager.getInstance().postData("", ApiConstant.ORDER_TOPIC_INFO, map, callback);
    }

    public static void getPayPackage(Map<String, Object> paramsMap, JsonResponseCallback callback) {
        // Forwards the caller's map unchanged and adds no keys, so the caller must build the
        // complete pay-package body.
        NetWorkManager.getInstance().postData("", ApiConstant.ORDER_PAY_PACKAGE, paramsMap, callback);
    }

    public static void getMyOrderList(String tag, String status, int pageNum, String type, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // pagenum is an Integer while status and type arrive as strings and are stored exactly as
        // given.
        map.put("pagenum", pageNum);
        map.put("status", status);
        map.put("type", type);
        NetWorkManager.getInstance().postData(tag, ApiConstant.MY_ORDER_LIST, map, callback);

    }

    public static Observable<PublishResp> publishTreasure(PublishReq req) {
        // Unlike homeIndex, no ApiConstant path is passed here; the api method receives only the
        // request object.
        Observable<BaseResponse<PublishResp>> observable = NetWorkManager.getInstance()
                .getApiService().publishTreasure(req);
        return RxUtils.INSTANCE.request(observable);
    }

    public static void getMyCard(String orderId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // This order helper uses the snake-case key order_id, while most other order calls in this
        // class use orderId.
        map.put("order_id", orderId);
        NetWorkManager.getInstance().postData("", ApiConstant.THANK_CARD_LIST, map, callback);
    }

    public static void orderBidList(String tag,
                                    int type,
                                    int pageNum,
                                    JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("pagenum", pageNum);

        NetWorkManager.getInstance().postData(tag, ApiConstant.ORDER_BID_LIST, map, callback);
    }

    public static void deleteBidRecord(String topicId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        NetWorkManager.getInstance().postData("", ApiConstant.DELETE_BID_RECORD, map, callback);
    }

    /**
     * Parameter names and keys differ: status is sent as "type", cancelOrderReasonId as "repost"
     * and cancelOrderReasonText as "reason". Keep this mapping when changing callers.
     */
    public static void setOrderStatus(int cancelOrderReasonId, String orderId, String status, String cancelOrderReasonText, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("type", status);
        map.put("repost", cancelOrderReasonId);
        map.put("reason", cancelOrderReasonText);
        NetWorkManager.getInstance().postData("", ApiConstant.SET_ORDER_STATUS, map, callback);
    }

    public static void deleteOrder(String orderId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        NetWorkManager.getInstance().postData("", ApiConstant.DELETE_ORDER, map, callback);
    }

    public static void orderInfo(String tag, String orderId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        NetWorkManager.getInstance().postData(tag, ApiConstant.POST_ORDER_INFO_PAGE, map, callback);
    }

    public static void applyPostage(String tag, String orderId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        NetWorkManager.getInstance().postData(tag, ApiConstant.APPLY_POST_PRICE, map, callback);
    }

    public static void commentList(String tag, String topicId, int commentId, int pageNum, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("pageNum", pageNum);
        // The page size is fixed at 10 for every call. commentId -1 means no commId key is sent,
        // while 57 would add commId 57.
        map.put("pageSize", 10);
        if (commentId != -1) {
            map.put("commId", commentId);
        }
        NetWorkManager.getInstance().postData(tag, ApiConstant.COMMENT_LIST, map, callback);
    }

    public static void commentTopic(String txtContent, String topicId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", topicId);
        map.put("comm_abstract", txtContent);
        NetWorkManager.getInstance().postData("", ApiConstant.SEND_COMMENT_CONTNENT, map, callback);
    }

    public static void replyComment(String txtContent, int replyId, String topicId, int replyPerson, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", topicId);
        map.put("comm_abstract", txtContent);
        // replyTo and readCommentRule are each left out when their argument is -1. With both set
        // to -1, the body matches commentTopic's two fields sent to the same endpoint.
        if (replyId != -1) {
            map.put("replyTo", replyId);
        }
        if (replyPerson != -1) {
            map.put("readCommentRule", replyPerson);
        }
        NetWorkManager.getInstance().postData("", ApiConstant.SEND_COMMENT_CONTNENT, map, callback);
    }

    public static void likeComment(int commentId, String topicId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", topicId);
        // The comment id is stored as an Integer under like_comment_id, beside the topic_id text.
        map.put("like_comment_id", commentId);
        NetWorkManager.getInstance().postData("", ApiConstant.LIKE_COMMENT, map, callback);
    }

    public static void cancelRequest(String tag) {
        // Cancels by tag through cancelTag; to cancel a helper's call, the caller must have passed
        // this same tag string to that helper.
        NetWorkManager.getInstance().cancelTag(tag);
    }

    public static void applyExpress(String tag, String orderId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        NetWorkManager.getInstance().postData(tag, ApiConstant.APPLY_EXPRESS, map, callback);
    }

    public static void saveLog(String tag, String orderId, int checkStatus, String remark, String userId, JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // checkStatus is sent as order_status, remark as txtmemo and userId as login_user_id; the
        // parameter names do not match the server keys.
        map.put("order_status", checkStatus);
        map.put("txtmemo", remark);
        map.put("login_user_id", userId);
        NetWorkManager.getInstance().postData(tag, ApiConstant.SAVE_LOG, map, callback);
    }

    /**
     * 快递员上门
     */
    public static Observable<Object> courierVisit(CourierReq req) {
        // The payload type is Object, so subscribers receive untyped data after unwrapping and
        // must not expect a specific response class.
        Observable<BaseResponse<Object>> observable = NetWorkManager.getInstance()
                .getApiService()
                .courierVisit(req);
        return RxUtils.INSTANCE.request(observable);
    }

    public static void refreshExpressFee(String tag, String orderId, String addressId,
                                         JsonResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // addressId is posted under the key address, not addressId.
        map.put("address", addressId);
        NetWorkManager.getInstance().postData(tag, ApiConstant.POST_REFRESH_ORDER_FEE, map, callback);
    }

    /**
     * 进入砍价页面
     *
     * @param orderId
     * @param userId
     * @return
     */
    public static Observable<DoReducePriceResp> flowerBargain(String orderId,
                                                              String userId) {
        // doReducePrice receives orderId and userId as two separate arguments rather than a
        // request object, and is unwrapped like the other Observable helpers.
        Observable<BaseResponse<DoReducePriceResp>> observable = NetWorkManager.getInstance()
                .getApiService()
                .doReducePrice(orderId, userId);
        return RxUtils.INSTANCE.request(observable);
    }

    /**
     * 砍价页面信息
     *
     * @param orderId
     * @param userId
     * @return
     */
    public static Observable<FlowerBargainPage> bargainPage(String orderId,
                                                            String userId) {
        // Same argument shape as flowerBargain, but it calls shareReduce and unwraps to
        // FlowerBargainPage.
        Observable<BaseResponse<FlowerBargainPage>> observable = NetWorkManager.getInstance()
                .getApiService()
                .shareReduce(orderId, userId);
        return RxUtils.INSTANCE.request(observable);
    }

    /**
     * 相似宝贝推荐
     *
     * @return
     */
    public static Observable<SimilarResp> similarRecommend(SimilarReq req) {
        // Like homeIndex, the endpoint path ApiConstant.SIMILAR_TREASURE is passed beside the
        // typed SimilarReq body.
        Observable<BaseResponse<SimilarResp>> observable = NetWorkManager.getInstance()
                .getApiService()
                .similarTreasure(ApiConstant.SIMILAR_TREASURE, req);
        return RxUtils.INSTANCE.request(observable);
    }

    /**
     * 打开APP
     *
     * @param tag
     * @param callback
     */
    public static void openScreen(String tag, JsonResponseCallback callback) {
        // The extra true argument selects the five-parameter postData overload, which no other
        // helper in this class uses.
        NetWorkManager.getInstance().postData(tag,
                ApiConstant.OPEN_SCREEN, null, callback, true);
    }


    public static Observable<ResponseBody> deleteComment(int id) {
        // Returns the api Observable directly, without RxUtils.INSTANCE.request, so subscribers
        // receive the raw ResponseBody and must read it themselves. The int id is wrapped in a
        // DeleteComment object first.
        return NetWorkManager.getInstance().getApiService().deleteComment(new DeleteComment(id));
    }

    public static Observable<Object> orderFeedback(OrderFeedbackReq req){
        // Unwraps BaseResponse<Object> the same way as courierVisit, so subscribers get an untyped
        // payload.
        Observable<BaseResponse<Object>> observable=NetWorkManager.getInstance().getApiService().orderFeedback(req);
        return RxUtils.INSTANCE.request(observable);
    }

}
