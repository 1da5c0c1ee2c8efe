/*
 * Declares the app's string route paths as named compile-time constants, so other code can refer
 * to a path by one shared name instead of repeating the literal. Each path has the form
 * "/first/rest": almost all start with "/app/", the two Flutter entries start with "/flutter/",
 * and a few have more than two segments. Nothing here checks the values, so whoever edits this
 * list must keep every path unique and spelled the same wherever it is used.
 */
package com.rendator.support.constants

/**
 * An interface used only as a holder: it declares no members to implement, and all its content
 * sits in the companion object, so the values are read as RouterPathConstant.NAME.
 */
interface RouterPathConstant {

    /**
     * Each entry is a const val, so its string is inlined into every use site at compile time and
     * can appear in annotation arguments; after a value changes, code that reads it must be
     * recompiled to see the new string.
     */
    companion object {
        /**
         * Distinct constants must hold distinct strings, since anything keyed by these paths sees
         * only the text, not the constant's name.
         */
        const val APP_ADDRESS_INDEX = "/app/address_index"
        const val APP_ADDRESS_EDIT = "/app/address_edit"
        const val APP_CHOICE_AREA = "/app/address_choice_area"
        const val APP_LOCATION = "/app/location"
        const val APP_SELECT_COUPON = "/app/select_coupon"
        const val APP_TOPIC_DETAIL = "/app/topic_detail" //主题的详情
        /**
         * The value ends in theme_detail rather than a garden-like segment; the string, not the
         * constant's name, decides which path is used.
         */
        const val APP_GARDEN_INDEX = "/app/theme_detail"  //花园的详情
        const val APP_RULE = "/app/app_rule"
        const val APP_REDUCE_RECORD = "/app/reduce_record_list"
        const val APP_MAIN_INDEX = "/app/main"
        /**
         * This constant and APP_ROOT_CONFIRM_ORDER carry the same comment but hold different
         * strings, confirm_next_order versus confirm_order, so they are two separate paths.
         */
        const val APP_CONFIRM_ORDER = "/app/confirm_next_order" //确认下单页面
        const val APP_ROOT_CONFIRM_ORDER = "/app/confirm_order"//确认下单页面
        const val APP_ORDER_SUCCESS = "/app/order_success"
        const val APP_ORDER_LIST = "/app/order_list"
        const val APP_BID_RECORD = "/app/bid_record_list"
        const val APP_FOLLOW_LIST = "/app/follow_list"
        const val APP_COUPON_LIST = "/app/coupon_list"
        /**
         * Despite its SUPPORT_ prefix, the value sits under "/app/" like its neighbours.
         */
        const val SUPPORT_SETTING = "/app/setting"
        const val APP_SETTING_INDEX = "/app/setting_index"
        const val APP_WEBVIEW_INDEX = "/app/webview_index"
        const val APP_HASHTAG_DETAIL = "/app/hashtag_detail"    //标签详情
        const val APP_SCALE_IMAGE = "/app/scale_image"
        const val APP_TOPIC_APPLY = "/app/topic_apply"
        const val APP_RED_PACKET_RAIN = "/app/red_packet_rain"
        const val APP_SIMILAR_TOPIC = "/app/similar_topic"
        const val APP_FOLLOW_THEME_USER = "/app/follow_theme_user"
        const val APP_FOLLOW_NOTIFICATION = "/app/follow_notification"
        const val APP_DISLIKE_REASON = "/app/dislike"
        const val APP_IMAGE_INDEX = "/app/imageview"  //查看原图
        const val APP_STORY_INDEX = "/app/story_index"
        const val APP_TINKER = "/app/tinker"
        const val APP_NEW_USER = "/app/new_user"
        const val APP_PAY_SELECT = "/app/pay_select"
        const val APP_OPEN_SCREEN = "/app/open_screen"
        const val APP_COMMENT_LIST = "/app/comment_list"
        const val APP_THEME_USER_LIST = "/app/theme_user_list"
        const val APP_COMMENT_DETAIL = "/app/comment_item_detail"
        /**
         * The value ends in description, not message; callers get that exact string.
         */
        const val APP_MESSAGE = "/app/description"  //消息通知
        const val APP_NOTIFICATION_LIST = "/app/notification_list"   //消息通知列表
        const val APP_USER_INFO = "/app/user_info"
        const val APP_HONGTAOK_RULE = "/app/hongtaok_rule"
        const val APP_DYNAMIC_GUIDANCE = "/app/dynamic_guidance"
        const val APP_MY_PRIZE = "/app/my_prize"
        const val APP_RECEIVE_PRIZE = "/app/receive_prize"
        const val APP_CAPTURE_CODE = "/app/capture_code"
        /**
         * The value ends in available_index, unrelated in spelling to the name.
         */
        const val APP_TOPIC_LIST = "/app/available_index"
        const val APP_HASH_TAG = "/app/hash_tag"
        const val APP_BRAND_INDEX = "/app/brand"  //品牌详情
        const val APP_HASHTAG_SEARCH = "/app/hashtag_search"  //搜索标签
        const val APP_SEARCH_INDEX = "/app/search_index"  //搜索主页
        const val APP_NEW_HASH_TAG = "/app/new_hash_tag"  //添加或选择标签
        const val APP_HASH_TAG_LIST = "/app/hash_tag_list"  //新增标签列表
        const val APP_PUBLISH_LAYER = "/app/publish_layer"  //选择主题层级
        const val APP_PUBLISH_TYPE = "/app/publish_type"  //选择主题或者礼物
        const val APP_SHARING_GO = "/app/sharing_go"   //蜂鸟
        const val APP_SHARING_GO_LOTTERY = "/app/sharing_go_lottery"   //阳光普照
        /**
         * This path has three segments, as does APP_MINE_GIVE ("/app/mine/give") further down,
         * while most entries have two.
         */
        const val APP_SPLASH_AD = "/app/splash/ad" //开屏广告
        const val APP_TOPIC_REVIEW = "/app/topic_review_index"
        const val APP_TOPIC_SQUARE = "/app/topic_square"  //主题广场
        /**
         * Shares its comment with the next constant, but the values differ by the _get suffix, so
         * they name two paths.
         */
        const val APP_SIGN_IN_RED_PACKET = "/app/sign_in_red_packet"  //签到红包
        const val APP_SIGN_IN_RED_PACKET_GET = "/app/sign_in_red_packet_get"  //签到红包
        const val APP_FLOWER_INDEX = "/app/flower_index"  //未种花
        const val APP_FLOWER_RECORD_LIST = "/app/activity_flower_record_list"  //峰巢记录
        const val APP_GROUP_BUY = "/app/group_buy"  //拼团首页
        const val APP_GROUP_BUY_DETAIL = "/app/group_buy_detail"  //拼团详情
        const val APP_GROUP_ORDER = "/app/group_order"  //拼团订单确认
        const val APP_GROUP_PAY = "/app/group_pay"
        const val APP_GROUP_BUY_STATUS = "/app/group_buy_status"
        const val APP_COMPOSE_TOPIC = "/app/compose_topic"  //组成主题
        const val APP_ABOUT_US = "/app/about_us"
        const val APP_JOINED_THEME = "/app/theme_joined"  //我是该花园的君子
        const val APP_ORDER_SUCCESS_FOR_NEW = "/app/order_success_for_new"  //新客拼团订单完成
        const val APP_ORDER_COMPLETION = "/app/order_completion"  //订单完成页面
        const val APP_ORDER_FEEDBACK = "/app/order_feedback"  //反馈页面
        const val APP_ORDER_FEEDBACK_SUCCESS = "/app/order_feedback_success"
        const val APP_CONFIRM_PRE_ORDER = "/app/confirm_pre_order"  //确认试穿订单
        /**
         * The value carries a _new suffix that the constant name lacks.
         */
        const val APP_PUBLISH_VIDEO = "/app/publish_video_new"  //发布视频
        const val APP_APPLY_MORE_POINT = "/app/apply_more_point"
        const val APP_PUBLISH_HASHTAG = "/app/publish_hashtag"  //选择标签
        const val APP_PUBLISH_TREASURE = "/app/publish_treasure"
        const val APP_GROUP_MONEY_INDEX = "/app/group_money_index"   //花园粉丝分润榜
        const val APP_INVITE_CODE = "/app/invite_code"
        const val APP_PUBLISH_HONGTAOK = "/app/publish_hongtaok"
        const val APP_PUBLISH_SUCCESS = "/app/publish_success"   //发布成功
        const val APP_BRAND_DETAIL = "/app/brand_detail"
        const val APP_GROUP_BUY_SHAN_STATUS = "/app/group_buy_shan_status"   //闪拼团状态
        const val APP_GROUP_BUY_SHAN_DETAIL = "/app/group_buy_shan_detail"   //闪拼团
        const val APP_FLOWER_TASK = "/app/flower_task"
        const val APP_FLOWER_BARGAIN = "/app/flower_bargain"
        const val APP_COMPOSE_CHOICE = "/app/compose_choice"
        const val APP_COLLECTION_INDEX = "/app/collection_index"   //收藏夹
        const val APP_PLAYER_VIDEO = "/app/play_video"   //播放视频
        const val APP_VIDEOS_INDEX = "/app/videos_index"
        const val APP_APPLY_LIST = "/app/apply_list"   //申请列表
        const val APP_GIVER_VISIT = "/app/giver_courier_visit"   //邮递员来访
        const val APP_APPLY_SUCCESS = "/app/apply_success"   //申请成功
        const val APP_GIVER_DETAIL = "/app/giver_order_detail"   //智能分领试穿详情
        const val APP_GIVER_VISIT_TIME = "/app/giver_visit_time"   //邮递员来访时间
        const val APP_MY_TAKER_GIVER = "/app/my_taker_giver"   //我的智能分领
        const val APP_MY_GROUP_BUY = "/app/my_group_buy"
        const val APP_PUBLISH_ADVANCED = "/app/publish_advanced"   //发布高级编辑
        const val APP_PUBLISH_ADD_HASHTAG = "/app/publish_add_hashtag"   //发布标签
        const val APP_INTRODUCE_INDEX = "/app/introduce_index"
        const val APP_ORDER_BID = "/app/order_bid_list"   //订单竞拍


        //FLutter
        const val FLUTTER = "/flutter/flutter"
        /**
         * Both Flutter entries start with "/flutter/" rather than "/app/", and they are the only
         * ones in this list that do.
         */
        const val FLUTTER_ROOT = "/flutter/root"

        /**
         * Placed after the Flutter entries but still under "/app/"; grouping in this list follows
         * the comments, not the path prefix.
         */
        const val APP_MERCHANT_TOPIC_DETAIL = "/app/merchant_topic_detail"   //商家主题详情
        //种子平台
        const val APP_GARDEN_MANAGER = "/app/garden_manager"
        const val APP_GARDEN_BRIEF = "/app/garden_brief"

        //看广告领取
        const val APP_MINE_GIVE = "/app/mine/give"

        const val APP_PUBLISH_GUILD = "/app/publish_guild"

        //分领一发布
        const val APP_SHARE_POSTER="/app/share_poster"

        //众筹
        const val APP_SPONSOR_LIST = "/app/sponsor_list" //众筹列表
    }

}
