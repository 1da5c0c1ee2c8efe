/*
 * Runs the login requests for the mobile login view. getVerifyCode asks the server first: a
 * non-empty uuid lets the code be sent at once, otherwise the view shows the captcha dialog, whose
 * token returns through checkShumei and, when the server returns a uuid, leads to the same
 * sendVerifyCode step. login saves the returned info and then tells the view. Every request goes
 * through ApiClient.call with an ApiSubscriber wrapping an ApiCallback, and only success handlers
 * are written here.
 */
package com.rendator.support.modules.login.ui.mobilelogin;

import com.rendator.common.base.mvp.BasePresenter;
import com.rendator.common.base.mvp.scope.ActivityScope;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.StringUtils;
import com.rendator.support.data.DataCenter;
import com.rendator.support.data.model.api.UserApi;
import com.rendator.support.data.model.info.CheckSmsInfo;
import com.rendator.support.data.model.info.LoginInfo;
import com.rendator.support.data.model.info.UuidInfo;
import com.rendator.support.thirdparty.fabric.FabricAgent;

import javax.inject.Inject;

@ActivityScope
public class MobileLoginPresenter extends BasePresenter<MobileLoginContract.View>
        implements MobileLoginContract.Presenter {
    /**
     * Only the view comes through the constructor; userApi is set afterwards by the members
     * injector, so it is still null while the constructor runs.
     */
    @Inject
    public MobileLoginPresenter(MobileLoginContract.View view) {
        super(view);
    }

    @Inject
    UserApi userApi;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getVerifyCode(String deviceId, String phone) {
        ApiClient.call(userApi.getVerifyCode(deviceId, phone),
                new ApiSubscriber<ApiResponse<CheckSmsInfo>>(new ApiCallback<ApiResponse<CheckSmsInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<CheckSmsInfo> checkSmsInfoApiResponse) {
                        // Starting from an empty string sends null data and an empty uuid down the
                        // same captcha path.
                        String uuid = "";
                        if (checkSmsInfoApiResponse.getData() != null) {
                            uuid = checkSmsInfoApiResponse.getData().getUuid();
                        }
                        if (StringUtils.isEmpty(uuid)) {
                            view.showShumeiDialog();
                        } else {
                            //直接发送验证码
                            view.startTimer();
                            // The uuid from this response is what authorizes sending the code.
                            sendVerifyCode(uuid);
                        }
                    }

                }));
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String uuid) {
        ApiClient.call(userApi.sendVerifyCode(uuid),
                new ApiSubscriber<>(new ApiCallback<ApiResponse<Void>>() {
                    @Override
                    public void onSuccess(ApiResponse<Void> voidApiResponse) {
                        view.showMessage("验证码发送成功");
                    }

                }));
    }

    @Override
    public void login(final String phone, String code) {
        ApiClient.call(userApi.loginByMobile(phone, code, "mobile", "示例应用"),
                new ApiSubscriber<ApiResponse<LoginInfo>>(new ApiCallback<ApiResponse<LoginInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginInfo> loginInfoApiResponse) {
                        LoginInfo info = loginInfoApiResponse.getData();
                        // The phone is attached to the login info so DataCenter keeps the number
                        // along with the rest of the login.
                        info.setPhone(phone);
                        // The info is stored before the view is told, so the screen closes only
                        // after the login is saved.
                        DataCenter.setLoginInfo(info);
                        FabricAgent.loginEvent(true);
                        view.onLoginSuccess();
                    }
                }));
    }

    /**
     * 调用数美接口
     */
    @Override
    public void checkShumei(String deviceId, String token, String phone) {
        ApiClient.call(userApi.verifyShumei(deviceId, token, phone, "1"),
                new ApiSubscriber<ApiResponse<UuidInfo>>(new ApiCallback<ApiResponse<UuidInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<UuidInfo> uuidInfoApiResponse) {
                        // Null data ends the check with no message to the user.
                        if ((uuidInfoApiResponse.getData() != null)) {
                            if (!StringUtils.isEmpty(uuidInfoApiResponse.getData().getUuid())) {
                                //通过设备号验证，直接发送验证码
                                sendVerifyCode(uuidInfoApiResponse.getData().getUuid());
                            } else {
                                //设备号校验失败
                                view.showMessage("验证失败");
                            }
                        }
                    }
                }));
    }
}
