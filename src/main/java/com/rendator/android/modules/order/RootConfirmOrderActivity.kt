/*
 * Routes "/app/confirm_order" onward without showing a layout of its own. setViewsValue opens the
 * next-order confirmation when orderId is non-empty, otherwise the pre-order confirmation when
 * topicId is non-empty, and then finishes. The matching ARouter syringe fills both fields.
 */
package com.rendator.android.modules.order

import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.modules.base.BaseActivity

@Route(path = "/app/confirm_order")
class RootConfirmOrderActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "order_id")
    var orderId: String? = null

    @JvmField
    @Autowired(name = "topic_id")
    var topicId:String?=null

    override fun initTitleBar() {

    }

    override fun getContentViewId(): Int {
        return -1
    }

    override fun findViews() {

    }

    override fun initData() {

    }

    override fun setViewsValue() {
        if (!TextUtils.isEmpty(orderId)){
            ARouter.getInstance().build("/app/confirm_next_order").withString("order_id", orderId).navigation()
        }else if (!TextUtils.isEmpty(topicId)){
            ARouter.getInstance().build("/app/confirm_pre_order").withString("topic_id", topicId).navigation()
        }
        // Finishes on every path, so when both ids are empty nothing else is opened.
        finish()
    }
}
