/*
 * Holds fixed web addresses and in-app page routes. Most values are compile-time constants, which
 * the compiler copies into each caller, so changing one needs the callers rebuilt. OLD_USER is the
 * exception: it is computed at class initialization from BaseApiConstant.baseWebUrl, which also
 * triggers that class's initialization. Entries ending in = are prefixes that callers complete by
 * appending a value, and those with %d or %s are String.format templates.
 */
package com.rendator.support.constants;

public class URLConstant {

    public static final String BRAND_SALE_URL = "https://h5.giftweb.example/activity/1018-event/bidding";//品牌适用
    /**
     * This ends in an empty partnerId parameter for the caller to fill. SOBOT_URL below holds the
     * identical string.
     */
    public static final String CUSTOMER_SERVICE = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=1&partnerId=";//客服
    public static final String REDUCE_RULE_URL = "https://m.giftapp.example/common/rule?ruleType=reduce";
    /**
     * Values starting with /pages/ are in-app routes rather than full web addresses. Here the
     * activePage value is itself a route passed as a query parameter.
     */
    public static final String SHANTUAN_URL = "/pages/index/index?activePage=/pages/home/groupBuy/index&tabbarIndex=0";
    /**
     * This is evaluated once, when URLConstant is first used. Because baseWebUrl sets urlDomain to
     * 0, it builds on prodWebUrl, as rewritten by host if api.host was set.
     */
    public static final String OLD_USER = "?code=702&url=" + BaseApiConstant.baseWebUrl() + "/old-user";
    public static final String SA_SERVER_URL = "https://sensors.giftapp.example/sa?project=default";
    public static final String CODE_URL = "http://vip3.partner.example/?id=NDM1MzczNzM1Mw%3D%3D";
    public static final String SIGN_URL = "/pages/home/signIn/index";
    /**
     * This takes one integer for tuanType. The trailing & leaves room for the caller to append
     * further parameters.
     */
    public static final String GROUP_BUY_STATUS = "/pages/home/groupBuy/releasePinTuan?tuanType=%d&";
    public static final String GROUP_BUY_DETAIL = "/pages/home/groupBuy/detail?topic_id=";
    /**
     * This needs two integers in order, topic id then inviting user id. For example,
     * String.format(GROUP_BUY, 12, 34) yields topic_id=12&invite_user_id=34&tuanType=2.
     */
    public static final String GROUP_BUY = "pages/home/groupBuy/releasePinTuan?topic_id=%d&invite_user_id=%d&tuanType=2";
    public static final String MER_MINI_PROJECT_INDEX = "/pages/index";//商家小程序项目首页
    public static final String HOME_PAGE = "/pages/mine/ucenter/index?userId=";/*个人中心*/
    public static final String HASH_TAG = "/pages/index/index?activePage=/pages/home/hashTag/hashDiscussInfo&topicId=";
    public static final String DISCUSS_INFO = "/pages/discovery/subPages/hashDiscussInfo?code=304&topicId=";//话题讨论
    /**
     * This takes a string id and then an integer parentType. HASH_COMPOSITE_LIST below takes the
     * same two arguments in the same order.
     */
    public static final String HASH_TAH_DETAIL = "/pages/index/index?activePage=/pages/home/hashTag/hashCompositeList&id=%s&parentType=%d";
    public static final String HASH_COMPOSITE_LIST = "/pages/discovery/subPages/hashCompositeList?code=305&id=%s&parentType=%d";
    public static final String OFFICIAL_WEBSITE = "https://www.giftapp.example/";
    public static final String SONGSHU_RELEASE = "https://h5.giftweb.example/portal/signIn-sendbook/index.html"; // 送书
    public static final String SONGSHU_DEMO = "https://dev02.giftweb.example/signIn-sendbook/index.html";

    public static final String STRAW_VILLAGE_URL = "/pages/common/webview/index?code=701&url=https://game-cdn.giftapp.example/onepiece/rc/index.html";

    /**
     * Release and test variants of the auth pages sit side by side. Nothing here reads urlDomain,
     * so choosing between them is left to the caller.
     */
    public static final String PHONE_AUTH_RELEASE = "https://h5.giftweb.example/connect-account/phone-auth";
    public static final String PHONE_AUTH_TEST = "https://dev02.giftweb.example/common/connect-account/phone-auth";
    public static final String WX_AUTH_RELEASE = "https://h5.giftweb.example/connect-account/phone-auth/rule";
    public static final String WX_AUTH_TEST = "https://dev02.giftweb.example/common/connect-account/phone-auth/rule";

    public static final String REDPACKET_GAINS_SHARE = "https://h5.giftweb.example/common/download?src=doubleEleven&utm_source=doubleEleven";//红包裂变

    public static final String EXPRESS_RULE = "https://h5.giftweb.example/portal/agreement-h5/express-agreement.html"; // 用户运费补贴协议

    public static final String FLOWER_TASK = "https://h5.giftweb.example/sign/task-center"; // 随机鲜花任务

    public static final String INVITE_NEW_REWARD = "http://dev02.giftweb.example/account/wallet/integration"; //邀请新朋友

    public static final String HOT_ACTIVITY_URL = "https://h5.giftweb.example/activity/activity-aggregate"; //活动聚合页

    public static final String SONGSHU_URL = "https://h5.giftweb.example/activity/books/promo";

    public static final String YI_FEN_QIAN_WELL = "https://h5.giftweb.example/activity/sec-order"; //一分钱囤货购

    public static final String JIU_YI_HUI_SHOU = "=https://h5.giftweb.example/activity/flying-ant";// 就一回收

    public static final String KOL_URL = "https://h5.giftweb.example/portal/sharing_kol_h5/index.html";// KOL申请

    public static final String NEW_USER_TASK = "/pages/common/webview/index?code=701&url=https://m.giftapp.example/new-user?noCache=true&is_visitor=true"; //新手任务

    public static final String TOPIC_DETAIL = "/pages/home/detail/index?topicId=";

    public static final String RELEASE_TOPIC = "pages/post/post";

    public static final String LOGO = "https://www.giftapp.example/img/welfare/logo.png";

    public static final String DOWNLOAD = "https://www.giftapp.example/download-app.html";

    public static final String SOBOT_URL = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=1&partnerId=";

    public static final String USER_AGREEMENT = "https://h5.giftweb.example/portal/agreement-h5/user-agreement.html";

    public static final String PRIVACY = "https://h5.giftweb.example/portal/agreement-h5/privacy-agreement.html";

    public static final String MERCHANT_RULE = "https://h5.giftweb.example/portal/agreement-h5/merchant-agreement.html";

    public static final String TRANSACTION = "https://h5.giftweb.example/portal/agreement-h5/transaction-agreement.html";

    /**
     * The h5Token parameter sits after the # fragment marker. A token appended by the caller
     * therefore belongs to the fragment and is not part of the query sent in the request.
     */
    public static final String BRAND_JOIN_URL = "https://h5.giftweb.example/portal/business-portal-h5/build/index.html#/business?h5Token=";

    public static final String BRAND_INDEX_URL = "https://h5.giftweb.example/brand/feeds";

    /**
     * This is the business-side counterpart of TOPIC_DETAIL; both take a topic id appended after
     * the =.
     */
    public static final String MERCHANT_TOPIC_DETAIL = "/pages/home/detail/indexBiz?topicId=";

}
