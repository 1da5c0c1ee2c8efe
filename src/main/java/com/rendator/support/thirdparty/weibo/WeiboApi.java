package com.rendator.support.thirdparty.weibo;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.ToastUtils;

/**
 * Weibo sharing for one activity. The outcome comes back as an intent to that activity, which
 * hands it to doResultIntent.
 */
public class WeiboApi {

    public static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";

    private final WbShareHandler mHandler;

    public WeiboApi(Activity activity) {
        mHandler = new WbShareHandler(activity);
        mHandler.registerApp();
    }

    /**
     * When Weibo is not installed, nothing is shared and only a toast is shown, as for QQ.
     */
    public void shareMessage(WeiboMultiMessage message) {
        if (!AppUtils.isAppInstalled(PACKAGE_NAME_WEIBO)) {
            ToastUtils.showShort("你还未安装微博");
            return;
        }
        mHandler.shareMessage(message, false);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        mHandler.doResultIntent(data, callback);
    }
}
