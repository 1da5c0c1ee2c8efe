/*
 * Picks base API and web URLs per backend and environment. The prod fields pass through host at
 * class initialization, so the api.host system property can redirect them; staging, qa and
 * devWebUrl are never rewritten. baseUrl and baseWebUrl both write 0 into the shared urlDomain
 * before switching on it. getEnv reports from that same field.
 */
package com.rendator.support.constants;

import com.rendator.common.utils.xutils.XSPUtils;

public class BaseApiConstant {


    public static String baseUrl(HostType hostType) {
        // 强制使用线上环境
        urlDomain = 0;
        // Within each environment, JIBZ, ACTIVITY and SOCIAL have their own fields, and NORMAL and
        // TEST fall to the Normal base. For example, urlDomain 0 with SOCIAL returns
        // prodSocialBaseApi.
        switch (urlDomain) {
            case 0:
                if (hostType == HostType.JIBZ) {
                    return prodJibzBaseApi;
                } else if (hostType == HostType.ACTIVITY) {
                    return prodActivityBaseApi;
                } else if (hostType == HostType.SOCIAL) {
                    return prodSocialBaseApi;
                }
                return prodNormalBaseApi;

            case 1:
                if (hostType == HostType.JIBZ) {
                    return stagingJibzBaseApi;
                } else if (hostType == HostType.ACTIVITY) {
                    return stagingActivityBaseApi;
                } else if (hostType == HostType.SOCIAL) {
                    return stagingSocialBaseApi;
                }
                return stagingNormalBaseApi;

            case 2:
                if (hostType == HostType.JIBZ) {
                    return qaJibzBaseApi;
                } else if (hostType == HostType.ACTIVITY) {
                    return qaActivityBaseApi;
                } else if (hostType == HostType.SOCIAL) {
                    return qaSocialBaseApi;
                }
                return qaNormalBaseApi;
        }

        if (hostType == HostType.JIBZ) {
            return prodJibzBaseApi;
        } else if (hostType == HostType.ACTIVITY) {
            return prodActivityBaseApi;
        }
        return prodNormalBaseApi;
    }

    /**
     * With the system property api.host set (e.g. http://127.0.0.1:8080), the scheme and host of a named
     * host are replaced by it and the path stays.
     */
    public static String host(String url) {
        // The property is read on every call. The prod fields call host only once, at class
        // initialization, so setting api.host later leaves them unchanged.
        String host = System.getProperty("api.host");
        // The regex matches the scheme and authority up to the first slash, so a url ending in
        // /ea068/ keeps that path behind the new host. The property value is a replacement string,
        // so a $ or backslash in it is read as a group reference or escape.
        return host == null || host.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    public static String baseWebUrl() {
        // 强制使用线上环境
        urlDomain = 0;
        // Cases 1 and 2 share devWebUrl by falling through; any other value returns prodWebUrl.
        switch (urlDomain) {
            case 0:
                return prodWebUrl;
            case 1:
            case 2:
                return devWebUrl;
        }
        return prodWebUrl;
    }

    public enum HostType {
        JIBZ,//挤爆招聊天等新框架java
        NORMAL,//旧框架数据
        ACTIVITY,//活动url
        TEST,//测试
        SOCIAL
    }

    /**
     * 0 release
     * 1 staging
     * 2 qa
     */
    static String stagingNormalBaseApi = "https://stag-api.giftapp.example/aa039/";
    static String stagingJibzBaseApi = "https://stag-api.giftapp.example/";
    static String stagingActivityBaseApi = "https://stag-api.giftapp.example/ea068/";
    static String stagingSocialBaseApi = "https://stag-api.giftapp.example/";

    static String qaNormalBaseApi = "https://qa-api.giftapp.example/aa039/";
    static String qaJibzBaseApi = "https://qa-api.giftapp.example/";
    static String qaActivityBaseApi = "https://qa-api.giftapp.example/ea068/";
    static String qaSocialBaseApi = "https://qa-api.giftapp.example/";
    //线上
    static String prodNormalBaseApi = host("https://ios.giftweb.example/");
    static String prodJibzBaseApi = host("https://api.giftapp.example/");
    static String prodActivityBaseApi = host("https://api.giftapp.example/ea068/");
    static String prodSocialBaseApi = host("https://api.giftapp.example/");

    static String prodWebUrl = host("https://h5.giftweb.example");
    static String devWebUrl = "https://dev02.giftweb.example/common";

    /**
     * This is read from preferences under base_url_type, defaulting to 0. The baseUrl call on the
     * next line then sets it to 0.
     */
    public static int urlDomain = XSPUtils.getInt("base_url_type", 0);

    /**
     * This must stay below the prod fields. Static initializers run in textual order, and baseUrl
     * would return null for a field not yet assigned.
     */
    public static String TEST_JAVA_BASE_API = baseUrl(HostType.NORMAL);

    public static String getEnv() {
        // 0 maps to prod, 1 to demo, and any other value, including negatives, to development.
        return urlDomain == 0 ? "prod" : urlDomain == 1 ? "demo" : "development";
    }

    /**
     * This uses the same base string as prodNormalBaseApi and is also rewritten by host, but it is
     * read through its own field.
     */
    public static String UPLOAD_IMAGE_BASE_API = host("https://ios.giftweb.example/");

}
