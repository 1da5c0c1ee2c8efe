/*
 * Shows the login choices screen at the router path declared on the class. setupActivityComponent
 * builds the login component to inject the presenter, initView looks up the two login buttons, and
 * initListener wires back, the agreement link, both login buttons and the consent checkbox. The
 * checkbox gates both buttons by switching their enabled state and look. Either login path closes
 * this screen once it has started.
 */
package com.rendator.support.modules.login.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.base.mvp.MvpBaseActivity;
import com.rendator.support.R;
import com.rendator.support.modules.login.di.DaggerLoginComponent;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.tencent.WXApi;

/**
 * 登录页面
 */
@Route(path = "/support/login")
public class LoginActivity extends MvpBaseActivity<LoginPresenter> implements
        LoginContract.View {

    @Override
    public void setupActivityComponent() {
        // The activity is both the bound view and the injection target, so the presenter receives
        // this same instance.
        DaggerLoginComponent
                .builder()
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_activity_login;
    }

    /**
     * Holds the request code passed when opening the mobile login screen.
     */
    private class Hub {
        public static final int LOGIN_SUCCESS = 200;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // initListener dereferences both fields, so it relies on these lookups having run first.
        wxLoginView = findViewById(R.id.ctv_wx_login);
        mobileLoginView = findViewById(R.id.ctv_mobile_login);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.civ_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                onBackPressed();
            }
        });

        findViewById(R.id.ctv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ARouterAgent.build("/app/webview_index")
                        .withString("url", "https://agreement.example/agreement-h5/privacy-agreement.html")
                        .withString("title", "用户协议").navigation();
            }
        });

        wxLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Without the required app installed, the screen stays open and shows a message;
                // otherwise auth starts and this screen finishes right away.
                if (!WXApi.isInstall()) {
                    showMessage("请安装微信");
                    return;
                }
                WXApi.auth();
                finish();
            }
        });

        mobileLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Opens the mobile login route with request code 200 and then finishes this
                // screen.
                ARouterAgent.build("/support/login/mobile")
                        .navigation(LoginActivity.this, Hub.LOGIN_SUCCESS);
                finish();
            }
        });

        ((CheckBox) findViewById(R.id.check_agree)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                // Checked gives full opacity and the primary color, and unchecked gives half
                // opacity and charcoal text. Nothing here sets the starting state, so the buttons
                // keep their layout defaults until the box first changes.
                if (isChecked) {
                    wxLoginView.setAlpha(1f);
                    mobileLoginView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
                } else {
                    wxLoginView.setAlpha(0.5f);
                    mobileLoginView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.charcoal));
                }
                // Disabling both buttons stops their click listeners from running, which is what
                // enforces the consent before either login path.
                wxLoginView.setEnabled(isChecked);
                mobileLoginView.setEnabled(isChecked);
            }
        });
    }

    /**
     * Package-private fields filled in initView and read by the listeners.
     */
    TextView wxLoginView;
    TextView mobileLoginView;
}
