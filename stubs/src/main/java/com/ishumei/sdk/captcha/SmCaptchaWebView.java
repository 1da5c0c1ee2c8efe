// Stand-in for Shumei captcha com.ishumei.sdk.captcha.SmCaptchaWebView: an empty web view. The captcha
// service can't be had, so once ready it reports the check as not passed.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.webkit.WebView;

public class SmCaptchaWebView extends WebView {
    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public int initWithOption(SmOption option, final ResultListener listener) {
        post(() -> {
            listener.onReady();
            listener.onSuccess("", false);
        });
        return 0;
    }

    public static class SmOption {
        private String mode;
        private String organization;
        private String appId;
        private String channel;

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    public interface ResultListener {
        void onReady();

        void onError(int code);

        void onSuccess(CharSequence result, boolean pass);
    }
}
