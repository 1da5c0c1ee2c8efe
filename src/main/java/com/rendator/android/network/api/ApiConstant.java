/*
 * Gathers the request URLs the Android client calls as string fields on a single interface. Almost
 * every entry joins a prefix from BaseApiConstant to a relative path. The prefix is either
 * baseUrl(HostType) with NORMAL, JIBZ, ACTIVITY or SOCIAL, or one of the fixed TEST_JAVA_BASE_API
 * and UPLOAD_IMAGE_BASE_API fields. One entry is a complete literal address instead. Interface
 * fields are static final, so each prefix is resolved once, when the interface is initialized, and
 * any state baseUrl reads is captured at that moment for the rest of the process. Several names
 * resolve to identical strings, so editing one leaves its twin unchanged.
 */
package com.rendator.android.network.api;

import com.rendator.support.constants.BaseApiConstant;

/**
 * Only fields are declared, and each is implicitly public, static and final. Fields that call
 * baseUrl are not compile-time constants. They are evaluated top to bottom the first time the
 * interface is initialized, so baseUrl runs once per field and never again. The host a URL points
 * at cannot change later by re-reading the field; choosing another host at run time would need a
 * fresh baseUrl call at the point of use.
 */
public interface ApiConstant {
    /**
     * This is the only field holding a complete literal address rather than a prefix joined to a
     * path, so the host selection in BaseApiConstant never affects it. Being a constant
     * expression, the compiler copies its value into each class that reads it. Reading it
     * therefore does not trigger the interface's initialization, and a changed value only reaches
     * callers once they are recompiled.
     */
    String WEB_VIEW_VERSION = "https://static.example/moungo/mobile/version.text";
    /**
     * The result is baseUrl(NORMAL) followed by a relative path with no leading slash. The path
     * separator must therefore come from the end of the prefix. This is the pattern most fields
     * below follow.
     */
    String HOME_INDEX = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/home/index";
    /**
     * This builds exactly the same string as HOME_INDEX above. The two names are separate fields,
     * though, so pointing one at a new path does not move the other.
     */
    String GET_INDEX_TOPIC_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/home/index";
    /**
     * This is the topic list path on the NORMAL host, used with HostType.NORMAL like the home
     * index.
     */
    String GET_TOPIC_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/index";
    /**
     * The value is identical to GET_TOPIC_LIST, path and host both. Callers holding either name
     * reach the same endpoint until one of the two strings is edited.
     */
    String GET_TOPIC_LIST2 = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/index";
    /**
     * Topic detail sits beside the list under the v1/topics path on the NORMAL host. The extra
     * space after the equals sign has no effect on the value.
     */
    String GET_TOPIC_DETAIL =  BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/detail";
    /**
     * The prefix here is the TEST_JAVA_BASE_API field, not a baseUrl call, so the HostType switch
     * does not steer this URL. Its host is whatever that field holds. If that field is itself a
     * constant expression, the whole concatenation is folded at compile time and copied into
     * callers like WEB_VIEW_VERSION.
     */
    String GET_PERSONAL_INFO = BaseApiConstant.TEST_JAVA_BASE_API + "v1/mine/getuserinfo";
    /**
     * The JIBZ host is paired with an ia077/merchant path whose last segment is an opaque code.
     * That segment must be copied exactly, because this string is not composed from anything else.
     */
    String GET_MERCHANT_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ia077/merchant/XSAA00000010";
    /**
     * This is a sibling of GET_MERCHANT_INFO on the same JIBZ host and ia077/merchant path,
     * differing only in the final code segment.
     */
    String IS_NEW_MERCHANT = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ia077/merchant/XSAA00000018";
    /**
     * This path has no v1 version segment, unlike most NORMAL entries above. The version, when
     * present, lives inside the path string rather than in the prefix.
     */
    String GET_USER_SHARE_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "topic/myposttopic";
    /**
     * This shares the topic/ path root and NORMAL host with GET_USER_SHARE_LIST, differing only in
     * the last segment.
     */
    String GET_USER_THANKS_VIDEOS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "topic/mypostvideo";
    /**
     * Like GET_PERSONAL_INFO, the prefix is TEST_JAVA_BASE_API. Both follow lists therefore change
     * host only when that field changes.
     */
    String GET_USER_FOLLOWED_LIST = BaseApiConstant.TEST_JAVA_BASE_API + "v1/mine/getFollowedList";
    /**
     * This uses the TEST_JAVA_BASE_API prefix with an unversioned user/ path, while the followed
     * list above uses v1/mine.
     */
    String GET_USER_FOLLOWER_LIST = BaseApiConstant.TEST_JAVA_BASE_API + "user/myfollowers";
    /**
     * The path mixes case in its segments. It is sent exactly as written, so any case change
     * alters the requested URL.
     */
    String GET_SEARCH_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "search/Topics/search";
    /**
     * This sits on the NORMAL host under a favorite/ path root that no other numbered entry here
     * shares.
     */
    String GET_STORY_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "favorite/cullingvideo";
    /**
     * The mine index is on the NORMAL host. USER_INFO further down reaches a ba037/mine/index path
     * on JIBZ instead; the two differ in host and prefix.
     */
    String GET_MINE_INDEX = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/mine/index";
    /**
     * This one uses the TEST_JAVA_BASE_API prefix with a user/ path, grouping it with the follower
     * list rather than with the baseUrl entries.
     */
    String GET_MY_FLOWER_TASK = BaseApiConstant.TEST_JAVA_BASE_API + "user/myflowertask";
    /**
     * This points at a campain/ path root on the NORMAL host. The spelling is part of the path and
     * must stay as written for the request to match.
     */
    String GET_AVAILABLE_TOPIC_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "campain/mooncakelist";
    /**
     * This uses the JIBZ host with an as/ path root, the same root later used by the similar and
     * no-result recommendation entries.
     */
    String GET_BRAND_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "as/brand/recommend";
    /**
     * This is on the NORMAL host under v1/brands, while the brand list above is on JIBZ. Brand
     * list and brand detail therefore resolve against different hosts.
     */
    String GET_BAND_DETAIL = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/brands/topics";
    /**
     * The address calls start here. They share the JIBZ host and the ba037/address path root, so
     * changing that root means editing every address field by hand.
     */
    String SET_DEFAULT_ADDRESS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/address/updateDefaultAddress";
    /**
     * This is in the same ba037/address family as SET_DEFAULT_ADDRESS, on the JIBZ host.
     */
    String DELETE_ADDRESS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/address/delAddress";
    /**
     * This is the only numbered address entry with a v3 segment after ba037. Its version is pinned
     * separately from its siblings.
     */
    String SAVE_ADDRESS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/v3/address/addOrUpdateUserAddress";
    /**
     * Coupons are served from the NORMAL host under v1/mine, not from the JIBZ address host just
     * above.
     */
    String GET_COUPON_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/mine/getCouponFreight";
    /**
     * This has an unversioned activitycoupon/ root on the NORMAL host.
     */
    String EXCHANGE_COUPON_CODE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "activitycoupon/recharge";
    /**
     * Profile and nickname saves use the TEST_JAVA_BASE_API prefix. The SET_USER_PROFILE and
     * SET_USER_NAME fields further down target ba037/mine on JIBZ, so the pairs reach different
     * servers.
     */
    String SAVE_PROFILE = BaseApiConstant.TEST_JAVA_BASE_API + "v1/mine/set_user_profile";
    /**
     * This is the nickname counterpart of SAVE_PROFILE, with the same TEST_JAVA_BASE_API prefix
     * and the v1/mine root.
     */
    String SAVE_NICKNAME = BaseApiConstant.TEST_JAVA_BASE_API + "v1/mine/set_user_name";
    /**
     * This is on the NORMAL host under v1/like.
     */
    String COLLECT_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/like/topics";
    /**
     * This uses the TEST_JAVA_BASE_API prefix. DO_FOLLOW further down is a separate follow path on
     * JIBZ under ba037/follow.
     */
    String FOLLOWED_USER = BaseApiConstant.TEST_JAVA_BASE_API + "v1/mine/dofollow";
    /**
     * The prefix is UPLOAD_IMAGE_BASE_API rather than a HostType. TOPIC_UPLOAD_IMAGE further down
     * builds the identical string, so both uploads go to one endpoint unless one of them is
     * edited.
     */
    String UPLOAD_FILES = BaseApiConstant.UPLOAD_IMAGE_BASE_API + "upload/cdnimage";
    /**
     * 设置用户的头像
     */
    String UPDATE_USER_AVATAR = BaseApiConstant.TEST_JAVA_BASE_API + "v1/mine/set_user_avatar";
    /**
     * 赠花
     */
    String SHARE_ONE_FLOWER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "topic/sponsor";
    /**
     * 花朵历史
     */
    String FLOWER_HISTORY = BaseApiConstant.TEST_JAVA_BASE_API + "user/myflowerlog";
    /**
     * 获取我的视频圈子列表
     */
    String THANKS_VIDEO_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/mine/myvideolst";
    /**
     * 我收藏的帖子
     */
    String COLLECT_TOPIC_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/mine/my_fav_shares_lst";
    /**
     * 我收藏的视频
     */
    String COLLECT_STORY_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/mine/my_fav_videos_lst";

    /**
     * 删除此视频
     */
    String DELETE_VIDEO_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/mine/delmyvideolst";
    /**
     * 取消收藏
     */
    String CANCEL_COLLECTION_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/mine/cancelLikeTopic";
    /**
     * 生成订单
     */
    String GEN_ORDER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "topic/bidtopic";
    /**
     * 发送短信验证码
     */
    String POST_SMS_CODE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/users/smscode";
    /**
     * 用户登录
     */
    String POST_USER_LOGIN = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/v1/users/login";
    /**
     * 订单加想要的页面
     */
    String POST_ORDER_INFO_PAGE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/orderInfoPage";
    /**
     * 出价记录列表
     */
    String BID_RECORD_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/bids";
    /**
     * 压价记录列表
     */
    String REDUCE_RECORD_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/reduces";
    /**
     * 个人主页时间线
     */
    String USER_TIME_LINE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "user/timeline";
    /**
     * 我发布的帖子
     */
    String MINE_RELEASE_TOPICS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/MineRelease/myposttopic";
    /**
     * 取消订单
     */
    String CANCEL_ORDER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "topic/deltopic";
    /**
     * 获取订单详情
     */
    String ORDER_TOPIC_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/mine/topicinfo";
    /**
     * 再次获取支付请求
     */
    String ORDER_PAY_PACKAGE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/getpaypackage";
    /**
     * 我的订单列表
     */
    String MY_ORDER_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/getmyorderlst";
    /**
     * 根据订单状态获取收到的谢卡
     */
    String THANK_CARD_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "thx/topic/getmylst4radio";

    /**
     * 中标记录
     */
    String ORDER_BID_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/bidList";

    /**
     * 删除中标记录
     */
    String DELETE_BID_RECORD = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/delbidLog";

    /**
     * 微信支付回调
     */
    String POST_WXPAY_CALLBACK = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/wxpaycallback";
    /**
     * 取消订单
     */
    String SET_ORDER_STATUS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/cancelOrder";
    /**
     * 删除订单
     */
    String DELETE_ORDER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/delOrder";
    /**
     * 用户申请提邮
     */
    String APPLY_POST_PRICE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/applyPostag";
    /**
     * 提交快递单
     */
    String APPLY_EXPRESS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/applyExpress";
    /**
     * 保存日志
     */
    String SAVE_LOG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/savelog";
    /**
     * 帖子评论列表
     */
    String COMMENT_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/comments";
    /**
     * 发布评论
     */
    String SEND_COMMENT_CONTNENT = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "topic/docomments";
    /**
     * 点赞
     */
    String LIKE_COMMENT = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "topic/commentlike";

    /**
     * 查询订单更新订单价格
     */
    String POST_REFRESH_ORDER_FEE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/changeAddress";
    /**
     * 获取融云token
     */
    String RONG_IM_TOKEN = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "imchat/rongyun/token";

    /**
     * 话题标签列表
     */
    String GET_HASH_TAG_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/culllist";
    /**
     * 分享相似推荐
     */
    String SIMILAR_TREASURE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "as/similar/recommend";
    /**
     * 根据id获取话题标签
     */
    String GET_HASH_TAGS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/topic/list";
    /**
     * 搜索话题标签
     */
    String SEARCH_HASH_TAG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/search";
    /**
     * 获取地址的区域
     */
    String ADDRESS_AREA_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/address/findAreasByParentAreaId";
    /**
     * 发布富文本帖子上传图片
     */
    String TOPIC_UPLOAD_IMAGE = BaseApiConstant.UPLOAD_IMAGE_BASE_API + "upload/cdnimage";
    /**
     * 搜索主页数据
     */
    String SEARCH_RECOMMENDKW = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa053/search/recommendKw";
    /**
     * 搜索联想词
     */
    String SEARCH_ASSOCIATEKW = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa053/search/associateKw";
    /**
     * 搜索无结果时  推荐宝贝
     */
    String SEARCH_NORESULT_RECOMMEND = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "as/noResult/recommend";
    /**
     * 搜索结果页
     * tab=0综合
     * tab=1最新
     * tab=2话题
     * tab=3用户
     */
    String SEARCH_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ)+"fa053/topic/search/v1";
    /**
     * This joins the JIBZ host to the fa053 search root, the same root SEARCH_TOPIC uses for its
     * tabbed results. Hashtag search has its own path here instead of a tab value.
     */
    String SEARCH_HASHTAG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ)+"fa053/hashtag/search";
    /**
     * This is the user search path under the same fa053 root and JIBZ host as the hashtag and
     * topic search fields above. Unlike those entries, no space surrounds its concatenation, but
     * the value is unaffected.
     */
    String SEARCH_USER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ)+"fa053/user/search";
    /**
     * 拼手气主页面
     */
    String SHARING_GO_INDEX = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/bbh/index";

    /**
     * 预约开奖接口
     */
    String SHARING_GO_NOTICE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/bbh/setNotice";

    /**
     * 开奖
     */
    String SHARING_GO_WINNER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/bbh/winners";

    /**
     * 点击开始摇
     */
    String SHARING_GO_JOIN = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/bbh/join";

    /**
     * 拼手气全部领取
     */
    String SHARING_GO_ORDERS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/bbh/orders";

    /**
     * 拼手气  确定收到物品按钮
     */
    String SHARING_GO_RECEIVE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/bbh/editOrder";
    /**
     * 老数据分类列表
     *
     */
    String FILTER_TOPIC_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "as/index/cate/v1";
    /**
     * 最新老数据
     */
    String HOME_INDEX_TOPICS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "as/index/recommend/v1";
    /**
     * 商家宝贝详情
     */
    String MERCHANT_TOPIC_DETAIL = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ia077/merchant/XSCC00000001";
    /**
     * 话题详情里滚动弹幕
     */
    String TOPIC_DETAIL_DANMAKU = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/danmaku/topics";
    /**
     * 弹框数据获取
     */
    String OPEN_SCREEN = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/popup/info";
    /**
     * 话题详情相关话题推荐
     */
    String HASHTAG_DETAIL_RECOMMEND = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/recommend";
    /**
     * 用户进入话题未登录时可进
     * 用户进入后选择 「不订阅」后，需要再向后台请求接口  /fa/fa055/follow
     * 告知不关注后，后续就不再弹出
     *
     */
    String FOLLOW_HASHTAG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/follow";
    /**
     * 设置/修改用户名
     */
    String SET_USER_NAME = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/mine/setUserName";
    /**
     * 设置/修改用户签名
     */
    String SET_USER_PROFILE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/mine/setUserProfile";

    /**
     * 设置/修改用户头像
     */
    String SET_USER_AVATAR = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/mine/setUserAvatar";

    /**
     * 设置/修改用户背景图信息
     */
    String SET_USER_USER_BACKGROUND_IMG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/mine/setUserBackgroundImg";

    /**
     * 用户已证
     */
    String PHONE_AUTH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/mine/phoneAuth";

    /**
     * 通过用户un,卖家id,买家id查询最新5条话题
     */
    String VIEW = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/visit/view";


    /**
     * 开启足迹
     */
    String VISIT_SETTING = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/visit/setting";

    /**
     * 查看足迹列表
     */
    String VIEWERS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/visit/viewers";


    /**
     * 用户个人信息
     */
    String USER_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/mine/index";

    /**
     * 个人话题列表
     */
    String USER_TOPICS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/mine/topics";

    /**
     * 用户信息
     */
    String CHAT_USER_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "user/getloginuserinfo";

    /**
     * 关注
     */
    String DO_FOLLOW = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/follow/dofollow";

    /**
     * 全局配置
     */
    String GLOBAL_CONFIG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/home/globalConfig";

    /**
     * 版本检查更新
     */
    String CHECK_UPDATE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/AppVersion/index";
    //version=版本号&mold=设备os类型&place=位置(index、findclass、mine)
    String ARTICLES_LISTS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/articles/lists";

    /**
     * 跳转页展示信息
     */

    String JUMP_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/Popup/jumpList";

    /**
     * 跳转页查看详情
     */

    String JUMP_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/Popup/jumpInfo";


    /**
     * 用户相关信息
     */
    String GET_USER_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/v1/mine/loginuserinfo";

    /**
     * 短信验证码认证
     */
    String SMS_CHECK_STATUS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/common/captcha/check";

    /**
     * 数美图形验证码认证
     */
    String SHUMEI_CHECK_STATUS =BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ)+"ba037/common/captcha/verify";

    /**
     * This SMS code path is on JIBZ under ba037 with a v2 segment. POST_SMS_CODE near the top is a
     * different v1 path on NORMAL, so the two names do not share a value.
     */
    String GET_SMS_CODE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/smscode/v2";
    /**
     * 话题详情
     */
    String TOPIC_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/topics/topicInfo";

    /**
     * 新手的话题列表
     */
    String NEW_USER_TOPIC_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "user/newComerList";


    /**
     * 新的红包活动签到
     */
    String RED_PACKET_STATUS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hbpresent/activity/checksigninmoney";
    /**
     * This starts a run of red packet calls that share the ACTIVITY host and the
     * api/hbpresent/activity root, differing only in the last segment.
     */
    String RED_PACKET_SIGN_IN = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hbpresent/activity/signinmoney";
    /**
     * This is in the same api/hbpresent/activity family on the ACTIVITY host as the sign-in entry
     * above.
     */
    String RED_PACKET_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hbpresent/activity/signininviteinfo";
    /**
     * The string is identical to GROUP_MONEY_CASH further down, which uses the same host and path.
     * Editing either name alone leaves the other pointing at the old path.
     */
    String RED_PACKET_GET_CASH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hbpresent/activity/presentrecord";
    /**
     * This closes the hbpresent group; all five of these fields are resolved against ACTIVITY.
     */
    String RED_PACKET_SHARE_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hbpresent/activity/signininvitelist";

    /**
     * 订单评价
     */
    String ORDER_REVIEW = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba040/evaluation/evaluate";
    /**
     * 检查补丁
     */
    String CHECK_PATCH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/home/updateSetting";

    /**
     * 新手的红包雨
     */
    String REDPACKET_RAIN_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "eb062/promotion/skyRain/baseInfo";

    /**
     * 创建新手的红包雨
     */
    String REDPACKET_RAIN_RESULT = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "eb062/promotion/skyRain/newDrawResult";

    /**
     * 拉取新手的红包雨的总红包金额
     */
    String REDPACKET_TOTAL_GAINS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "eb062/promotion/skyRain/newDrawResultTotal";

    /**
     * 帮助好友抢红包
     */
    String REDPACKET_SHARE_SIGN = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "eb062/promotion/skyRain/groupSign";

    /**
     * 话题标签种草社列表
     */
    String THEME_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/mixed/list";

    /**
     * 查看用户种草社成员
     */
    String THEME_USER_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/join/userlist";

    /**
     * 查看我加入的种草社
     */
    String THEME_JOINED_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/user/follow/list";

    /**
     * 查看我的发布
     */
    String THEME_PUBLISH_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "da058/mine/article/publishList";

    /**
     * 查看我的喜欢
     */
    String THEME_COLLECT_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "da058/mine/article/likeList";

    /**
     * 新消息通知更新
     */
    String THEME_NOTICE_SWITCH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/notice/switch";

    /**
     * 首页关闭推荐引导
     */
    String CLOSE_RECOMMEND = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jc029/friend/opt";

    /**
     * 首页手动关注推荐
     */
    String REFRESH_RECOMMEND = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jc029/friend/recommend";

    /**
     * 获取cos上传token
     */
    String COS_TOKEN = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "upload/cosToken";
    /**
     * 从启动FragmentActivity获取详情、日历列表月份、是否能签到与领取花
     */
    String THANKSGIVING_INITIALIZATION = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/thanksGiving/getInitialization";

    /***
     * 获取二维码的url与appid
     */
    String THANKSGIVING_SHOW_QRCODE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/thanksGiving/getQrcodeUrl";

    /**
     * 签到与领花朵
     */
    String FLOWER_SIGN_IN_FRIENDS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/signin/signinflowerlist";

    /**
     * V3新手的红包个人信息
     */
    String GROUP_MONEY_USER_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hb/v3/user/info";
    /**
     * 领取记录
     */
    String GROUP_MONEY_CASH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hbpresent/activity/presentrecord";

    /**
     * 话题广场
     */
    String THEME_SQUARE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/square/hashtag/list";
    /**
     * 发现页
     */
    String DISCOVERY_PAGE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/square/recommend/list";
    /**
     * 热门话题
     */
    String HOT_TOPICS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/square/hashtag/topiclist";
    /**
     * 热门帖子
     * 话题详情页中的热门feed流接口
     * (之后就是之前的话题详情页的评论了)
     */
    String HOT_FEED = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/square/hotfeed/list";
    /**
     * 根据话题名搜索想要的视频/宝贝/帖子
     * 话题搜索接口
     */
    String TOPIC_SEARCH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/search/hashtag";
    /**
     * 【话题标签】根据话题名搜索想要的视频/宝贝/帖子
     */
    String CULLLIST_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/culllist/hashtag";

    /**
     * This creates under the fa055/user root on JIBZ. It sits beside THEME_JOINED_LIST, which uses
     * the same fa055/user prefix.
     */
    String COMPOSE_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/user/create";

    /**
     * The three invitation fields share the JIBZ host and the bb078/invitation root, with no
     * spaces around their concatenation. Only the final segment tells them apart.
     */
    String INVATE_CHECK = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ)+"bb078/invitation/check";
    /**
     * This is the get step of the bb078/invitation family on JIBZ.
     */
    String INVATE_CODE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ)+"bb078/invitation/get";
    /**
     * This is the auth step of the same family, again on JIBZ.
     */
    String INVATE_AUTH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ)+"bb078/invitation/auth";

    /**
     * 全部聊的页面
     */
    String FEED_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jc029/follow/feedlow";
    /**
     * 新的定位接口
     */
    String LIST_ALL_CITY = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/location/listAllCity";

    /**
     * This belongs with LIST_ALL_CITY and GET_CITY under ba037/location on JIBZ.
     */
    String SEARCH_CITY = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/location/search";

    /**
     * This is the only numbered entry using the da059 root. The THEME_PUBLISH_LIST and
     * THEME_COLLECT_LIST fields use da058 instead.
     */
    String TYPE_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "da059/category/frontend/list";
    //取获取当前地理位置
    String GET_CITY = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/location/getCity";
    /**
     * This uses the SOCIAL host with the jd059 root, while several other jd059 fields below use
     * JIBZ. Host and path are chosen independently for each field.
     */
    String ADD_HASHTAG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd059/topic/hashtag/recommend";

    /**
     * This is on the NORMAL host under guideFloatLayer. The root is written in camel case and sent
     * as written.
     */
    String FLOAT_LAYER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "guideFloatLayer/getFloatLayer";

    /**
     * This is the only numbered entry using the da061 root, on the JIBZ host.
     */
    String CATEGORY_RECOMMEND = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "da061/topic/category_recommend";
    //新手说
    String IS_VERIFY_PHONE_NUM = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hb/v3/check/phone";
    /**
     * This belongs with IS_VERIFY_PHONE_NUM under ACTIVITY and api/hb/v3. The
     * take/verification/code path is separate from the check/verification/code path on the next
     * line.
     */
    String VERIFY_SMS_CODE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hb/v3/take/verification/code";
    /**
     * This is the check/verification/code path in the same api/hb/v3 group on the ACTIVITY host.
     */
    String VERIFY_PHONE_CODE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/hb/v3/check/verification/code";
    /**
     * This joins the fa055/square family on JIBZ alongside THEME_SQUARE, DISCOVERY_PAGE,
     * HOT_TOPICS and HOT_FEED.
     */
    String BANNER_HASH_TAG_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/square/top/banner/hashtaglist";


    /**
     * This is the other member of the fa055/mixed pair with THEME_LIST on JIBZ, differing only in
     * its last segment.
     */
    String OTHERS_TOPICS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "fa055/mixed/other";

    /**
     * 风险提示
     */
    String RISK_NOTICE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/config/risknotice";

    /**
     * The garden calls start here under SOCIAL and jd059/garden. The spelling of the field name
     * does not affect the URL.
     */
    String GARDEN_ACHIVE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd059/garden/achievement";
    /**
     * This is the save member of the jd059/garden family on the SOCIAL host.
     */
    String GARDEN_SAVE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd059/garden/save";
    /**
     * The string is identical to STICK_TOPIC further down, which uses the same host and path. The
     * two names therefore reach one endpoint.
     */
    String UNLINK_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd059/garden/unlinkTopic";

    /**
     * 打电话时间
     */
    String CALL_TIME = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/order/calltimelist";

    /**
     * 置顶跟关联话题
     */
    String STICK_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd059/garden/unlinkTopic";

    /**
     * 发布类型变现
     */
    String PUBLISH_PRICE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "CategoryPrice/getList";

    /**
     * 爱心树首页
     */
    String WATER_INDEX = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v2/water/index";

    //	接口：v2/water/takeWater
    String TAKE_WATER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v2/water/takeWater";

    /**
     * This uses the JIBZ host with a bc037 root. Its path is only two segments long, so no further
     * resource grouping sits between the root and the action.
     */
    String MINE_GIVE_TOPICS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "bc037/giverTopics";

    /**
     * This pairs with MINE_GIVE_TOPICS under bc037 on JIBZ.
     */
    String GIVE_ORDER_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "bc037/giverOrders";

    /**
     * 进来后的引导
     */
    String PAGE_TIPS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "PageTips/getList";

    /**
     * 查询失败弹窗index 是否展示
     */
    String PAGE_TIPS_HASH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "PageTips/getEncryptStr";

    /**
     * 新手任务
     */
    String NEW_USER_TASK = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/NewPackage/mylist";

    /**
     * 是否是新人
     */
    String IS_NEW_USER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/NewPackage/status";

    //获取用户默认地址
    String USER_ADDRESS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/address/queryUserAddress";

    //根据省市编码获取区/县编码
    String AREA_CODE_BY_ADDRESS = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/address/queryAreaByAreaNames";

    /**
     * 用户添加订单备注
     */
    String ORDER_REMARK = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ca066/v1/order/update/orderRemark";

    /**
     * 收到的感谢视频
     */
    String THX_RECOMMEND_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/thx/topic/getmylst4radio";
    /**
     * 上传感谢视频
     */
    String PUBLISH_THX_VIDEO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/thx/topic/savevideo";
    /**
     * 百/千 屏精选列表
     */
    String HOME_HASH_TAG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd059/homepage/hashtag/recommend";

    //精准筛选
    String WATER_FALL_FILTER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "ma084/as/index/cate/v2";
    //瀑布流
    String WATER_FALL = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "ma085/as/getWaterFall";

    /**
     * This is a separate waterfall endpoint from WATER_FALL, with a different root (jd062 instead
     * of ma085) but the same SOCIAL host.
     */
    String NEW_WATER_FALL = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd062/as/waterfall";


    /**
     * This sits on SOCIAL under jd059/topic, next to the recommend path used by ADD_HASHTAG.
     */
    String TOPIC_HASHTAG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "jd059/topic/hashtags";

    //根图文 视频转发接口
    String ARTICLE_DETAIL = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jd059/v1/article/detail";

    //不看此帖
    String DIS_LIKE_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jd059/dislike/topic";
    //屏蔽这个主播
    String DIS_LIKE_USER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jd059/dislike/user";
    //视频转点
    String PUBLISH_TRANSFER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/TopicForward/forwardData";
    //查询屏蔽列表
    String DISLIKE_REASON_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jd059/dislike/config";
    //举报原因
    String REPORT_DISLIKE_CONTENT = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jd059/dislike/report";

    /**
     * 获取当前应用市场的评论引导
     */
    String SHOULD_EVALUATION = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "aa039/v1/appEvaluation/evaluation";

    /**
     *  跳转应用市场成功后通知后台用户信息
     */
    String DO_EVALUATION = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "aa039/v1/appEvaluation/doEvaluation";

    /**
     * 激活抖音临时链接信息
     */
    String ACTIVE_APP_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/thirdparty/byte/dance/verify";

    /**
     * 激活外部应用信息
     */
    String ACTIVE_DEVICE_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.ACTIVITY) + "api/thirdparty/activity";

    // 选择蝴蝶小人
    String GIVER_CHOOSE_TAKER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/TopicApply/choose";

    //主动探店申请列表
    String TAKER_APPLY_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/TopicApply/applyList";

    // 我的主动探店的列表
    String MINE_GIVER_TIKER = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/TopicApply/myList";

    //我的订单反馈
    String ORDER_FEED_BACK = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/ticket/add";
    //订单反馈问题类型
    String FEED_BACK_CATEGORY = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "ba037/ticket/category/foreground/list";
    // aa039/v1/TopicApply/like
    String APPLY_LIKE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/TopicApply/like";
    // 获取kk的配置信息
    String HOME_CONFIG = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/home/homeskinconfig";
    // 获取kk数据列表
    String HOME_KK_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/home/homeskinlist";
    // 打点吃播信息
    String LOG_KK_EVENT = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039//v1/home/viewhomeskin";
    // 申请成为蝴蝶小人
    String APPLY_TOPIC = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/TopicApply/apply";

    // 用户留言信息
    String PUBLISH_GREETING = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "/aa039/Topic/topicGreetings";
    /**用户收藏和发布里面加上试用的标签
     *
     */
    String HASHTAG_LIST = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "jd059/v1/hashtag/category/list";


    /**
     * The three fields here share the JIBZ host and the aa039/v1 root, splitting into an
     * OldPackage path and two Promotion paths.
     */
    String SHOW_OLD_PACKAGE = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/OldPackage/showOldPackage";
    /**
     * This is the info read for the Promotion jackpot on the JIBZ host.
     */
    String JACKPOT_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/Promotion/jackpotInfo";
    /**
     * This shares the Promotion root with JACKPOT_INFO, differing only in the final segment.
     */
    String SETUP_JACKPOT = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/Promotion/jackpot";

    //分享图片链接信息
    String SHARE_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "v1/share/info";
    /**
     * This uses the JIBZ host with the aa039/v1 root and a TopicOuterLink resource.
     */
    String LINK_INFO = BaseApiConstant.baseUrl(BaseApiConstant.HostType.JIBZ) + "aa039/v1/TopicOuterLink/getOuterLinkInfo";
    /**
     * The path uses the aa039 root, like most JIBZ entries, but the host is SOCIAL. The request
     * therefore goes to whichever address baseUrl returns for SOCIAL.
     */
    String USER_TRACK = BaseApiConstant.baseUrl(BaseApiConstant.HostType.SOCIAL) + "aa039/v1/topics/userTrack";
    //消息推送开关
    String PUSH_SWITCH = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "message/pushonoff";

}
