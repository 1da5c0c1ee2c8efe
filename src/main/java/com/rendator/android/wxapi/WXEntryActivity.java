/*
 * Receives callbacks from the WeChat SDK and turns them into app actions before closing itself.
 * onCreate passes the launching intent to WXApi with this activity as the IWXAPIEventHandler, so
 * incoming requests reach onReq and results of auth, share and mini-program calls reach onResp. An
 * auth success does one of two things, depending on a stored flag: it opens a phone-authorization
 * web page, or it exchanges the code for a login through wxLogin. Share results are reported to
 * ShareListener.DEFAULT. Most branches call finish at once, but the login path waits until its
 * request completes.
 */
package com.rendator.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.rendator.android.R;
import com.rendator.common.basic.util.Logger;
import com.rendator.common.basic.util.ToastManager;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.common.utils.xutils.XSPUtils;
import com.rendator.support.constants.BaseApiConstant;
import com.rendator.support.data.DataCenter;
import com.rendator.support.data.model.api.UserApi;
import com.rendator.support.data.model.info.LoginInfo;
import com.rendator.support.modules.share.internal.ShareListener;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.eventbus.event.SendMessageToWXSuccessEvent;
import com.rendator.support.thirdparty.fabric.FabricAgent;
import com.rendator.support.thirdparty.tencent.WXApi;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private Disposable disposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entity);
        WXApi.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only requests that show a message from WeChat are acted on, and their messageExt, when
        // present and non-empty, is used as a route path code.
        if (baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
            if(showReq.message != null && !StringUtils.isEmpty(showReq.message.messageExt)) {
                ARouterAgent.navigateByPathCode(showReq.message.messageExt);
            }
        }
        // The activity finishes for every request type, including ones that were ignored.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastManager.showToast(this, "取消授权");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastManager.showToast(this, "拒绝授权");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp resp = (SendAuth.Resp)baseResp;
                    String code = resp.code;
                    Logger.i("wx----code----");
                    // The user_wx_auth flag chooses the web authorization flow over login; it is
                    // cleared first, so a later auth response goes to wxLogin unless the flag is
                    // set again.
                    if (XSPUtils.getBoolean("user_wx_auth")) {
                        XSPUtils.put("user_wx_auth", false);
                        String webViewUrl;
                        // A non-zero urlDomain selects the first web host and zero selects the
                        // second; both pass the auth code and app id as query parameters.
                        if (BaseApiConstant.urlDomain != 0) {
                            webViewUrl = "https://dev02.company.example/common/connect-account/phone-auth/rule?" +
                                    "code=" + code + "&appid=YOUR_WECHAT_APP_ID";
                        } else {
                            webViewUrl = "https://web.company.example/connect-account/phone-auth/rule?" +
                                    "code=" + code + "&appid=YOUR_WECHAT_APP_ID";
                        }
                        // Opens the in-app web view route with a fixed title and the built URL,
                        // then closes this activity.
                        ARouterAgent.build("/app/webview_index")
                                .withString("title", "微信认证")
                                .withString("url", webViewUrl)
                                .navigation();
                        finish();
                    } else {
                        // The activity stays open here; wxLogin's onCompleted finishes it.
                        wxLogin(code);
                    }
                    break;
                // Any other auth error code just closes the activity, with no toast.
                default:
                    finish();
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            // Send failures and unsupported requests report the same failure text; codes not
            // listed here notify no listener but still reach finish below.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ShareListener.DEFAULT.onFailure("分享失败");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Success is posted on the default EventBus before the share listener is told,
                    // so subscribers elsewhere also learn of it.
                    EventBus.getDefault().post(new SendMessageToWXSuccessEvent());
                    ShareListener.DEFAULT.onSuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ShareListener.DEFAULT.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    ShareListener.DEFAULT.onFailure("分享失败");
                    break;
            }
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
            finish();
        }
    }

    //提交服务端获取Token
    public void wxLogin(String code) {
        // Sends the provider name "weixin" and the auth code to the user API's WeChat login
        // endpoint through ApiClient, and handles the reply in the callback below.
        ApiClient.call(ApiClient.getService(UserApi.class).loginByWX("weixin",code),
                new ApiSubscriber(new ApiCallback<ApiResponse<LoginInfo>>() {
            @Override
            public void onSuccess(ApiResponse<LoginInfo> loginInfoApiResponse) {
                LoginInfo loginInfo = loginInfoApiResponse.getData();
                // Copies the cell number from the nested user info onto the login info before
                // storing it, so DataCenter holds the phone at the top level.
                loginInfo.setPhone(loginInfoApiResponse.getData().getUserInfo().getCell());
                DataCenter.setLoginInfo(loginInfo);
                // Records a login event with FabricAgent, passing false, then shows a short
                // confirmation toast.
                FabricAgent.loginEvent(false);
                ToastUtils.showShort("登录成功");

            }

            @Override
            public void onCompleted() {
                // Closes the activity once the call completes, which is why the ERR_OK login
                // branch in onResp does not finish itself.
                WXEntryActivity.this.finish();

            }
        }));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes the subscription held in disposable only when one is set and still active.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
