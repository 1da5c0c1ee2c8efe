/*
 * Shows new users a paged list of topics in a two-column grid, with a header for the user's credit
 * and buy quota and a bottom popup for ordering one topic. fetchData loads the page held in
 * pageNum through UserModel. The first page also updates the shared user info, the header text,
 * the banner and the background color. Each response either replaces or extends the adapter's
 * list, and the refresh and load-more listeners set pageNum before calling fetchData. Tapping an
 * item comes back through onclick to createOrderDialog, and its confirm button calls bidTopic. On
 * success bidTopic dismisses the popup through orderWindow and closes the screen.
 */
package com.rendator.android.modules.growth

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.growth.adapter.TopicForNewUserAdapter
import com.rendator.android.netdata.personal.NewUserTopic
import com.rendator.android.netdata.personal.TopicItem
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.model.UserModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.fabric.FabricAgent

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_new_user.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.json.JSONObject

@Route(path = "/app/new_user")
class ForNewUserActivity : BaseActivity() ,TopicForNewUserAdapter.Companion.ItemClickCallback{
    /**
     * Keeps the whole first-page response; it is set only when pageNum is 1.
     */
    private var topicsResp: NewUserTopic? = null
    private var translucentMode: Boolean = false
    private var confirmBtn:Button? =null
    /**
     * Credit count from the first page. The order popup uses it to enable the confirm button and
     * shows it as the amount available.
     */
    private var myFlower=0
    private val headerHeight = Utils.dip2px(ShareApplicationLike.getInstance().application, 200f)
    /**
     * Page to request next. The refresh listener resets it to 1, load-more increments it, each
     * response overwrites it, and a failed load-more rolls it back.
     */
    private var pageNum = 1
    /**
     * Price of the topic in the open popup; it is reset to 0 when the popup is dismissed.
     */
    private var selectedItemPrice=0
    /**
     * Kept so the order success callback can close the popup it did not create.
     */
    private var orderWindow: PopupWindow? = null
    /**
     * Created lazily by the first successful response, so it stays null until data arrives.
     */
    var adapter:TopicForNewUserAdapter?=null

    /**
     * Callback from the grid adapter when a topic is tapped; it opens the order popup for that
     * topic.
     */
    override fun onclick(item: TopicItem) {
        createOrderDialog(item)
    }

    override fun initData() {
        // Shows the loading indicator before the first request; both the success and error paths
        // of fetchData stop it.
        startLoading()
        fetchData()
    }

    override fun initTitleBar() {
        // Switches the status bar to dark mode and pads the toolbar so it sits below the status
        // bar.
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar))
        setToolbar(R.layout.group_buy_toolbar, object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(id: Int) {
                when (id) {
                    R.id.back -> {
                        // The back item closes the screen; any other toolbar id is ignored.
                        finish()
                    }
                    else -> {

                    }
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setBackgroundRes(R.drawable.toolbar_back_icon, R.id.back)
        mCustomToolbar?.run {

            (findViewById<TextView>(R.id.title))?.let {
                it.text = "新人专区"
            }
        }
    }

    private fun fetchData() {
        val disposable = UserModel.newUserTopicList(pageNum)
            .doOnNext {
                if (pageNum == 1) {
                    DataCenter.getUserInfo().buyQuota = it.buyQuota ?: 0
                    DataCenter.getUserInfo().credit = it.credit ?: 0
                }
            }
            .subscribe(Consumer {
                //关闭正在加载框
                stopLoading()
                //处理我的总粑粑值
                //处理页面配置信息
                if (pageNum == 1) {
                    // Only the first page refreshes the header, banner and background, so loading
                    // more pages leaves them unchanged.
                    this.myFlower = it.credit ?: 0
                    dealUserInfo(it.credit.toString(), it.buyQuota.toString())
                    topicsResp = it
                    it.pageConfig?.bannerImg?.let {
                        GlideApp.with(this).load(it).into(banner_image)
                    }
                    it.pageConfig?.bgColor?.let {
                        content_view.setBackgroundColor(Color.parseColor(it))
                    }
                }
                // The server's page number replaces the local one, and null falls back to 1.
                pageNum = it.pageNum ?: 1
                if (adapter == null) {
                    adapter = TopicForNewUserAdapter(this, it.list ?: ArrayList<TopicItem>(), this)
                    recyclerView.adapter = adapter

                } else {
                    // Page 1 replaces the list, as after a pull-to-refresh, and later pages are
                    // appended. For example, a refresh answered with pageNum 1 clears earlier
                    // pages.
                    if (it.pageNum == 1) {
                        adapter?.setData(it.list)
                    } else {
                        adapter?.addData(it.list)
                    }

                }
                // Load-more stays enabled only while the server reports another page; a missing
                // flag counts as no more pages.
                refreshLayout.setEnableLoadMore(it.nextPage ?: false)
                // Both finish calls run because either a refresh or a load-more may have started
                // this request.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()

            }, Consumer {
                stopLoading()
                // Undoes the increment made by load-more, so a retry asks for the same page. For
                // example, a failure while at 3 sets pageNum back to 2. Page 1 is never lowered.
                if (pageNum > 1) pageNum--
                Toast.makeText(this, it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            })
        // Adds the subscription to the activity's disposables container when that container is not
        // null.
        disposables?.add(disposable)


    }

    override fun onResume() {
        super.onResume()
        getMyFlower()

    }

    private fun getMyFlower() {

    }

    override fun setViewsValue() {
        recyclerView.adapter = adapter
        // Two columns with vertical scrolling turned off, so the grid never scrolls on its own and
        // scrolling is left to the enclosing views.
        recyclerView.layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically() = false
        }
        // A 5dp gap is applied on all four sides of each grid cell.
        val padding = Utils.dip2px(this, 5f)
        recyclerView.addItemDecoration(
            SpaceItemDecorationUtil.getSpaceItemDecoration(
                padding,
                padding,
                padding,
                padding
            )
        )
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Moves to the next page before fetching; the error path of fetchData reverses
                // this if the request fails.
                pageNum++
                fetchData()
            }
        })
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                pageNum = 1
                fetchData()
            }
        })
        // Starts the screen at the top.
        scrollView.scrollTo(0, 0)
    }

    override fun findViews() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_new_user
    }

    override fun code(): String? {
        return "605"
    }

    private fun createOrderDialog(item: TopicItem) {

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_new_user_bid_topic, null)
        val window = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        // The price is truncated to an Int; that same Int is sent with the order.
        selectedItemPrice=item.price.toInt()
        confirmBtn = view.findViewById(R.id.mBtConfirm)
        // Enabled only when the credit is strictly greater than the price. For example, 100
        // flowers and a price of 100 leave it disabled.
        confirmBtn?.isEnabled  = myFlower > selectedItemPrice
        val pager = view.findViewById<ViewPager>(R.id.image_pager)
        val params = pager.layoutParams as LinearLayout.LayoutParams
        // The pager height is 60% of the window width less 40dp. For example, at 3x density a
        // 1080px window gives (1080 − 120) × 0.6 = 576px.
        params.height = (Utils.getWindowWidth(this) - dip(40)).times(0.6).toInt()
        pager.layoutParams = params
        pager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
            override fun getCount(): Int {
                return item.topic_attach.size
            }
            // Each page wraps a rounded image in a layout with 20dp of right padding, which leaves
            // a gap between adjacent images.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val layout = LinearLayout(this@ForNewUserActivity)
                layout.setPadding(0, 0, dip(20), 0)
                val view = CircleImageView(this@ForNewUserActivity)
                view.setType(CircleImageView.TYPE_ROUNDED_RECT)
                view.setScaleType(ImageView.ScaleType.CENTER_CROP)
                layout.addView(view)
                container.addView(layout)
                Glide.with(this@ForNewUserActivity).load(item.topic_attach[position]).into(view)
                return layout
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun getPageWidth(position: Int): Float {
                // Each image takes 60% of the pager's width, so the next image shows beside the
                // current one.
                return 0.6f
            }
        }
        view.findViewById<TextView>(R.id.mTvTitle).text = item.topic_abstract
        view.findViewById<TextView>(R.id.mTvFlowerCost).text = "${item.price}朵"
        // Shows the credit loaded with the first page, not a fresh value.
        view.findViewById<TextView>(R.id.mTvFlowerRemain).text = String.format("(您有%d朵可用)", *arrayOf(myFlower))
        confirmBtn?.setOnClickListener {
            // Disabling first blocks repeated orders while the request is pending; the failure
            // path and the success path both turn it back on.
            it.isEnabled = false
            bidTopic(item.topic_id, item.price.toInt(),item.pricetype, it)
        }
        // Line count is known only after layout, so the check runs in a posted task.
        view.post {
            val count = view.findViewById<TextView>(R.id.mTvTitle).lineCount
            if (count > 3) {
                val params = view.findViewById<ScrollView>(R.id.text_container).layoutParams as LinearLayout.LayoutParams
                // Sets the scroll container to three lines' height: the title height times 3
                // divided by its line count. For example, six lines at 300px give 150px, and the
                // rest scrolls.
                params.height = view.findViewById<TextView>(R.id.mTvTitle).height * 3 / view.findViewById<TextView>(R.id.mTvTitle).lineCount
                view.findViewById<ScrollView>(R.id.text_container).layoutParams = params
            }
        }
        window.animationStyle = R.style.create_video_PopupWindow_anim_style
        window.showAtLocation(findViewById<View>(R.id.root_view), Gravity.BOTTOM, 0, 0)
        window.isOutsideTouchable = false
        window.isFocusable = true
        orderWindow = window
        // Dims the activity behind the popup; the dismiss listener restores full opacity.
        Utils.backgroundAlpha(0.5f, this)
        window.setOnDismissListener {
            Utils.backgroundAlpha(1f, this)
            // Clearing the button and price on dismiss means the next popup starts from fresh
            // values.
            confirmBtn = null
            selectedItemPrice=0
        }
    }

    private fun bidTopic(topic_id: String, item_price: Int,pricetype:Int, clickedView: View) {
        ShareRequestManager.orderCreate(
                mRequestTag,
                topic_id,
                item_price,
                "",
            pricetype,
            object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    // Re-enables the confirm button so the user can retry after reading the alert.
                    clickedView.isEnabled = true
                    alert {
                        title = "提示"
                        message = error_msg ?: "出花失败"
                        positiveButton(android.R.string.ok) {
                            it.dismiss()
                        }
                    }.show()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    response?.run {
                        // Work continues only when the response's success flag is true.
                        if (optBoolean("success")) {
                            val orderId = optJSONObject("data").optString("order_id")
                            optJSONObject("data").optInt("order_status")
                            // Opens the pre-order confirmation screen for this topic, logs an
                            // add-to-cart event with the order id and price, then closes both the
                            // popup and this screen.
                            ARouterAgent.build("/app/confirm_pre_order")
                                .withString("topic_id", topic_id)
                                .navigation()
                            clickedView.isEnabled = true
                            FabricAgent.addToCartEvent(item_price, false, orderId)
                            orderWindow?.dismiss()
                            this@ForNewUserActivity.finish()
                        }
                    }
                }

            })
    }
    private fun dealUserInfo(creditText:String,buyText:String){
        // Hides the info line when both values render as "0".
        if(creditText=="0"&&buyText=="0"){
            this@ForNewUserActivity.userInfo.visibility=View.GONE
        }else{
            val composeText="我有${creditText}朵红花    可拿${buyText}件好物"
            val creditIndex= composeText.indexOf(creditText)
            // the count of items always follows the flower count
            val buyIndex=composeText.indexOf(buyText, creditIndex + creditText.length)
            val style = SpannableString(composeText)
                // Both numbers get the same highlight color and a 20dp size, so each needs two
                // spans over its own range.
                style.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSquashOne)),
                        creditIndex,
                        creditIndex + creditText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                style.setSpan(
                        AbsoluteSizeSpan(20, true),
                        creditIndex,
                        creditIndex + creditText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                style.setSpan(
                        ForegroundColorSpan(
                                ContextCompat.getColor(
                                        this,
                                        R.color.colorSquashOne
                                )
                        ),
                        buyIndex,
                        buyIndex + buyText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                style.setSpan(
                        AbsoluteSizeSpan(20, true),
                        buyIndex,
                        buyIndex + buyText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                this@ForNewUserActivity.userInfo.text = style
        }
    }



}
