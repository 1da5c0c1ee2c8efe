/*
 * Registers the activity routes of the "app" group into a route table supplied by the caller,
 * keyed by path string. The single method loadInto builds one RouteMeta per path. Each one is
 * tagged as an activity route, names its target activity class, repeats the path and the group
 * name, and attaches either null or a map from parameter name to an integer code. Data flows one
 * way: the caller hands in its map, loadInto fills it, and later lookups by path read the
 * RouteMeta values back out. Nothing is kept between calls, and each call builds fresh RouteMeta
 * objects and parameter maps.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendator.android.modules.brand.BrandDetailActivity;
import com.rendator.android.modules.brand.BrandIndexActivity;
import com.rendator.android.modules.brand.MerchantTopicDetailActivity;
import com.rendator.android.modules.common.DisLikeActivity;
import com.rendator.android.modules.compose.ChoiceCategoryActivity;
import com.rendator.android.modules.compose.DynamicGuidanceActivity;
import com.rendator.android.modules.compose.LayerActivity;
import com.rendator.android.modules.compose.PublishDynamicActivity;
import com.rendator.android.modules.compose.PublishEntranceActivity;
import com.rendator.android.modules.compose.PublishGuidanceActivity;
import com.rendator.android.modules.compose.PublishSuccessActivity;
import com.rendator.android.modules.compose.PublishTreasureActivity;
import com.rendator.android.modules.compose.PublishVideoActivity;
import com.rendator.android.modules.compose.SelectHashTagActivity;
import com.rendator.android.modules.concerns.AboutUsActivity;
import com.rendator.android.modules.concerns.AppRulesActivity;
import com.rendator.android.modules.concerns.SettingsActivity;
import com.rendator.android.modules.concerns.setting.ui.SettingActivity;
import com.rendator.android.modules.flower.FlowerBargainActivity;
import com.rendator.android.modules.flower.FlowerRecordListActivity;
import com.rendator.android.modules.flower.FlowerTaskActivity;
import com.rendator.android.modules.garden.CreateGardenActivity;
import com.rendator.android.modules.garden.GardenBriefActivity;
import com.rendator.android.modules.garden.GardenIndexActivity;
import com.rendator.android.modules.garden.GardenManagerActivity;
import com.rendator.android.modules.garden.HashTagActivity;
import com.rendator.android.modules.garden.HashTagListActivity;
import com.rendator.android.modules.garden.NewDynamicDetailActivity;
import com.rendator.android.modules.garden.SponsorListActivity;
import com.rendator.android.modules.garden.ThemeJoinedActivity;
import com.rendator.android.modules.garden.ThemeJoinedUserActivity;
import com.rendator.android.modules.garden.ThemeUserFollowListActivity;
import com.rendator.android.modules.garden.TopicCreateCodeActivity;
import com.rendator.android.modules.garden.TopicSquareActivity;
import com.rendator.android.modules.groupbuy.GroupBuyDetailActivity;
import com.rendator.android.modules.groupbuy.GroupBuyListActivity;
import com.rendator.android.modules.groupbuy.GroupBuyMineActivity;
import com.rendator.android.modules.groupbuy.GroupBuyShanDetailActivity;
import com.rendator.android.modules.groupbuy.GroupBuyStatusActivity;
import com.rendator.android.modules.groupbuy.GroupBuyStatusShanActivity;
import com.rendator.android.modules.groupbuy.GroupOrderActivity;
import com.rendator.android.modules.growth.ApplyMorePointActivity;
import com.rendator.android.modules.growth.ForNewUserActivity;
import com.rendator.android.modules.growth.GroupMoneyActivity;
import com.rendator.android.modules.growth.HongtaoKRuleActivity;
import com.rendator.android.modules.growth.MyPrizeActivity;
import com.rendator.android.modules.growth.PublishHongtaoKActivity;
import com.rendator.android.modules.growth.ReceivePrizeActivity;
import com.rendator.android.modules.growth.RedPacketActivity;
import com.rendator.android.modules.growth.RedPacketGetActivity;
import com.rendator.android.modules.growth.RedPacketRainActivity;
import com.rendator.android.modules.growth.SharingGoActivity;
import com.rendator.android.modules.growth.SharingGoLotteryActivity;
import com.rendator.android.modules.home.MainActivity;
import com.rendator.android.modules.message.ConversationListActivity;
import com.rendator.android.modules.message.NotificationListActivity;
import com.rendator.android.modules.mine.AddressEditActivity;
import com.rendator.android.modules.mine.AddressIndexActivity;
import com.rendator.android.modules.mine.CollectionIndexActivity;
import com.rendator.android.modules.mine.EditIntroduceActivity;
import com.rendator.android.modules.mine.FollowListActivity;
import com.rendator.android.modules.mine.UserInfoActivity;
import com.rendator.android.modules.mine.VideoListActivity;
import com.rendator.android.modules.myhome.ui.ImageActivity;
import com.rendator.android.modules.myhome.ui.MyHomeActivity;
import com.rendator.android.modules.order.ConfirmOrderActivity;
import com.rendator.android.modules.order.ConfirmPreOrderActivity;
import com.rendator.android.modules.order.CouponListActivity;
import com.rendator.android.modules.order.CouponSelectActivity;
import com.rendator.android.modules.order.FeedbackSuccessActivity;
import com.rendator.android.modules.order.GiverCourierVisitActivity;
import com.rendator.android.modules.order.GiverVisitTimeActivity;
import com.rendator.android.modules.order.MineTopicsActivity;
import com.rendator.android.modules.order.MyTakerGiverActivity;
import com.rendator.android.modules.order.OrderBidListActivity;
import com.rendator.android.modules.order.OrderFeedbackActivity;
import com.rendator.android.modules.order.OrderGiverDetailActivity;
import com.rendator.android.modules.order.OrderReceivedDetailActivity;
import com.rendator.android.modules.order.OrderReviewActivity;
import com.rendator.android.modules.order.OrderSuccessActivity;
import com.rendator.android.modules.order.OrderSuccessForNewActivity;
import com.rendator.android.modules.order.OrderTakerListActivity;
import com.rendator.android.modules.order.RootConfirmOrderActivity;
import com.rendator.android.modules.payment.GroupPayActivity;
import com.rendator.android.modules.payment.PayTypeSelectActivity;
import com.rendator.android.modules.splash.ui.OpenScreenActivity;
import com.rendator.android.modules.support.CaptureActivity;
import com.rendator.android.modules.support.ChoiceAreaActivity;
import com.rendator.android.modules.support.CommentChildListActivity;
import com.rendator.android.modules.support.CommentListActivity;
import com.rendator.android.modules.support.ImageViewActivity;
import com.rendator.android.modules.support.LocationActivity;
import com.rendator.android.modules.support.PlayVideoActivity;
import com.rendator.android.modules.support.PosterShareActivity;
import com.rendator.android.modules.support.ScaleImageActivity;
import com.rendator.android.modules.support.SearchIndexActivity;
import com.rendator.android.modules.support.WebViewActivity;
import com.rendator.android.modules.taker.ApplyListActivity;
import com.rendator.android.modules.topic.ApplySuccessActivity;
import com.rendator.android.modules.topic.ApplyTopicActivity;
import com.rendator.android.modules.topic.BidRecordListActivity;
import com.rendator.android.modules.topic.NewTopicDetailActivity;
import com.rendator.android.modules.topic.ReduceRecordActivity;
import com.rendator.android.modules.topic.SimilarTreasureActivity;
import com.rendator.android.modules.topic.TopicListActivity;
import com.rendator.android.third.tinker.TinkerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup with no fields, so any instance can fill any number of maps. Repeated
 * loadInto calls on one instance put the same paths with equivalent metadata.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Puts 106 entries, one per statement, and returns nothing. The atlas must be non-null and must
   * accept put, or the first put throws before anything is added. Map.put replaces the value under
   * an equal key. Calling this twice on one map therefore still leaves the same 106 keys, but they
   * point at the newer RouteMeta objects, and anything the caller stored earlier under one of
   * these paths is overwritten. The paths are listed in ascending string order only for reading; a
   * HashMap-style atlas keeps its own order.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter argument marks a route that declares no parameters; routes that take extras
    // pass a map instead. In every entry the map key is repeated as the path argument and the
    // group is "app". Renaming a route means changing both path strings in the same statement, or
    // lookups by the new key return metadata that still carries the old path.
    atlas.put("/app/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/app/about_us", "app", null, -1, 0x80000000));
    // The double-brace form creates an anonymous HashMap subclass whose instance initializer runs
    // the inner puts. Because loadInto is an instance method, each such map also holds a reference
    // to this group object. The values are integer codes, not default values: lockFlower and
    // flower both map to 3.
    atlas.put("/app/activity_flower_record_list", RouteMeta.build(RouteType.ACTIVITY, FlowerRecordListActivity.class, "/app/activity_flower_record_list", "app", new HashMap<String, Integer>() {{put("lockFlower", 3); put("flower", 3); }}, -1, 0x80000000));
    // Parameter names are plain string keys, so callers must spell and case address and id exactly
    // as written. The codes are set per name within this route: id carries 3 and address carries
    // 8.
    atlas.put("/app/address_choice_area", RouteMeta.build(RouteType.ACTIVITY, ChoiceAreaActivity.class, "/app/address_choice_area", "app", new HashMap<String, Integer>() {{put("address", 8); put("id", 3); }}, -1, 0x80000000));
    // The two trailing arguments are the same in every entry: -1, and 0x80000000, the int literal
    // with only its sign bit set. Changing them for one route affects only that route's RouteMeta.
    atlas.put("/app/address_edit", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/app/address_edit", "app", new HashMap<String, Integer>() {{put("data", 8); }}, -1, 0x80000000));
    atlas.put("/app/address_index", RouteMeta.build(RouteType.ACTIVITY, AddressIndexActivity.class, "/app/address_index", "app", new HashMap<String, Integer>() {{put("address", 8); put("selected_id", 3); put("type", 3); }}, -1, 0x80000000));
    atlas.put("/app/app_rule", RouteMeta.build(RouteType.ACTIVITY, AppRulesActivity.class, "/app/app_rule", "app", null, -1, 0x80000000));
    // apply_list is the only parameter in this group registered with code 10. It sits beside two
    // code-8 parameters, which shows that one route's map may mix codes freely.
    atlas.put("/app/apply_list", RouteMeta.build(RouteType.ACTIVITY, ApplyListActivity.class, "/app/apply_list", "app", new HashMap<String, Integer>() {{put("source", 8); put("topic_id", 8); put("apply_list", 10); }}, -1, 0x80000000));
    atlas.put("/app/apply_more_point", RouteMeta.build(RouteType.ACTIVITY, ApplyMorePointActivity.class, "/app/apply_more_point", "app", new HashMap<String, Integer>() {{put("qrImageUrl", 8); put("wxId", 8); }}, -1, 0x80000000));
    atlas.put("/app/apply_success", RouteMeta.build(RouteType.ACTIVITY, ApplySuccessActivity.class, "/app/apply_success", "app", new HashMap<String, Integer>() {{put("applyId", 3); }}, -1, 0x80000000));
    // Paths and class names do not have to agree. /app/available_index opens TopicListActivity, so
    // navigation code must use the registered path string and never one derived from a class name.
    atlas.put("/app/available_index", RouteMeta.build(RouteType.ACTIVITY, TopicListActivity.class, "/app/available_index", "app", new HashMap<String, Integer>() {{put("type", 8); put("userId", 8); }}, -1, 0x80000000));
    atlas.put("/app/bid_record_list", RouteMeta.build(RouteType.ACTIVITY, BidRecordListActivity.class, "/app/bid_record_list", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/brand", RouteMeta.build(RouteType.ACTIVITY, BrandIndexActivity.class, "/app/brand", "app", null, -1, 0x80000000));
    atlas.put("/app/brand_detail", RouteMeta.build(RouteType.ACTIVITY, BrandDetailActivity.class, "/app/brand_detail", "app", new HashMap<String, Integer>() {{put("brand_name", 8); put("brand_desc", 8); put("brand_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/capture_code", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/app/capture_code", "app", new HashMap<String, Integer>() {{put("type", 8); }}, -1, 0x80000000));
    atlas.put("/app/collection_index", RouteMeta.build(RouteType.ACTIVITY, CollectionIndexActivity.class, "/app/collection_index", "app", null, -1, 0x80000000));
    // The key topicID is cased differently from topicId and topic_id used by other routes. Keys
    // are compared as exact strings, so each route's own spelling is the one a caller must pass.
    atlas.put("/app/comment_item_detail", RouteMeta.build(RouteType.ACTIVITY, CommentChildListActivity.class, "/app/comment_item_detail", "app", new HashMap<String, Integer>() {{put("topicID", 8); put("commId", 3); }}, -1, 0x80000000));
    atlas.put("/app/comment_list", RouteMeta.build(RouteType.ACTIVITY, CommentListActivity.class, "/app/comment_list", "app", new HashMap<String, Integer>() {{put("topicID", 8); }}, -1, 0x80000000));
    atlas.put("/app/compose_choice", RouteMeta.build(RouteType.ACTIVITY, PublishEntranceActivity.class, "/app/compose_choice", "app", null, -1, 0x80000000));
    atlas.put("/app/compose_topic", RouteMeta.build(RouteType.ACTIVITY, CreateGardenActivity.class, "/app/compose_topic", "app", null, -1, 0x80000000));
    // Two order-confirmation routes point at different classes. /app/confirm_next_order opens
    // ConfirmOrderActivity and declares no parameters. /app/confirm_order, the next entry, opens
    // RootConfirmOrderActivity and declares topic_id and order_id.
    atlas.put("/app/confirm_next_order", RouteMeta.build(RouteType.ACTIVITY, ConfirmOrderActivity.class, "/app/confirm_next_order", "app", null, -1, 0x80000000));
    atlas.put("/app/confirm_order", RouteMeta.build(RouteType.ACTIVITY, RootConfirmOrderActivity.class, "/app/confirm_order", "app", new HashMap<String, Integer>() {{put("topic_id", 8); put("order_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/confirm_pre_order", RouteMeta.build(RouteType.ACTIVITY, ConfirmPreOrderActivity.class, "/app/confirm_pre_order", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/coupon_list", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/app/coupon_list", "app", null, -1, 0x80000000));
    // /app/description resolves to ConversationListActivity and declares no parameters. Anything
    // looking up this screen has to use this exact path.
    atlas.put("/app/description", RouteMeta.build(RouteType.ACTIVITY, ConversationListActivity.class, "/app/description", "app", null, -1, 0x80000000));
    // Several names in one map may share a code: all five keys here (auditId, topicId, commentId,
    // type and userId) carry 8. Order inside the initializer does not matter, since each name is a
    // distinct key.
    atlas.put("/app/dislike", RouteMeta.build(RouteType.ACTIVITY, DisLikeActivity.class, "/app/dislike", "app", new HashMap<String, Integer>() {{put("auditId", 8); put("topicId", 8); put("commentId", 8); put("type", 8); put("userId", 8); }}, -1, 0x80000000));
    atlas.put("/app/dynamic_guidance", RouteMeta.build(RouteType.ACTIVITY, DynamicGuidanceActivity.class, "/app/dynamic_guidance", "app", null, -1, 0x80000000));
    atlas.put("/app/flower_bargain", RouteMeta.build(RouteType.ACTIVITY, FlowerBargainActivity.class, "/app/flower_bargain", "app", new HashMap<String, Integer>() {{put("topic_id", 8); put("invite_user_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/flower_task", RouteMeta.build(RouteType.ACTIVITY, FlowerTaskActivity.class, "/app/flower_task", "app", null, -1, 0x80000000));
    // Here type carries code 3, while /app/capture_code and /app/available_index register type
    // with 8. The code belongs to the route's map, not to the name, so the same name can differ
    // between routes.
    atlas.put("/app/follow_list", RouteMeta.build(RouteType.ACTIVITY, FollowListActivity.class, "/app/follow_list", "app", new HashMap<String, Integer>() {{put("type", 3); put("userId", 8); }}, -1, 0x80000000));
    atlas.put("/app/follow_theme_user", RouteMeta.build(RouteType.ACTIVITY, ThemeUserFollowListActivity.class, "/app/follow_theme_user", "app", new HashMap<String, Integer>() {{put("userId", 8); }}, -1, 0x80000000));
    atlas.put("/app/garden_brief", RouteMeta.build(RouteType.ACTIVITY, GardenBriefActivity.class, "/app/garden_brief", "app", new HashMap<String, Integer>() {{put("brief", 8); put("topicId", 8); put("banner", 8); }}, -1, 0x80000000));
    atlas.put("/app/garden_manager", RouteMeta.build(RouteType.ACTIVITY, GardenManagerActivity.class, "/app/garden_manager", "app", new HashMap<String, Integer>() {{put("topicId", 8); }}, -1, 0x80000000));
    atlas.put("/app/giver_courier_visit", RouteMeta.build(RouteType.ACTIVITY, GiverCourierVisitActivity.class, "/app/giver_courier_visit", "app", new HashMap<String, Integer>() {{put("order_id", 8); }}, -1, 0x80000000));
    // Three parameters, all code 8, including status. The parameter map sits in the same argument
    // slot for every route, between the group name and the -1.
    atlas.put("/app/giver_order_detail", RouteMeta.build(RouteType.ACTIVITY, OrderGiverDetailActivity.class, "/app/giver_order_detail", "app", new HashMap<String, Integer>() {{put("topic_id", 8); put("order_id", 8); put("status", 8); }}, -1, 0x80000000));
    atlas.put("/app/giver_visit_time", RouteMeta.build(RouteType.ACTIVITY, GiverVisitTimeActivity.class, "/app/giver_visit_time", "app", null, -1, 0x80000000));
    // The group-buy routes on this and the following lines declare no parameters. Each one passes
    // null, so none of them has a parameter map.
    atlas.put("/app/group_buy", RouteMeta.build(RouteType.ACTIVITY, GroupBuyListActivity.class, "/app/group_buy", "app", null, -1, 0x80000000));
    atlas.put("/app/group_buy_detail", RouteMeta.build(RouteType.ACTIVITY, GroupBuyDetailActivity.class, "/app/group_buy_detail", "app", null, -1, 0x80000000));
    atlas.put("/app/group_buy_shan_detail", RouteMeta.build(RouteType.ACTIVITY, GroupBuyShanDetailActivity.class, "/app/group_buy_shan_detail", "app", null, -1, 0x80000000));
    atlas.put("/app/group_buy_shan_status", RouteMeta.build(RouteType.ACTIVITY, GroupBuyStatusShanActivity.class, "/app/group_buy_shan_status", "app", null, -1, 0x80000000));
    atlas.put("/app/group_buy_status", RouteMeta.build(RouteType.ACTIVITY, GroupBuyStatusActivity.class, "/app/group_buy_status", "app", null, -1, 0x80000000));
    atlas.put("/app/group_money_index", RouteMeta.build(RouteType.ACTIVITY, GroupMoneyActivity.class, "/app/group_money_index", "app", null, -1, 0x80000000));
    atlas.put("/app/group_order", RouteMeta.build(RouteType.ACTIVITY, GroupOrderActivity.class, "/app/group_order", "app", null, -1, 0x80000000));
    // force_money is the only code-3 entry among five parameters. The other four, topicId,
    // address, name and tel, carry 8.
    atlas.put("/app/group_pay", RouteMeta.build(RouteType.ACTIVITY, GroupPayActivity.class, "/app/group_pay", "app", new HashMap<String, Integer>() {{put("topicId", 8); put("address", 8); put("force_money", 3); put("name", 8); put("tel", 8); }}, -1, 0x80000000));
    atlas.put("/app/hash_tag", RouteMeta.build(RouteType.ACTIVITY, HashTagActivity.class, "/app/hash_tag", "app", new HashMap<String, Integer>() {{put("id", 3); put("type", 3); }}, -1, 0x80000000));
    atlas.put("/app/hash_tag_list", RouteMeta.build(RouteType.ACTIVITY, HashTagListActivity.class, "/app/hash_tag_list", "app", null, -1, 0x80000000));
    // /app/hashtag_detail opens NewDynamicDetailActivity with a single topic_id of code 8. The
    // path segment does not follow the class name.
    atlas.put("/app/hashtag_detail", RouteMeta.build(RouteType.ACTIVITY, NewDynamicDetailActivity.class, "/app/hashtag_detail", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/hongtaok_rule", RouteMeta.build(RouteType.ACTIVITY, HongtaoKRuleActivity.class, "/app/hongtaok_rule", "app", new HashMap<String, Integer>() {{put("button", 8); put("ruleImageUrl", 8); put("exchangePath", 8); }}, -1, 0x80000000));
    atlas.put("/app/imageview", RouteMeta.build(RouteType.ACTIVITY, ImageViewActivity.class, "/app/imageview", "app", null, -1, 0x80000000));
    atlas.put("/app/introduce_index", RouteMeta.build(RouteType.ACTIVITY, EditIntroduceActivity.class, "/app/introduce_index", "app", null, -1, 0x80000000));
    atlas.put("/app/invite_code", RouteMeta.build(RouteType.ACTIVITY, TopicCreateCodeActivity.class, "/app/invite_code", "app", null, -1, 0x80000000));
    // Names that look related can carry different codes: locateCity is 8 while locateCity2 is 9.
    // They are independent keys in the map.
    atlas.put("/app/location", RouteMeta.build(RouteType.ACTIVITY, LocationActivity.class, "/app/location", "app", new HashMap<String, Integer>() {{put("locateCity", 8); put("locateCity2", 9); }}, -1, 0x80000000));
    // tabIndex is registered with code 3 here. It carries the same code in every route of this
    // group that declares it: /app/mine/give, /app/my/home, /app/my_taker_giver, /app/order_list
    // and /app/theme_detail.
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", new HashMap<String, Integer>() {{put("tabIndex", 3); }}, -1, 0x80000000));
    atlas.put("/app/merchant_topic_detail", RouteMeta.build(RouteType.ACTIVITY, MerchantTopicDetailActivity.class, "/app/merchant_topic_detail", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    // This path has three segments, yet the group argument is still "app". The group is passed
    // explicitly rather than taken from the path, so deeper paths such as /app/mine/give and
    // /app/my/home stay in this group.
    atlas.put("/app/mine/give", RouteMeta.build(RouteType.ACTIVITY, MineTopicsActivity.class, "/app/mine/give", "app", new HashMap<String, Integer>() {{put("tabIndex", 3); put("type", 8); put("cateIndex", 3); }}, -1, 0x80000000));
    // Three parameters: tabbarIndex and tabIndex as code 3, and userId as code 8. The names
    // tabbarIndex and tabIndex differ by one segment and are separate keys.
    atlas.put("/app/my/home", RouteMeta.build(RouteType.ACTIVITY, MyHomeActivity.class, "/app/my/home", "app", new HashMap<String, Integer>() {{put("tabbarIndex", 3); put("tabIndex", 3); put("userId", 8); }}, -1, 0x80000000));
    atlas.put("/app/my/image", RouteMeta.build(RouteType.ACTIVITY, ImageActivity.class, "/app/my/image", "app", new HashMap<String, Integer>() {{put("image_url", 8); put("title", 8); }}, -1, 0x80000000));
    atlas.put("/app/my_group_buy", RouteMeta.build(RouteType.ACTIVITY, GroupBuyMineActivity.class, "/app/my_group_buy", "app", null, -1, 0x80000000));
    atlas.put("/app/my_prize", RouteMeta.build(RouteType.ACTIVITY, MyPrizeActivity.class, "/app/my_prize", "app", null, -1, 0x80000000));
    atlas.put("/app/my_taker_giver", RouteMeta.build(RouteType.ACTIVITY, MyTakerGiverActivity.class, "/app/my_taker_giver", "app", new HashMap<String, Integer>() {{put("tabIndex", 3); }}, -1, 0x80000000));
    atlas.put("/app/new_user", RouteMeta.build(RouteType.ACTIVITY, ForNewUserActivity.class, "/app/new_user", "app", null, -1, 0x80000000));
    atlas.put("/app/notification_list", RouteMeta.build(RouteType.ACTIVITY, NotificationListActivity.class, "/app/notification_list", "app", new HashMap<String, Integer>() {{put("conversationType", 8); put("conversationId", 8); put("title", 8); }}, -1, 0x80000000));
    // The key data carries code 9 here but 8 on /app/address_edit. The same name therefore maps to
    // different codes in different routes.
    atlas.put("/app/open_screen", RouteMeta.build(RouteType.ACTIVITY, OpenScreenActivity.class, "/app/open_screen", "app", new HashMap<String, Integer>() {{put("data", 9); }}, -1, 0x80000000));
    atlas.put("/app/order_bid_list", RouteMeta.build(RouteType.ACTIVITY, OrderBidListActivity.class, "/app/order_bid_list", "app", null, -1, 0x80000000));
    atlas.put("/app/order_completion", RouteMeta.build(RouteType.ACTIVITY, OrderReceivedDetailActivity.class, "/app/order_completion", "app", null, -1, 0x80000000));
    // newFeedback is the only parameter in this group registered with code 0. It sits in a
    // five-entry map alongside fromChannel as 3 and topic_id, topic_user_id and order_id as 8.
    atlas.put("/app/order_feedback", RouteMeta.build(RouteType.ACTIVITY, OrderFeedbackActivity.class, "/app/order_feedback", "app", new HashMap<String, Integer>() {{put("fromChannel", 3); put("topic_id", 8); put("topic_user_id", 8); put("newFeedback", 0); put("order_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/order_feedback_success", RouteMeta.build(RouteType.ACTIVITY, FeedbackSuccessActivity.class, "/app/order_feedback_success", "app", null, -1, 0x80000000));
    atlas.put("/app/order_list", RouteMeta.build(RouteType.ACTIVITY, OrderTakerListActivity.class, "/app/order_list", "app", new HashMap<String, Integer>() {{put("tabIndex", 3); }}, -1, 0x80000000));
    atlas.put("/app/order_success", RouteMeta.build(RouteType.ACTIVITY, OrderSuccessActivity.class, "/app/order_success", "app", new HashMap<String, Integer>() {{put("orderId", 8); }}, -1, 0x80000000));
    atlas.put("/app/order_success_for_new", RouteMeta.build(RouteType.ACTIVITY, OrderSuccessForNewActivity.class, "/app/order_success_for_new", "app", new HashMap<String, Integer>() {{put("order_id", 8); }}, -1, 0x80000000));
    // The largest parameter map in the group, with nine names. Six are code 8 (user_cell,
    // user_name, remark, topic_id, order_id, user_add) and three are code 3 (order_ctime,
    // coupon_id, fee).
    atlas.put("/app/pay_select", RouteMeta.build(RouteType.ACTIVITY, PayTypeSelectActivity.class, "/app/pay_select", "app", new HashMap<String, Integer>() {{put("user_cell", 8); put("order_ctime", 3); put("coupon_id", 3); put("user_name", 8); put("fee", 3); put("remark", 8); put("topic_id", 8); put("order_id", 8); put("user_add", 8); }}, -1, 0x80000000));
    atlas.put("/app/play_video", RouteMeta.build(RouteType.ACTIVITY, PlayVideoActivity.class, "/app/play_video", "app", new HashMap<String, Integer>() {{put("videoUrl", 8); put("placeholderUrl", 8); }}, -1, 0x80000000));
    atlas.put("/app/publish_add_hashtag", RouteMeta.build(RouteType.ACTIVITY, SelectHashTagActivity.class, "/app/publish_add_hashtag", "app", new HashMap<String, Integer>() {{put("sourceType", 3); }}, -1, 0x80000000));
    atlas.put("/app/publish_guild", RouteMeta.build(RouteType.ACTIVITY, PublishGuidanceActivity.class, "/app/publish_guild", "app", null, -1, 0x80000000));
    // topic_id carries code 3 on this route, while most other routes register it as 8. hash_tag is
    // 8 here but 9 on /app/publish_treasure, so the codes must be checked per route.
    atlas.put("/app/publish_hashtag", RouteMeta.build(RouteType.ACTIVITY, PublishDynamicActivity.class, "/app/publish_hashtag", "app", new HashMap<String, Integer>() {{put("hash_tag", 8); put("topic_id", 3); }}, -1, 0x80000000));
    atlas.put("/app/publish_hongtaok", RouteMeta.build(RouteType.ACTIVITY, PublishHongtaoKActivity.class, "/app/publish_hongtaok", "app", new HashMap<String, Integer>() {{put("topicId", 8); }}, -1, 0x80000000));
    atlas.put("/app/publish_layer", RouteMeta.build(RouteType.ACTIVITY, LayerActivity.class, "/app/publish_layer", "app", new HashMap<String, Integer>() {{put("transactionRawY", 3); }}, -1, 0x80000000));
    atlas.put("/app/publish_success", RouteMeta.build(RouteType.ACTIVITY, PublishSuccessActivity.class, "/app/publish_success", "app", new HashMap<String, Integer>() {{put("publish_type", 8); put("topic_id", 8); }}, -1, 0x80000000));
    // Mixes three codes in one map: hash_tag 9, priceType 3 and topic_id 8.
    atlas.put("/app/publish_treasure", RouteMeta.build(RouteType.ACTIVITY, PublishTreasureActivity.class, "/app/publish_treasure", "app", new HashMap<String, Integer>() {{put("hash_tag", 9); put("priceType", 3); put("topic_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/publish_type", RouteMeta.build(RouteType.ACTIVITY, ChoiceCategoryActivity.class, "/app/publish_type", "app", new HashMap<String, Integer>() {{put("parent_id", 3); }}, -1, 0x80000000));
    atlas.put("/app/publish_video_new", RouteMeta.build(RouteType.ACTIVITY, PublishVideoActivity.class, "/app/publish_video_new", "app", new HashMap<String, Integer>() {{put("topic_title", 8); put("topic_id", 8); put("order_id", 8); }}, -1, 0x80000000));
    // ymdTime is code 3 here but code 8 on /app/sharing_go_lottery. The neighbouring id carries 3
    // on both routes, and topicId carries 8 on both.
    atlas.put("/app/receive_prize", RouteMeta.build(RouteType.ACTIVITY, ReceivePrizeActivity.class, "/app/receive_prize", "app", new HashMap<String, Integer>() {{put("topicId", 8); put("ymdTime", 3); put("id", 3); }}, -1, 0x80000000));
    atlas.put("/app/red_packet_rain", RouteMeta.build(RouteType.ACTIVITY, RedPacketRainActivity.class, "/app/red_packet_rain", "app", new HashMap<String, Integer>() {{put("timeBefore", 3); put("picUrl", 8); put("ruleString", 8); put("timeLeft", 3); }}, -1, 0x80000000));
    atlas.put("/app/reduce_record_list", RouteMeta.build(RouteType.ACTIVITY, ReduceRecordActivity.class, "/app/reduce_record_list", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/scale_image", RouteMeta.build(RouteType.ACTIVITY, ScaleImageActivity.class, "/app/scale_image", "app", new HashMap<String, Integer>() {{put("position", 3); put("type", 8); put("url", 8); }}, -1, 0x80000000));
    atlas.put("/app/search_index", RouteMeta.build(RouteType.ACTIVITY, SearchIndexActivity.class, "/app/search_index", "app", new HashMap<String, Integer>() {{put("index", 3); }}, -1, 0x80000000));
    // The key CouponId starts with a capital C, while /app/pay_select uses coupon_id. Because keys
    // are case-sensitive, these are different parameters.
    atlas.put("/app/select_coupon", RouteMeta.build(RouteType.ACTIVITY, CouponSelectActivity.class, "/app/select_coupon", "app", new HashMap<String, Integer>() {{put("orderId", 8); put("CouponId", 3); }}, -1, 0x80000000));
    // /app/setting and /app/setting_index, the next entry, open two distinct classes in different
    // packages, SettingActivity and SettingsActivity. Neither declares parameters.
    atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, 0x80000000));
    atlas.put("/app/setting_index", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/app/setting_index", "app", null, -1, 0x80000000));
    atlas.put("/app/share_poster", RouteMeta.build(RouteType.ACTIVITY, PosterShareActivity.class, "/app/share_poster", "app", new HashMap<String, Integer>() {{put("share_info", 8); put("url", 8); }}, -1, 0x80000000));
    atlas.put("/app/sharing_go", RouteMeta.build(RouteType.ACTIVITY, SharingGoActivity.class, "/app/sharing_go", "app", null, -1, 0x80000000));
    atlas.put("/app/sharing_go_lottery", RouteMeta.build(RouteType.ACTIVITY, SharingGoLotteryActivity.class, "/app/sharing_go_lottery", "app", new HashMap<String, Integer>() {{put("topicId", 8); put("ymdTime", 8); put("id", 3); }}, -1, 0x80000000));
    atlas.put("/app/sign_in_red_packet", RouteMeta.build(RouteType.ACTIVITY, RedPacketActivity.class, "/app/sign_in_red_packet", "app", null, -1, 0x80000000));
    atlas.put("/app/sign_in_red_packet_get", RouteMeta.build(RouteType.ACTIVITY, RedPacketGetActivity.class, "/app/sign_in_red_packet_get", "app", null, -1, 0x80000000));
    atlas.put("/app/similar_topic", RouteMeta.build(RouteType.ACTIVITY, SimilarTreasureActivity.class, "/app/similar_topic", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/sponsor_list", RouteMeta.build(RouteType.ACTIVITY, SponsorListActivity.class, "/app/sponsor_list", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    // /app/theme_detail opens GardenIndexActivity, with tabIndex and id both as code 3.
    atlas.put("/app/theme_detail", RouteMeta.build(RouteType.ACTIVITY, GardenIndexActivity.class, "/app/theme_detail", "app", new HashMap<String, Integer>() {{put("tabIndex", 3); put("id", 3); }}, -1, 0x80000000));
    atlas.put("/app/theme_joined", RouteMeta.build(RouteType.ACTIVITY, ThemeJoinedActivity.class, "/app/theme_joined", "app", null, -1, 0x80000000));
    atlas.put("/app/theme_user_list", RouteMeta.build(RouteType.ACTIVITY, ThemeJoinedUserActivity.class, "/app/theme_user_list", "app", new HashMap<String, Integer>() {{put("theme_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/tinker", RouteMeta.build(RouteType.ACTIVITY, TinkerActivity.class, "/app/tinker", "app", null, -1, 0x80000000));
    atlas.put("/app/topic_apply", RouteMeta.build(RouteType.ACTIVITY, ApplyTopicActivity.class, "/app/topic_apply", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    atlas.put("/app/topic_detail", RouteMeta.build(RouteType.ACTIVITY, NewTopicDetailActivity.class, "/app/topic_detail", "app", new HashMap<String, Integer>() {{put("topic_id", 8); }}, -1, 0x80000000));
    // /app/topic_review_index opens OrderReviewActivity. topic_id is 8 and topic_status is 3.
    atlas.put("/app/topic_review_index", RouteMeta.build(RouteType.ACTIVITY, OrderReviewActivity.class, "/app/topic_review_index", "app", new HashMap<String, Integer>() {{put("topic_id", 8); put("topic_status", 3); }}, -1, 0x80000000));
    atlas.put("/app/topic_square", RouteMeta.build(RouteType.ACTIVITY, TopicSquareActivity.class, "/app/topic_square", "app", null, -1, 0x80000000));
    atlas.put("/app/user_info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/app/user_info", "app", new HashMap<String, Integer>() {{put("userId", 8); }}, -1, 0x80000000));
    atlas.put("/app/videos_index", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class, "/app/videos_index", "app", null, -1, 0x80000000));
    // Last put: once it returns, all 106 paths are present in atlas. Six parameters: action is
    // code 3 and buttonName, actionUrl, title, type and url are 8.
    atlas.put("/app/webview_index", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webview_index", "app", new HashMap<String, Integer>() {{put("buttonName", 8); put("actionUrl", 8); put("action", 3); put("title", 8); put("type", 8); put("url", 8); }}, -1, 0x80000000));
  }
}
