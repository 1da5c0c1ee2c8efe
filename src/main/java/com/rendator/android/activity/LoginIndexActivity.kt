/*
 * Shows the login entry screen and clears any stored login when its data is initialised. The
 * agreement checkbox changes how both login options look, but only mobile login requires it to be
 * checked; WeChat login only checks that the WeChat client is installed. Mobile login is started
 * for a result, and this screen closes when that result code matches the request code. WeChat
 * login sends an auth request and closes this screen at once.
 */
package com.rendator.android.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.rendator.android.MyApplication
import com.rendator.android.R
import com.rendator.android.third.WxApiService
import com.rendator.android.uitl.StatusBarUtil
import com.rendator.android.uitl.UserManager
import kotlinx.android.synthetic.main.activity_login_index.*

@Route(path = "/app/login_index")
class LoginIndexActivity : BaseActivity() {

    // Serves as both the request code for mobile login and the result code that mobile login must
    // return for this screen to close.
    private val LOGIN_SUCCESS = 200
    override fun getContentViewId(): Int = R.layout.activity_login_index

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
    }

    override fun initData() {
        UserManager.exitLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun findViews() {
        back.setOnClickListener { finish() }
    }

    override fun setViewsValue() {
        mAgreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            when (isChecked) {
                true -> {
                    // These changes only affect how the options look; the click handlers apply the
                    // real gating.
                    mWXLoginTv.alpha = 1f
                    mMobileLoginTv.setTextColor(ContextCompat.getColor(this, R.color.colorThemeDeep))
                }
                false -> {
                    mWXLoginTv.alpha = 0.5f
                    mMobileLoginTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                }
            }
        }
        mMobileLoginTv.setOnClickListener {
            val agree = mAgreeCheckBox.isChecked
            if (agree) {
                ARouter.getInstance().build("/app/mobile_login")
                        .navigation(this, LOGIN_SUCCESS)
            }
        }
        mWXLoginTv.setOnClickListener {
            if (WxApiService.isInstallWxClient().not()) {
                Toast.makeText(this@LoginIndexActivity, "请安装微信", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            wxLoginStepOne()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must equal 200, so a plain RESULT_OK from the mobile login screen leaves this
        // screen open.
        if (requestCode == LOGIN_SUCCESS && resultCode == LOGIN_SUCCESS) {
            finish()
        }
    }

    private fun wxLoginStepOne() {
        // The request asks for the snsapi_userinfo scope, and the activity finishes right after
        // sending, so it handles no reply itself.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        MyApplication.mWXApi.sendReq(req)
        this.finish()
    }
}
