/*
 * Gives the app one static entry point for analytics. Every event ends in
 * StatDelegateCenter.get().logEvent with an event name and an optional Bundle, and delegate
 * registration, shared parameters and teardown are passed to the same center. The typed helpers
 * build their Bundles from their arguments, reusing two private builders for the fields shared by
 * feed-click and topic-detail events. Those helpers do their work inside a try block that catches
 * any Exception and logs only "e--". Methods that take a ready Bundle pass it on with no try
 * block, so their exceptions reach the caller.
 */
package com.rendator.common.intergation.stat;

import android.os.Bundle;

import com.rendator.common.basic.util.Logger;
import com.rendator.common.intergation.stat.internal.BundleBuilder;
import com.rendator.common.intergation.stat.internal.DynamicParametersConfiguration;
import com.rendator.common.intergation.stat.internal.StatDelegateCenter;
import com.rendator.common.intergation.stat.internal.delegate.IStatDelegate;
import com.rendator.common.utils.StringUtils;

/**
 * 配置统计类代理类
 */
public final class StatAgent {

    /**
     * Throws even when invoked by reflection, so the class is only ever used through its static
     * methods.
     */
    private StatAgent() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Sends the event with a null Bundle.
     */
    public static void logEvent(String eventName) {
        StatDelegateCenter.get().logEvent(eventName, null);
    }

    public static void logEvent(String eventName, Bundle params) {
        StatDelegateCenter.get().logEvent(eventName, params);
    }

    public static void destory() {
        StatDelegateCenter.get().destroy();
    }

    public static void registerDelegate(IStatDelegate delegate) {
        StatDelegateCenter.get().registerDelegate(delegate);
    }

    public static void unregisterDelegate(IStatDelegate delegate) {
        StatDelegateCenter.get().unregisterDelegate(delegate);
    }

    /**
     * StatAgent keeps no state of its own; these configuration calls only pass their argument to
     * the center.
     */
    public static void configCommonParameters(BundleBuilder commonParameters) {
        StatDelegateCenter.get().configCommonParameters(commonParameters);
    }

    public static void configDynamicParameters(DynamicParametersConfiguration configuration) {
        StatDelegateCenter.get().configDynamicParameters(configuration);
    }

    /**
     * banner 点击
     * @param location banner的位置
     * @param url 链接
     */
    public static void bannerClick(int location, String url) {
        // Any exception from building the Bundle or from logging is caught here and only "e--" is
        // logged, so a failed event does not reach the click handler that called this.
        try {
            logEvent("app_banner_click", BundleBuilder.newBuilder()
                        .put("banner_location", Integer.valueOf(location))
                        .put("banner_url", url).build());
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 话题 点击
     * @param source 来源
     * @param sourceName 来源名称
     * @param topicId 话题id
     * @param topicName 话题名称
     * @param location 位置
     * @param url 卡片URL
     * @param requestId request_id
     * @param pathCode pathCode
     */
    public static void topicClick(String source, String sourceName,
                             String topicId, String topicName, int location,
                             String url, String requestId, String pathCode) {
        try {
            // Starts from the shared source, type and location extras and adds the topic keys.
            // topic_id, topic_name and path_code are always put, even when null. page_card_url and
            // request_id are added only when StringUtils.isEmpty is false, so a url of "" leaves
            // page_card_url out of the Bundle.
            Bundle params = getTopicCommonExtras(source, sourceName, location);
            params.putString("topic_id", topicId);
            params.putString("topic_name", topicName);
            params.putString("path_code", pathCode);
            if(!StringUtils.isEmpty(url)) {
                params.putString("page_card_url" ,url);
            }
            if(!StringUtils.isEmpty(requestId)) {
                params.putString("request_id", requestId);
            }
            // Topic, hashtag and recommended-user clicks all log APP_CLICK_FEED; receivers tell
            // them apart by which keys are present, such as topic_id, hashtag_id or click_user_id.
            logEvent(StatEventTypeMap.APP_CLICK_FEED, params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 话题标签被点击
     * @param source 来源
     * @param sourceName 来源名称
     * @param hashtagId id
     * @param hashtagName hashtagName
     * @param location 位置
     * @param more 是否更多
     */
    public static void hashTagClick(String source, String sourceName,
                              int hashtagId, String hashtagName, int location, boolean more) {
        try {
            Bundle params = getTopicCommonExtras(source, sourceName, location);
            // The hashtag id is stored as an int, while topic_id in topicClick is stored as a
            // String.
            params.putInt("hashtag_id", hashtagId);
            params.putString("hashtag_name", hashtagName);
            params.putBoolean("see_more", more);
            logEvent(StatEventTypeMap.APP_CLICK_FEED, params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 推荐用户点击
     * @param source 来源
     * @param sourceName 来源名称
     * @param userId 用户id
     * @param userName 用户名称
     * @param location 位置
     * @param change 是否换一换
     */
    public static void recommendUserClick(String source, String sourceName,
                                   String userId, String userName, int location,
                                   boolean change) {
        try {
            Bundle params = getTopicCommonExtras(source, sourceName, location);
            params.putString("click_user_id", userId);
            params.putString("click_user_name", userName);
            params.putBoolean("chang", change);
            logEvent(StatEventTypeMap.APP_CLICK_FEED, params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * Builds the three fields shared by the feed-click helpers. sourceName is stored under the key
     * "type", so location 3 with source "home" and sourceName "recommend" gives source=home,
     * type=recommend, location=3.
     */
    private static Bundle getTopicCommonExtras(String source, String sourceName, int location) {
        return BundleBuilder.newBuilder()
                    .put("source", source)
                    .put("type", sourceName)
                    .put("location", location).build();
    }

    /**
     * 过滤 - 点击
     * @param clickTypeName 点击类型名称
     */
    public static void filterClick(String clickTypeName) {
        try {
            // filterClick, orderByClick and filterExtraClick all log "app_home_filter" and differ
            // only in their keys: click_type_name, order_type, or the three click_ values.
            Bundle params = new Bundle();
            params.putString("click_type_name", clickTypeName);
            logEvent("app_home_filter", params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 排序 - 点击
     * @param orderType orderType
     */
    public static void orderByClick(String orderType) {
        try {
            Bundle params = new Bundle();
            params.putString("order_type", orderType);
            logEvent("app_home_filter", params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 更多筛选 - 点击
     * @param fixedFlower 固定花朵
     * @param localName 本地名
     * @param topicStatus topicStatus 状态
     */
    public static void filterExtraClick(boolean fixedFlower, boolean localName, String topicStatus) {
        try {
            Bundle params = new Bundle();
            params.putBoolean("click_fixedFlower", fixedFlower);
            params.putBoolean("click_isLocal_name", localName);
            params.putString("click_topic_status", topicStatus);
            logEvent("app_home_filter", params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 话题详情 - 减少花费按钮点击
     * @param topicId   话题ID
     * @param topicName 话题名称
     * @param priceType 价格类型
     * @param merchant 是否商家
     * @param reduceFlower 花费价值
     * @param previousPathCode 前pathCode
     */
    public static void topicReduceFlower(String topicId, String topicName,
                                   int priceType, boolean merchant, boolean reduceFlower,
                                   String previousPathCode) {
        try {
            // The four topic-detail helpers share the event "app_topic_detail" and the five common
            // keys. Each adds one boolean: reduce_flower, raise_price_five, raise_price or
            // bid_topic.
            Bundle params = getTopicDetailCommonExtras(topicId, topicName, priceType, merchant, previousPathCode);
            params.putBoolean("reduce_flower", reduceFlower);
            logEvent("app_topic_detail", params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 话题详情 - 增加花费按钮点击
     * @param topicId   话题ID
     * @param topicName 话题名称
     * @param priceType 价格类型
     * @param merchant 是否商家
     * @param value 花费价值
     * @param previousPathCode 前pathCode
     */
    public static void topicRaiseFlower(String topicId, String topicName,
                              int priceType, boolean merchant, boolean value,
                              String previousPathCode) {
        try {
            Bundle params = getTopicDetailCommonExtras(topicId, topicName, priceType, merchant, previousPathCode);
            params.putBoolean("raise_price_five", value);
            logEvent("app_topic_detail", params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 话题详情 - 价格变化按钮点击
     * @param topicId topicId
     * @param topicName topicName
     * @param priceType priceType
     * @param merchant merchant
     * @param value value
     * @param previousPathCode previousPathCode
     */
    public static void topicRaisePriceFlower(String topicId, String topicName,
                                   int priceType, boolean merchant, boolean value,
                                   String previousPathCode) {
        try {
            Bundle params = getTopicDetailCommonExtras(topicId, topicName, priceType, merchant, previousPathCode);
            params.putBoolean("raise_price", value);
            logEvent("app_topic_detail", params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * 话题详情 - 竞价按钮
     * @param topicId topicId
     * @param topicName topicName
     * @param priceType priceType
     * @param merchant merchant
     * @param value value
     * @param previousPathCode previousPathCode
     */
    public static void topicBidFlower(String topicId, String topicName,
                                         int priceType, boolean merchant, boolean value,
                                         String previousPathCode) {
        try {
            Bundle params = getTopicDetailCommonExtras(topicId, topicName, priceType, merchant, previousPathCode);
            params.putBoolean("bid_topic", value);
            logEvent("app_topic_detail", params);
        } catch (Exception e) {
            Logger.i("e--");
        }
    }

    /**
     * previous_path_code and both String ids are put even when null, so every topic-detail event
     * carries all five keys.
     */
    private static Bundle getTopicDetailCommonExtras(String topicId, String topicName,
                                                           int priceType, boolean merchant, String previousPathCode) {
        return BundleBuilder.newBuilder()
                    .put("topic_id", topicId)
                    .put("topic_name", topicName)
                    .put("topic_price_type", priceType)
                    .put("is_merchant", merchant)
                    .put("previous_path_code", previousPathCode).build();
    }

    /**
     * 发布宝贝主题
     * @param bundle bundle
     */
    public static void publishTreasure(Bundle bundle) {
        // No try block here: the caller's Bundle is passed on as is, and any exception from the
        // center reaches the caller.
        logEvent(StatEventTypeMap.PUBLISH_TOPIC, bundle);
    }

    /**
     * 关注和取消关注用户
     * @param followedUserId followedUserId
     * @param followedUserName followedUserName
     * @param pageSource pageSource
     * @param follow 是否关注
     */
    public static void logFollowUser(String followedUserId, String followedUserName,
                                      String pageSource, boolean follow) {
       // Builds its Bundle inline with no try block, unlike the click helpers; follow is true for
       // a follow and false for an unfollow.
       logEvent("app_follow_user",
               BundleBuilder.newBuilder().put("followed_user_id", followedUserId)
                       .put("followed_user_name", followedUserName)
                       .put("page_source", pageSource)
                       .put("follow", Boolean.valueOf(follow))
                       .build()
       );
    }


    /**
     * 统计弹窗点击
     * @param bundle bundle
     */
    public static void popWindow(Bundle bundle) {
        // Like the other Bundle-taking helpers below, this only maps the call to a
        // StatEventTypeMap name.
        logEvent(StatEventTypeMap.APP_DIALOG, bundle);
    }

    /**
     * 搜索的统计
     * @param bundle bundle
     */
    public static void search(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_SEARCH, bundle);
    }

    public static void searchResult(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_SEARCH_RESULT, bundle);
    }

    /**
     * 发布成功
     * @param bundle bundle
     */
    public static void publishResult(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_PUBLISH_SUCCESS, bundle);
    }

    /**
     * 新人任务click
     * @param bundle bundle
     */
    public static void newUserTaskClick(Bundle bundle) {
        logEvent(StatEventTypeMap.NEW_USER_TASK_CLICK, bundle);
    }

    /**
     * Logs the same APP_CLICK_FEED event as topicClick, hashTagClick and recommendUserClick, but
     * with a Bundle the caller built.
     */
    public static void appClickFeed(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_CLICK_FEED, bundle);
    }

    public static void appViewFeed(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_VIEW_FEED, bundle);
    }

    public static void appCommodityView(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_COMMODITY_VIEW, bundle);
    }

    public static void appHashtagPage(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_HASHTAG_PAGE, bundle);
    }

    public static void appOrderConfirm(Bundle bundle) {
        logEvent(StatEventTypeMap.APP_ORDER_CONFIRM, bundle);
    }
}
