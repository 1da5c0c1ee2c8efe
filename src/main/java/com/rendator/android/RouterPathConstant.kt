/*
 * A central table of route path strings, each beginning with /app/, grouped by feature area: home,
 * login, orders, profile, flowers, publishing, search, comments and web pages. Keeping each path
 * in one named constant means the route string is written in only one place. They are compile-time
 * constants in the interface's companion object, so Kotlin inlines them, and they can be used as
 * annotation arguments.
 */
package com.rendator.android

/**
 * The interface declares nothing to implement and serves only as a namespace for the companion's
 * constants.
 */
interface RouterPathConstant {

    /**
     * const val is allowed only in an object, a companion object or at top level; callers reach
     * each value as RouterPathConstant.NAME.
     */
    companion object {
        /**
         * 主页相关
         */
        const val APP_MAIN_INDEX = "/app/main"
        /**
         * Every path in the table is distinct; a duplicated string would make two names resolve to
         * one destination.
         */
        const val APP_MAIN_BRAND = "/app/brand"
        const val APP_BRAND_DETAIL = "/app/brand_detail"
        const val APP_TOPIC_DETAIL = "/app/topic_detail"
        const val APP_VIDEOS_INDEX = "/app/videos_index"
        /**
         * The constant name and the path segment differ. Routing goes by the string, so renaming
         * the constant leaves routing unchanged, while editing the string changes the route.
         */
        const val APP_TOPIC_LIST = "/app/available_index"        // 话题中心、也是可拍选题


        /**
         * 登录相关
         */
        const val APP_LOGIN_INDEX = "/app/login_index"
        const val APP_MOBILE_LOGIN = "/app/mobile_login"
        const val APP_INTRODUCE_INDEX = "/app/introduce_index"


        /**
         * 订单相关
         */
        const val APP_ORDER_LIST = "/app/order_list"
        const val APP_ORDER_BID = "/app/order_bid_list"
        const val APP_ORDER_GIVER = "/app/order_giver_list"
        const val APP_CONFIRM_ORDER = "/app/confirm_order"
        const val APP_ORDER_SUCCESS = "/app/order_success"
        const val APP_GIVER_DETAIL = "/app/giver_order_detail"
        const val APP_GIVER_VISIT = "/app/giver_courier_visit"
        const val APP_GIVER_VISIT_TIME = "/app/giver_visit_time"
        const val APP_ORDER_COMPLETION = "/app/order_completion"     // 订单完成



        /**
         * 主角(我的)相关
         */
        const val APP_PERSONAL_INDEX = "/app/personal_index"
        const val APP_STORY_INDEX = "/app/story_index"
        const val APP_FOLLOW_LIST = "/app/follow_list"
        const val APP_USER_INFO = "/app/user_info"
        const val APP_SETTING_INDEX = "/app/setting_index"
        const val APP_ADDRESS_INDEX = "/app/address_index"
        const val APP_ADDRESS_EDIT = "/app/address_edit"
        const val APP_ABOUT_US = "/app/about_us"


        /**
         * 花儿相关
         */
        const val APP_FLOWER_INDEX = "/app/flower_index"
        const val APP_REDUCE_RECORD = "/app/reduce_record_list"
        const val APP_BID_RECORD = "/app/bid_record_list"
        const val APP_FLOWER_HISTORY = "/app/flower_history"
        const val APP_COUPON_LIST = "/app/coupon_list"
        const val APP_SELECT_COUPON = "/app/select_coupon"

        /**
         * 视频相关
         */
        const val APP_VIDEO_CREATION = "/app/video_creation"

        /**
         * 相册选择相关
         */
        const val APP_PUBLISH_TREASURE = "/app/publish_treasure"
        const val APP_PUBLISH_TYPE = "/app/publish_type"
        const val APP_PUBLISH_ADVANCED = "/app/publish_advanced"
        const val APP_PUBLISH_SUCCESS = "/app/publish_success"


        /**
         * 搜索相关
         */
        const val APP_SEARCH_INDEX = "/app/search_index"
        /**
         * This path sits under the search group, but it names image scaling rather than search.
         */
        const val APP_SCALE_IMAGE = "/app/scale_image"

        /**
         *发布话题
         */
        const val APP_RELEASE_TOPIC = "/app/release_topic_index"


        /**
         *评论详情
         */
        const val APP_COMMENT_DETAIL = "/app/comment_item_detail"

        /**
         * 评论
         */
        const val APP_COMMENT_LIST = "/app/comment_list"


        /**
         * 收藏页
         */
        const val APP_COLLECTION_INDEX = "/app/collection_index"

        /**
         * WebView
         */
        const val APP_WEBVIEW_INDEX = "/app/webview_index"

        /**
         * topic审核
         */
        const val APP_TOPIC_REVIEW = "/app/topic_review_index"

    }

}
