/*
 * Shares content to QQ friends or to Qzone through one Tencent SDK instance, created when the
 * class loads. Each share first checks that the QQ app is installed. If it is not, a toast is
 * shown and the listener receives no callback.
 */
package com.rendator.support.thirdparty.tencent;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.utils.Utils;

public final class QQApi {

    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String APP_KEY = "YOUR_QQ_APP_KEY";

    private static Tencent mApi;

    static {
        // This runs once, at class load, so Utils.getApp() must already return the application the
        // first time QQApi is touched.
        mApi = Tencent.createInstance(APP_ID, Utils.getApp());
    }

    private QQApi() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void share2QFriend(final Activity activity, final Bundle params, IUiListener listener) {
        if (isInstall()) {
            mApi.shareToQQ(activity, params, listener);
        }
    }

    public static void share2QZone(final Activity activity, final Bundle params, IUiListener listener) {
        if (isInstall()) {
            mApi.shareToQzone(activity, params, listener);
        }
    }

    /**
     * 判断手机QQ是否安装，未安装时提示
     */
    private static boolean isInstall() {
        // The check runs on every share call, so QQ being installed or removed while the app runs
        // is picked up.
        final boolean installed = AppUtils.isAppInstalled(PACKAGE_NAME_QQ);
        if (!installed) {
            ToastUtils.showShort("你还未安装手机QQ");
        }
        return installed;
    }
}
