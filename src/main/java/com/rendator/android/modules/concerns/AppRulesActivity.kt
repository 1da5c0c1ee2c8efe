/*
 * Shows the platform rules screen, registered under the route "/app/app_rule". Each of the five
 * rows in its layout opens the same "/app/webview_index" route. The rows differ only in the
 * "title" and "url" string extras they pass, and all click handlers are set up in findViews. The
 * other lifecycle hooks do nothing beyond the base class.
 */
package com.rendator.android.modules.concerns

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.activity_app_rules.*

@Route(path = "/app/app_rule")
class AppRulesActivity : BaseActivity() {

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("平台规则")
    }

    override fun findViews() {
        // Every handler below follows this same pattern; to add a row, give it its own view id and
        // its own "title" and "url" values.
        mPrivacyView.setOnClickListener {
            ARouterAgent.build("/app/webview_index")
                .withString("title", "隐私协议")
                .withString("url", "https://legal.sharegoods.example/agreement-h5/privacy-agreement.html")
                .navigation()
        }

        mUserAgreeView.setOnClickListener {
            ARouterAgent.build("/app/webview_index")
                .withString("title","用户协议")
                .withString("url","https://legal.sharegoods.example/agreement-h5/user-agreement.html")
                .navigation()
        }

        mExpressView.setOnClickListener {
            ARouterAgent.build("/app/webview_index")
                .withString("title","快递寄递契约条款")
                .withString("url","https://legal.sharegoods.example/agreement-h5/express-agreement.html")
                .navigation()
        }

        mBrandView.setOnClickListener {
            ARouterAgent.build("/app/webview_index")
                .withString("title","商家入驻须知")
                .withString("url","https://legal.sharegoods.example/agreement-h5/merchant-agreement.html")
                .navigation()
        }

        mTransactionView.setOnClickListener {
            ARouterAgent.build("/app/webview_index")
                .withString("title","虚假交易规则")
                .withString("url","https://legal.sharegoods.example/agreement-h5/transaction-agreement.html")
                .navigation()
        }
    }

    override fun initData() {

    }

    override fun setViewsValue() {

    }


    // Through the synthetic import, this layout must define the ids mPrivacyView, mUserAgreeView,
    // mExpressView, mBrandView and mTransactionView that findViews uses.
    override fun getContentViewId(): Int {
        return R.layout.activity_app_rules
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
