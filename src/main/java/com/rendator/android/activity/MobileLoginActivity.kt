/*
 * Logs a user in with a mobile number and an SMS code. The get-code button checks the number,
 * requests a code with purpose "login", and starts a 60-step countdown shown in the button's own
 * text. That text doubles as state: clicks are ignored unless it shows one of the two idle labels.
 * Any edit to the code field sets the login button's alpha to 1, which acts as its enabled flag. A
 * successful login stores the user data, sets result 200 and finishes.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.ui.ICustomToolbarOnClick
import com.example.lib_basic.util.TimerUtil
import com.example.lib_basic.util.Utils
import com.rendator.android.R
import com.rendator.android.netdata.login.LoginResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.StatusBarUtil
import com.rendator.android.uitl.UserManager
import kotlinx.android.synthetic.main.activity_mobile_login.*

import org.json.JSONObject

@Route(path = "/app/mobile_login")
class MobileLoginActivity : BaseActivity() , ICustomToolbarOnClick{

    /**
     * Recreated on each accepted get-code click and stopped in onDestroy.
     */
    private var mTimerUtil : TimerUtil? = null

    override fun findViews() {
    }

    /**
     * Only the toolbar icon closes the screen; other ids are ignored.
     */
    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.mCustomToolbarIcon -> {
                finish()
            }
            else -> { }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mobile_login
    }

    override fun initData() {
    }

    override fun initTitleBar() {
        // Registers this activity as the toolbar click handler, which routes icon clicks to
        // customToolbarOnClick.
        super.setToolbar(R.layout.custom_mobile_login_toolbar,this)
        mCustomToolbar?.setItemOnClick(R.id.mCustomToolbarIcon)
        StatusBarUtil.setColor(this, R.drawable.main_index_bg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so later ticks do not write into views of a destroyed activity.
        mTimerUtil?.stop()
    }

    private fun getSMSCode() {
        ShareRequestManager.sendCode(mRequestTag, mMobileNum.text.toString(), "login", object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                // Falls back to a message carrying the HTTP status code when the server gives no
                // error text.
                Toast.makeText(this@MobileLoginActivity, error_msg ?: "服务器 code:$statusCode", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                Toast.makeText(this@MobileLoginActivity, "验证码发送成功", Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun setViewsValue() {
        mGetCodeTv.setOnClickListener {
            // While the countdown runs, the text reads like "42s" and matches neither idle label,
            // so repeated clicks do nothing until the timer resets the label.
            if (mGetCodeTv.text.toString() != "重新获取" && mGetCodeTv.text.toString() != "获取验证码") {
                return@setOnClickListener
            }
            // The empty check runs before Utils.isMobile, so a blank number is rejected without
            // calling it.
            if (mMobileNum.text.toString() == "" || !Utils.isMobile(mMobileNum.text.toString())){
                Toast.makeText(this@MobileLoginActivity,"请输入正确的手机号",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The countdown starts right after the request is sent, whatever its later result.
            getSMSCode()
            mTimerUtil = TimerUtil()
            mTimerUtil?.setCountdownLength(60)
            mTimerUtil?.setIsCountdown(true)
            mTimerUtil?.setListener(object : TimerUtil.OnTimerListener {
                override fun onTimerTick(counter: Long) {
                    // A tick of 0 restores the idle label and re-enables the button. Any other
                    // value, such as 37, is shown as "37s".
                    if (counter == 0L) {
                        mGetCodeTv.text = "重新获取"
                    } else {
                        mGetCodeTv.text = "$counter" + "s"
                    }
                }

            })
            mTimerUtil?.start()
        }

        mCodeTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any change, including a deletion, fully enables the login button. Login stays
                // unavailable until the code field has been edited at least once.
                mLoginTv.alpha = 1.0f
            }
        })

        mLoginTv.setOnClickListener {
            // Alpha is the enable check, so changing the button's alpha elsewhere changes whether
            // login runs.
            if (mLoginTv.alpha == 1.0f) {
                ShareRequestManager.mobileLogin(mRequestTag, mMobileNum.text.toString(),mCodeTv.text.toString(),object : JsonResponseCallback(){
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        Toast.makeText(this@MobileLoginActivity, error_msg ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        // A null result means the JSON could not be mapped to LoginResp, which is
                        // reported with the generic parse-error string.
                        val resp = GsonManager.getModel(response, LoginResp::class.java)
                        if (resp != null) {
                            if (resp.isSuccess) {
                                Toast.makeText(this@MobileLoginActivity,"登录成功",Toast.LENGTH_SHORT).show()
                                UserManager.setLoginSuccess(resp.data)
                                // Result code 200 tells the calling screen that the login
                                // succeeded.
                                setResult(200)
                                finish()

                            } else {
                                // Shows the server's error text when the response parsed but
                                // reported failure.
                                Toast.makeText(this@MobileLoginActivity, resp.err.em, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(this@MobileLoginActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                        }
                    }

                })
            }
        }
    }
}
