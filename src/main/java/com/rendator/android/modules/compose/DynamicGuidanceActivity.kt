/*
 * Shows a guide for a first publish. Its data step stores false under the first_publish_dynamic
 * preference, and its only button closes the screen without setting a result.
 */
package com.rendator.android.modules.compose

import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.common.utils.SPUtils

@Route(path = "/app/dynamic_guidance")
class DynamicGuidanceActivity : BaseActivity() {
    override fun findViews() {

    }

    override fun getContentViewId(): Int = R.layout.activity_dynamic_guidance

    override fun initData() {
        SPUtils.getInstance().put("first_publish_dynamic", false)
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("初次发布引导")
    }

    override fun setViewsValue() {
        findViewById<TextView>(R.id.btn).setOnClickListener { finish() }
    }


}
