/*
 * Shows the about screen: a white toolbar with the about-us caption and a text view filled with
 * the app version, prefixed with V.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.MyApplication
import com.rendator.android.R

@Route(path = "/app/about_us")
class AboutUsActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_about_us;
    }

    override fun findViews() {

    }

    override fun initData() {
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("关于我们")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setViewsValue() {
        val versionTv = findViewById<TextView>(R.id.mVersionTv)
        // MyApplication.mAppVersion is appended as is, so a version of 1.2.0 is shown as V1.2.0.
        versionTv.text = "V" + MyApplication.mAppVersion
    }
}
