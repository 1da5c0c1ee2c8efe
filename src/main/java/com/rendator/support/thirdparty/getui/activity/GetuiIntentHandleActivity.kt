/*
 * Opens with no layout, starts the main screen, forwards its launching intent's extras to
 * GetuiTransmitService, then finishes itself.
 */
package com.rendator.support.thirdparty.getui.activity

import android.content.Intent
import android.os.Bundle

import com.rendator.common.base.BaseActivity
import com.rendator.support.thirdparty.getui.GetuiTransmitService
import com.rendator.support.utils.SupportActivityUtils

class GetuiIntentHandleActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return -1
    }
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        //启动 MainActivity
        SupportActivityUtils.startMainActivity()
        //继续执行透传跳转
        val intent = Intent(this, GetuiTransmitService::class.java)
        // Copies every extra of the launching intent, so the service receives the same push
        // payload this activity was opened with.
        intent.putExtras(getIntent().extras)
        startService(intent)
        finish()
    }

    override fun initListener() {

    }
}
