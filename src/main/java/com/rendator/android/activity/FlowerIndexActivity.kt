/*
 * Shows a credit count and a list fetched with ShareRequestManager.myFlowerTask, inside a
 * pull-to-refresh layout over a parallax header. The overridden setup methods wire the views.
 * findViews links to the history route, the refresh listener and the scroll listener.
 * setViewsValue sizes the header, configures the list and stretches the background while the
 * header is pulled. Each onResume calls autoRefresh, which fires the refresh listener and so
 * getData; its callbacks stop the refresh animation, then fill the views or show a toast.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.util.BarUtil
import com.example.lib_basic.util.Logger
import com.example.lib_basic.util.Utils
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.rendator.android.R
import com.rendator.android.adapter.flower.FlowerIndexAdapter
import com.rendator.android.netdata.flower.FlowerIndexResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.ui.CustomScrollView
import com.rendator.android.uitl.StatusBarUtil

import kotlinx.android.synthetic.main.activity_flower_index.*

import org.json.JSONObject

@Route(path = "/app/flower_index")
class FlowerIndexActivity : BaseActivity() {
    override fun findViews() {
        mFlowerHistory.setOnClickListener {
            ARouter.getInstance().build("/app/flower_history").navigation()
        }
        mRefreshLayout.setEnableRefresh(true)
        // Pulling down or autoRefresh both end up here, so every reload goes through getData.
        mRefreshLayout.setOnRefreshListener {
            getData()
        }
        // Switch the toolbar between transparent and opaque styles when scrolling past the header
        mScrollView.setOnScrollListener(object : CustomScrollView.OnScrollListener {
            override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                Logger.d("t = $t")
                // Only a crossing of parallax.height changes the style. With height 300, scrolling
                // 250→310 applies the opaque style, 310→320 returns early at the next check,
                // 310→290 falls to the else branch and restores transparency, and 200→250 changes
                // nothing.
                if (t > parallax.height || oldt < parallax.height) {
                    if (oldt > parallax.height) return
                    if (t >= parallax.height) {
                        mCustomToolbar?.setTextColor(ContextCompat.getColor(this@FlowerIndexActivity, R.color.mediumGrey), R.id.title)
                        mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this@FlowerIndexActivity, R.color.white))
                        mCustomToolbar?.setBackgroundRes(R.mipmap.toolbar_back_icon, R.id.btnLeftMenuLayout)
                        StatusBarUtil.darkMode(this@FlowerIndexActivity)
                    }
                } else {
                    // These values mirror the initial state set in initTitleBar, so scrolling back
                    // above the header restores the starting look.
                    mCustomToolbar?.setTextColor(ContextCompat.getColor(this@FlowerIndexActivity, R.color.white), R.id.title)
                    mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this@FlowerIndexActivity, R.color.colorTranslucent))
                    mCustomToolbar?.setBackgroundRes(R.mipmap.toolbar_back_white_icon, R.id.btnLeftMenuLayout)
                    StatusBarUtil.lightMode(this@FlowerIndexActivity)
                }
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_flower_index
    }

    override fun initData() {

    }

    override fun initTitleBar() {
        setTranslucentToolbar("我的红花积分")

        // A light status bar matches the translucent toolbar shown before any scrolling.
        StatusBarUtil.lightMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Assigned only when getData receives non-null data, and replaced with a new adapter on each
     * successful refresh; reading it earlier throws.
     */
    lateinit var mAdapter: FlowerIndexAdapter

    /**
     * Both ends are closed because either success or failure must stop the spinner, whichever
     * gesture started it.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, for example after coming back from the history
        // screen, so the count and list are reloaded each time.
        mRefreshLayout.autoRefresh(0)
    }

    override fun setViewsValue() {
        val lp = parallax.layoutParams
        // The header fills 285dp minus the status and action bars. With a hypothetical 3x density,
        // 72px status bar and 168px action bar, that gives 855 − 72 − 168 = 615px.
        lp.height = Utils.dip2px(this, 285f) - BarUtil.statusBarHeight - BarUtil.actionBarHeight
        parallax.layoutParams = lp
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.white_two_divider)
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider)
        }
        mRecyclerView.addItemDecoration(dividerItemDecoration)
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Nested scrolling is off so the list scrolls as part of mScrollView, whose offsets drive
        // the toolbar switch.
        mRecyclerView.isNestedScrollingEnabled = false
        val params = fl_bg.layoutParams
        // The base height is captured once, so each callback sets base plus offset instead of
        // adding to the stretched value. With base 400 and offset 120 the height is 520, and
        // offset 0 returns it to 400.
        val height = params.height
        // Stretch the background along with the pull-down offset of the refresh header
        mRefreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderReleasing(header: RefreshHeader?, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
                Logger.d("offset = $offset  footerHeight = $footerHeight" + " extendHeight = " + extendHeight)
                params.height = height + offset
                fl_bg.layoutParams = params
            }

            override fun onHeaderPulling(header: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                Logger.d("offset = $offset  headerHeight = $headerHeight" + "  extendHeight = " + extendHeight)
                params.height = height + offset
                fl_bg.layoutParams = params
            }
        })
    }

    fun getData() {
        ShareRequestManager.myFlowerTask(mRequestTag, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                // A null model means the response could not be parsed and leads to the generic
                // parse-error toast.
                val bean = GsonManager.getModel<FlowerIndexResp>(response, FlowerIndexResp::class.java)
                if (bean != null) {
                    if (bean.isSuccess) {
                        // A successful response with null data leaves the old count and list in
                        // place.
                        if (bean.data != null) {

                            mCreditCount.text = bean.data!!.credit.toString()
                            mAdapter = FlowerIndexAdapter(this@FlowerIndexActivity, bean.data!!.data)
                            mRecyclerView.adapter = mAdapter
                        }
                    } else Toast.makeText(this@FlowerIndexActivity, bean.err.em, Toast.LENGTH_SHORT).show()
                } else Toast.makeText(this@FlowerIndexActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // The toast shows a fixed prefix followed by the numeric status code.
                Toast.makeText(this@FlowerIndexActivity, "服务器 code " + statusCode.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
