package com.rendator.support.modules.login.ui.mobilelogin;

import com.rendator.common.base.mvp.IPresenter;
import com.rendator.common.base.mvp.IView;

public interface MobileLoginContract {

    interface View extends IView {
        /**
         * The session is already stored when this is called.
         */
        void onLoginSuccess();

        /**
         * The device has to pass the captcha before a code is sent.
         */
        void showShumeiDialog();

        /**
         * Starts the countdown before a new code may be asked for.
         */
        void startTimer();
    }

    interface Presenter extends IPresenter {
        void getVerifyCode(String deviceId, String phone);

        void login(String phone, String code);

        void checkShumei(String deviceId, String token, String phone);
    }
}
