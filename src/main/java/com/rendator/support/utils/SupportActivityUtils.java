/*
 * Static entry points that open screens by route. Most calls go through ARouterAgent path strings.
 * The home screen is built by FlutterRouter from the current user id, and settings are reached
 * through a path code. Sharing first stores its data statically on ShareActivity and then
 * navigates.
 */
package com.rendator.support.utils;

import com.rendator.support.data.DataCenter;
import com.rendator.support.data.model.info.ShareInfos;
import com.rendator.support.flutter.FlutterRouter;
import com.rendator.support.modules.share.ShareActivity;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.Map;

/**
 * 对外提供页面跳转的工具类
 *
 */
public final class SupportActivityUtils {

    /**
     * Throwing here blocks reflective instantiation as well.
     */
    private SupportActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 关于启动 Activity
     */
    public static void startActivity(String activityTag) {
        ARouterAgent.build(activityTag).navigation();
    }

    public static void startMainActivity(){
        startActivity("/app/main");
    }

    public static void startLoginActivity(){
        startActivity("/support/login");
    }

    public static void startShareActivity(ShareInfos shareInfos, String pathCode, Map<String, String> parameters){
        // The share data is stored statically before navigation. A second call made before the
        // screen opens overwrites it.
        ShareActivity.setShareInfo(shareInfos, pathCode, parameters);
        startActivity("/support/share");
    }

    public static void startWebviewActivity(String url){
        // The url travels as a string extra under the key "url".
        ARouterAgent.build("/app/webview_index")
                .withString("url", url)
                .navigation();
    }

    public static void startMyHome() {
       FlutterRouter.INSTANCE.userCenterPostcard(DataCenter.getUserId()).navigation();
    }

    public static void startSetting(){
        ARouterAgent.navigateByPathCode("?code=563");
    }

    public static void startMessage(){
        ARouterAgent.buildWithLogin("/app/description").navigation();
    }
}
