/*
 * Shows the screen reached through the "/app/order_success_for_new" route after an order succeeds.
 * BaseActivity drives the screen through the overridden hooks, and only initTitleBar and
 * setViewsValue do any work here. initTitleBar styles the status bar and toolbar, and
 * setViewsValue wires buttons that route to the order list, to the main screen or to a share
 * action. The matching ARouter syringe fills orderId from the intent.
 */
package com.rendator.android.modules.order

import android.graphics.Color
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.utils.PlayStoreUtil
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.activity_order_success_for_new.*
import org.jetbrains.anko.textColor

@Route(path = "/app/order_success_for_new")
class OrderSuccessForNewActivity:BaseActivity() {
    /**
     * Filled from the "order_id" extra by the syringe, and null when the extra is absent.
     */
    @JvmField
    @Autowired(name = "order_id")
    var orderId: String? = null
    override fun findViews() {

    }
    override fun getContentViewId(): Int {
        return R.layout.activity_order_success_for_new
    }

    override fun initData() {

    }
    /**
     * Light status bar mode, with the toolbar padded below the status bar, and a custom toolbar
     * whose back item closes the activity.
     */
    override fun initTitleBar() {
                StatusBarUtil.lightMode(this)
                StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar))
                setToolbar(R.layout.group_buy_toolbar, ICustomToolbarOnClick {
                    if (it == R.id.back) {
                        finish()
                    }
                })
                // mCustomToolbar is only dereferenced with safe calls, so these steps do nothing
                // if setToolbar left it null.
                mCustomToolbar?.setItemOnClick(R.id.back)
                mCustomToolbar?.setBackgroundRes(R.drawable.back, R.id.back)
                mCustomToolbar?.findViewById<TextView>(R.id.title)?.apply {
                            text = "拾光集"
                        }
                // The same title view is looked up a second time to set white text over the
                // toolbar background.
                mCustomToolbar?.findViewById<TextView>(R.id.title)?.apply {
                            textColor=Color.WHITE
                        }
    }


    /**
     * Each button only starts navigation or sharing, and this activity stays open underneath.
     */
    override fun setViewsValue() {
        mTvOrder.setOnClickListener {
            ARouterAgent.build("/app/order_list").navigation()
        }
        mTvHome.setOnClickListener {
            ARouterAgent.build("/app/main").navigation()
        }
        share_btn.setOnClickListener {
            ShareAgent.build().share("/app/order_success_for_new")
        }

        // A non-null result is kept in disposables so it can be disposed with the activity's other
        // subscriptions; if either value is null, nothing is stored.
        val disposable = PlayStoreUtil.noticeReview("orderSuccess", this)
        disposable?.let {  disposables?.add(it) }
    }

}
