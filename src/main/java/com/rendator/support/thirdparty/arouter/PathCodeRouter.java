/*
 * Dispatches an incoming link by its "code" query parameter. A link with no code opens as a web
 * page if it contains "http", and otherwise the main screen opens. Code "0" opens a mini program
 * through WXApi. Any other code is looked up in PathMappingFactory and opens a native ARouter
 * route or the Flutter container; a code with no path opens as a web page. For native routes,
 * extras from the mapping entry and from the URL query go through ARouterAgent.withParameter, and
 * the route may carry the login-check flag.
 */
package com.rendator.support.thirdparty.arouter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.support.App;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.internal.mapping.PathInfo;
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory;
import com.rendator.support.thirdparty.tencent.WXApi;
import com.rendator.support.utils.SupportActivityUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class PathCodeRouter {

    private static final String PARAMETER_KEY_MINI_ID = "miniProgramID";
    private static final String PARAMETER_KEY_MINI_PATH = "path";
    private static final String PARAMETER_KEY_CODE = "code";
    private static final String PARAMETER_VALUE_CODE_MINI = "0";

    /**
     * Renames URL query keys to the extra names the routes use; several spellings can share one
     * target, e.g. both "tab" and "tabbarIndex" become "tabIndex".
     */
    private static final Map<String, String> sKeyToAutowiredMap = new HashMap<>(20);

    static {
        sKeyToAutowiredMap.put("invite_user", "invite_user_id");
        sKeyToAutowiredMap.put("topicid", "topic_id");
        sKeyToAutowiredMap.put("topicId", "topic_id");
        sKeyToAutowiredMap.put("tabbarIndex", "tabIndex");
        sKeyToAutowiredMap.put("tab", "tabIndex");
        sKeyToAutowiredMap.put("orderId", "order_id");
        sKeyToAutowiredMap.put("user_id", "userId");
        sKeyToAutowiredMap.put("buttonUrl", "actionUrl");
        sKeyToAutowiredMap.put("src", "url");
    }

    private PathCodeRouter() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static String wrapAutowiredKey(String key) {
        String value = sKeyToAutowiredMap.get(key);
        // A key that is not in the map, or maps to an empty value, is returned unchanged.
        return StringUtils.isEmpty(value) ? key : value;
    }

    public static void navigate(String url) {
        navigate(new UrlWrapper(url));
    }

    public static void navigate(Uri uri) {
        navigate(new UrlWrapper(uri));
    }

    /**
     * 拉起 path 或者 调用h5
     *
     * @param wrapper urlWrapper
     */
    private static void navigate(UrlWrapper wrapper) {
        if (!wrapper.isValid()) {
            return;
        }
        String code = wrapper.getUri().getQueryParameter(PARAMETER_KEY_CODE);

        if (StringUtils.isEmpty(code)) { // 判断有没有path code
            // contains("http") matches anywhere in the link, not only at its start.
            if (wrapper.getPath().contains("http")) { // 无PATHCODE 的采用url 直接跳转
                navigateToH5(wrapper);
            } else {
                // 无PATHCODE 如果也不是host网页，先直接开启主页
                SupportActivityUtils.startMainActivity();
            }
        } else if (PARAMETER_VALUE_CODE_MINI.equals(code)) {
            // 如果code是0，跳转微信小程序
            navigateToMiniProject(wrapper);
        } else { // 已声明 pathcode
            // 通过pathcode抽取对应的 path,如果没有path,视为url直接跳转。
            String path = PathMappingFactory.getInstance().getPath(code);
            // An unknown code and an entry without a path both end here and open the original link
            // as a web page.
            if (StringUtils.isEmpty(path)) {
                navigateToH5(wrapper);
            } else {
                navigateToNative(wrapper);
            }
        }
    }

    private static void navigateToNative(UrlWrapper wrapper) {
        // The code is read again and resolved through the A/B table, so the entry used may belong
        // to another code than the one in the link.
        String code = wrapper.getUri().getQueryParameter(PARAMETER_KEY_CODE);
        PathInfo pathInfo = PathMappingFactory.getInstance().getPathInfoByCode(code);
        if (pathInfo == null) {
            return;
        }
        // Code "802" bypasses routing: the text after the last '?' is split on '&' and '=', and
        // the last userId value found opens a private RongIM conversation. For example,
        // "x?code=802&userId=7" opens one with "7". Without a userId nothing opens.
        if (pathInfo.getCode().equals("802")) {
            String path = wrapper.getPath();
            String[] list = path.split("\\?");
            String params = list[list.length - 1];
            String[] paramList = params.split("&");
            String id = null;
            for (String s : paramList) {
                String[] keyValue = s.split("=");
                if (keyValue.length >= 2) {
                    if (keyValue[0].equals("userId")) {
                        id = keyValue[1];
                    }
                }
            }
            if (!TextUtils.isEmpty(id)) {
                RongIM.getInstance().startConversation(App.getInstance().getTopActivity(), Conversation.ConversationType.PRIVATE, id, "");
            }
            return;
        }
        // When the entry names a flutterCode, that code's entry replaces it if found; otherwise
        // the original entry is kept.
        if (!(TextUtils.isEmpty(pathInfo.getFlutterCode()))) {
            PathInfo flutterInfo = PathMappingFactory.getInstance().getPathInfoByCode(pathInfo.getFlutterCode());
            if (flutterInfo != null) {
                pathInfo = flutterInfo;
            }
        }

        String path = pathInfo.getPath();

        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Any path containing "flutter" opens the single Flutter container route, with the whole
        // original link as its route extra.
        if (path.contains("flutter")) {
            navigateToFlutter(pathInfo, wrapper.getPath());
        } else {
            try {
                Postcard postcard = ARouterAgent.build(path);
                // Entry extras go in first and URL parameters second, so a URL value overrides an
                // entry value under the same key; checkParameter runs last to fill an empty
                // userId.
                withExtraParameter(postcard, pathInfo.getExtras());
                withUrlParameter(postcard, wrapper.getUri());
                checkParameter(postcard);
                // The login flag is added only when the entry's "login" extra is Boolean true, the
                // postcard has extras, and the link is not marked is_visitor; every other case
                // builds without it.
                if (pathInfo.getExtras() != null && pathInfo.getBooleanExtra(PathInfo.KEY_LOGIN)) {
                    if (postcard.getExtras() != null && !isVisitor(wrapper)) {
                        ARouterAgent.buildWithLogin(postcard).navigation();
                    } else {
                        ARouterAgent.build(postcard).navigation();
                    }
                } else {
                    ARouterAgent.build(postcard).navigation();
                }
            } catch (Exception e) {
                // Debug builds rethrow to the caller; release builds show the message as a short
                // toast, and a null message shows as "null".
                if (GlobalConfig.get().isDebug()) {
                    throw e;
                } else {
                    ToastUtils.showShort(e.getMessage() + "");
                }
            }
        }
    }

    private static void navigateToFlutter(PathInfo pathInfo, String path) {
        ARouter.getInstance().build("/flutter/flutter")
                .withString("route", path)
                .navigation();
    }

    private static void withExtraParameter(Postcard postcard, Map<String, Object> map) {
        // An entry with no extras map adds nothing.
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            ARouterAgent.withParameter(postcard, key, map.get(key));
        }
    }

    private static void withUrlParameter(Postcard postcard, Uri uri) {
        if (uri == null) {
            return;
        }
        for (String key : uri.getQueryParameterNames()) {
            // Query values always arrive as Strings, so withParameter parses numbers and booleans
            // from them unless the route declares the key as String.
            ARouterAgent.withParameter(postcard, wrapAutowiredKey(key), uri.getQueryParameter(key));
        }
    }

    private static void checkParameter(Postcard postcard) {
        Bundle bundle = postcard.getExtras();
        if (bundle != null) {
            // A userId key that is present but empty when read as a String is replaced with the
            // current user's id; a missing key stays missing.
            if (bundle.containsKey("userId") && StringUtils.isEmpty(bundle.getString("userId"))) {
                postcard.withString("userId", DataCenter.getUserId());
            }
        }
    }

    private static void navigateToMiniProject(UrlWrapper wrapper) {
        String miniProgramId = wrapper.getUri().getQueryParameter(PARAMETER_KEY_MINI_ID);
        String miniProgramPath = wrapper.getUri().getQueryParameter(PARAMETER_KEY_MINI_PATH);
        // Without a "path" query value, the whole link is passed as the mini program path.
        if (StringUtils.isEmpty(miniProgramPath)) {
            miniProgramPath = wrapper.getPath();
        }
        WXApi.openMiniProject(miniProgramPath, miniProgramId);
    }

    private static void navigateToH5(UrlWrapper wrapper) {
        // Web pages open only for logged-in users or links flagged is_visitor; otherwise the login
        // screen opens and the link is not passed on.
        if (DataCenter.isLogin() || isVisitor(wrapper)) {
            SupportActivityUtils.startWebviewActivity(wrapper.getPath());
        } else {
            SupportActivityUtils.startLoginActivity();
        }
    }

    private static boolean isVisitor(UrlWrapper wrapper) {
        if (wrapper != null && wrapper.getUri() != null) {
            // An absent is_visitor parameter reads as false.
            return wrapper.getUri().getBooleanQueryParameter(PathInfo.IS_VISITOR, false);
        }
        return false;
    }
}
