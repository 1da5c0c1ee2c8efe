/*
 * Holds relative page paths for activity pages and mini program pages, plus full web addresses for
 * the brand sign-up and customer service chat pages.
 */
package com.rendator.android.constant;

public class URLConstant {

    /**活动URL*/
    //送书
    public static final String SONGSHU_URL = "/pages/activityPage/donateBook/index?activity_code=snd";
    //签到
    public static final String SIGN_URL = "/pages/home/signIn/index";
    //闪团
    public static final String SHANTUAN_URL = "/pages/index/index?activePage=/pages/home/groupBuy/index&tabbarIndex=0";
    //品牌加盟
    public static final String BRAND_JOIN_URL = "https://partner.example/app/business/signup/index.html";
    //客服
    public static final String CUSTOMER_SERVICE = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM";

    /**小程序URL*/
    //小程序发布帖子URL
    public static final String RELEASE_TOPIC = "pages/post/post";
    //小程序帖子详情URL
    public static final String TOPIC_DETAIL = "pages/topic/view?topicid=";
}
