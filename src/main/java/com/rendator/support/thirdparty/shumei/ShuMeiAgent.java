/*
 * Shows a slide captcha inside a dialog and exposes the anti-fraud device id. showDialog builds a
 * cancelable dialog with a transparent background and puts a square captcha web view in it,
 * configured by createOption. The web view's ready, error and success callbacks are forwarded to
 * the caller's ResultListener, which may be null. A valid result closes the dialog, and an invalid
 * one leaves it open.
 */
package com.rendator.support.thirdparty.shumei;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.rendator.common.utils.ScreenUtils;
import com.rendator.common.view.dialog.DialogManager;
import com.rendator.common.view.dialog.DialogPlus;
import com.rendator.support.R;
import com.rendator.support.data.DataCenter;

public final class ShuMeiAgent {

    private static final String ORGANIZATION = "YOUR_SHUMEI_ORGANIZATION";
    private static final String APP_ID = "YOUR_SHUMEI_APP_ID";

    public static void showDialog(Context context, final ResultListener listener) {
        // The side is 90% of the screen width, truncated to an int, so a 1080 px screen gives 972
        // px. Using the same value for width and height keeps the view square.
        int dialogSize = (int) (0.9f * ScreenUtils.getScreenWidth());
        final DialogPlus dialogPlus = DialogManager.newBuilder(context)
                .setBackgroundResource(R.color.transparent)
                .setMargin(0, 0, 0, 0)
                .setCancelable(true)
                .create();

        SmCaptchaWebView smCaptchaWebView = new SmCaptchaWebView(context);


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dialogSize, dialogSize);
        layoutParams.gravity = Gravity.CENTER;
        smCaptchaWebView.setLayoutParams(layoutParams);
        // Colour 0 is fully transparent, so only the captcha content shows over the transparent
        // dialog background.
        smCaptchaWebView.setBackgroundColor(0);

        smCaptchaWebView.initWithOption(createOption(), new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onError(int i) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(CharSequence charSequence, boolean isValid) {
                if (listener != null) {
                    listener.onSuccess(charSequence.toString(), isValid);
                }

                // An invalid answer keeps the dialog showing and cancelable, so the user can try
                // again or back out.
                if (isValid) {
                    dialogPlus.dismiss();
                } else {
                    dialogPlus.setCancelable(true);
                }
            }
        });

        dialogPlus.withContentView(smCaptchaWebView);
        dialogPlus.show();
    }

    private static SmCaptchaWebView.SmOption createOption() {
        SmCaptchaWebView.SmOption smOption = new SmCaptchaWebView.SmOption();
        smOption.setMode("slide");
        smOption.setOrganization(ORGANIZATION);
        smOption.setAppId(APP_ID);
        // The channel is read from DataCenter each time an option is built.
        smOption.setChannel(DataCenter.getChannel());
        return smOption;
    }

    /**
     * 获取当前deviceId
     */
    public static String getDeviceId() {
        return SmAntiFraud.getDeviceId();
    }

    public interface ResultListener {
        void onError();

        void onReady();

        void onSuccess(String secondResponse, boolean isValid);
    }
}
