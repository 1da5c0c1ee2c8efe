/*
 * Runs the phone-number login screen: the get-code button checks the number and asks the presenter
 * for a code, and the login button checks number and code and asks the presenter to log in. The
 * presenter answers through the contract methods: showShumeiDialog when a captcha is needed,
 * startTimer to lock the get-code button during a countdown, and onLoginSuccess to close the
 * screen. The captcha result returns here and goes back to the presenter through checkShuMei. The
 * component built in setupActivityComponent fills mPresenter, which every click handler uses.
 */
package com.rendator.support.modules.login.ui.mobilelogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ishumei.smantifraud.SmAntiFraud;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.base.mvp.MvpBaseActivity;
import com.rendator.common.utils.CountDownUtils;
import com.rendator.common.utils.KeyboardUtils;
import com.rendator.common.utils.RegexUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.ToastUtils;
import com.rendator.support.R;
import com.rendator.support.modules.login.di.DaggerMobileLoginComponent;
import com.rendator.support.thirdparty.shumei.ShuMeiAgent;

@Route(path = "/support/login/mobile")
public class MobileLoginActivity extends MvpBaseActivity<MobileLoginPresenter> implements MobileLoginContract.View {
    @Override
    public void setupActivityComponent() {
        // Binds this activity as the contract view, so the presenter built for it calls back here;
        // inject fills mPresenter.
        DaggerMobileLoginComponent.builder()
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_activity_mobile_login;
    }

    /**
     * The four view fields stay null until initView runs.
     */
    EditText mobileNumberInput;

    EditText codeInput;

    TextView getCodeView;

    TextView loginView;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mobileNumberInput = findViewById(R.id.cet_mobile_number);
        codeInput = findViewById(R.id.cet_code);
        getCodeView = findViewById(R.id.ctv_get_code);
        loginView = findViewById(R.id.tv_login);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        loginView.setAlpha(1.0f);
    }

    @Override
    protected void initListener() {
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Trimming first keeps leading or trailing spaces from failing the exact
                // mobile-number match.
                String mobile = mobileNumberInput.getText().toString().trim();
                if (RegexUtils.isMobileExact(mobile)) {
                    // The presenter decides whether the code can be sent at once or whether the
                    // captcha dialog must be shown first.
                    mPresenter.getVerifyCode(ShuMeiAgent.getDeviceId(), mobile);
                } else {
                    showMessage("请输入手机号码");
                }
            }
        });
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                String mobile = mobileNumberInput.getText().toString().trim();
                // An invalid number stops here, before the code is even read.
                if (!RegexUtils.isMobileExact(mobile)) {
                    showMessage("非法手机号码");
                    return;
                }
                String code = codeInput.getText().toString().trim();
                // An empty code sends no request and shows no message.
                if (!StringUtils.isEmpty(code)) {
                    mPresenter.login(mobile, code);
                }
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Result code 200 tells the calling screen that login succeeded, and finish returns to it.
        setResult(200);
        finish();
    }

    @Override
    public void showShumeiDialog() {
        ShuMeiAgent.showDialog(this, new ShuMeiAgent.ResultListener() {
            @Override
            public void onSuccess(String data, boolean isValid) {
                // The timer starts only when the captcha result is valid. The returned
                // data goes on as the token for the device check.
                if (isValid) {
                    startTimer();
                    checkShuMei(data);
                } else {
                    ToastUtils.showShort("请求失败");
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onReady() {

            }
        });
    }

    /**
     * 检查设备指纹状态
     */
    public void checkShuMei(String token) {
        // Unlike the get-code click, this device id comes straight from SmAntiFraud.
        String deviceId = SmAntiFraud.getDeviceId();
        String phone = mobileNumberInput.getText().toString().trim();
        // The number is read again from the input, so an invalid number at this point ends the
        // check with a message and no request.
        if (!RegexUtils.isMobileExact(phone)) {
            showMessage("请输入正确手机号码");
            return;
        }
        // An empty device id sends no request and shows no message.
        if (!StringUtils.isEmpty(deviceId)) {
            mPresenter.checkShumei(deviceId, token, phone);
        }
    }

    @Override
    public void startTimer() {
        // Cancelling first stops any running countdown, so two timers never write to the same
        // button.
        CountDownUtils.cancel();
        getCodeView.setEnabled(false);
        getCodeView.setAlpha(0.6f);
        // Each tick writes the seconds left into the button label, and onFinish restores the
        // label, re-enables the button and makes it fully opaque again.
        CountDownUtils.countDown(60, new CountDownUtils.CountDownListener() {
            @Override
            public void onTick(int secondsUntilFinished) {
                // The null checks keep a late tick from writing to a view field that is not set.
                if (getCodeView != null) {
                    getCodeView.setText(secondsUntilFinished + "秒后重试");
                }
            }

            @Override
            public void onFinish() {
                if (getCodeView != null) {
                    getCodeView.setText("重新获取");
                    getCodeView.setEnabled(true);
                    getCodeView.setAlpha(1f);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops countdown callbacks from touching this screen's views after it is
        // destroyed.
        CountDownUtils.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open over whatever screen comes next.
        KeyboardUtils.hideSoftInput(this);
    }
}
