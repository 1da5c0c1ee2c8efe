/*
 * Shows the about screen, registered under the route "/app/about_us". All wiring happens in
 * findViews: a debug-only shortcut to the debug screen, the version label, two links opened
 * through AppRouter.web, and a channel label that stays hidden until revealed. initData and
 * setViewsValue are empty.
 */
package com.rendator.android.modules.concerns

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.app.AppRouter
import com.rendator.android.modules.base.BaseActivity
import com.rendator.common.intergation.config.GlobalConfig
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.activity_about_us.*

@Route(path = "/app/about_us")
class AboutUsActivity : BaseActivity() {
    override fun initTitleBar() {
        setCommonWhiteLineToolbar("关于我们")
    }

    override fun findViews() {
        // The long-press listener is attached only when the debug flag is set, so without it the
        // logo gives no way into "/support/debug".
        if (GlobalConfig.get().isDebug) {
            logo.setOnLongClickListener {
                ARouterAgent.build("/support/debug")
                    .navigation()
                // Returning true marks the long press as consumed.
                true
            }
        }
        // The version name gets a "V" prefix, so a version name of 1.2.3 is shown as "V1.2.3".
        mVersionTv.text = "V${DataCenter.getAppVersionName()}"
        privacy.setOnClickListener {
            AppRouter.web(
                "https://legal.sharegoods.example/agreement-h5/privacy-agreement.html","","隐私协议")
        }
        officialWebsite.setOnClickListener {
            AppRouter.web("https://www.sharegoods.example/","","官方网站")
        }
        // The channel label starts hidden; only a long press on app_name shows it and fills it
        // from DataCenter.getChannel().
        channel.visibility = View.GONE
        app_name.setOnLongClickListener {
            channel.visibility = View.VISIBLE
            channel.text = DataCenter.getChannel()
            true
        }
    }

    override fun initData() {

    }

    override fun setViewsValue() {

    }


    override fun getContentViewId(): Int {
        return R.layout.activity_about_us
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
