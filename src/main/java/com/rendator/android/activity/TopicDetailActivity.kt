/*
 * Shows one topic's detail page: a list fed by a presenter, a toolbar that turns opaque and a
 * compact summary bar that appears once the header scrolls away, a tab strip kept in step with the
 * scroll position, and a bottom bar for buying, bidding or taking the topic down. setViewsValue
 * asks TopicDetailPresenter for detail and list data, and the presenter calls back showDetailData,
 * showTopicList and tabList, which fill the adapter and the views. mTopicDetailResp holds the
 * latest detail response, and the bottom bar, small view and popups all read it. Orders go through
 * genOrder, reached from the popups or from a TopicDetailEvent on EventBus, which the activity
 * receives between onCreate and onDestroy.
 */
package com.rendator.android.activity

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.ui.CustomToolbar
import com.example.lib_basic.ui.ICustomToolbarOnClick
import com.example.lib_basic.util.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.adapter.topicdetail.TopicDetailAdapter
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.event.TopicDetailEvent
import com.rendator.android.mvp.constract.TopicDetailContract
import com.rendator.android.mvp.presenter.TopicDetailPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.detail.TopicDetailResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SobotService
import com.rendator.android.third.WxApiService
import com.rendator.android.ui.CircleImageView
import com.rendator.android.uitl.ProgressDialogUtil
import com.rendator.android.uitl.StatusBarUtil
import com.rendator.android.uitl.UserManager

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.json.JSONObject

@Route(path = "/app/topic_detail")
class TopicDetailActivity : BaseActivity(), ICustomToolbarOnClick, TopicDetailAdapter.OnFollowStatusCallback, TopicDetailAdapter.OnTabListCallBack, TopicDetailContract.View {

    private val mPresenter by lazy {
        TopicDetailPresenter()
    }

    /**
     * Filled from the "topic_id" extra both by the ARouter injector and directly in onCreate; -1
     * means no extra was given.
     */
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: Int = -1

    private var mAdapter: TopicDetailAdapter? = null

    /**
     * Fixed-price and bid confirmation popups, each built lazily on its first show and then
     * reused, so their texts keep the values read from mTopicDetailResp at build time.
     */
    private var mConfirmPop: PopupWindow? = null

    private var mBidConfirmPop: PopupWindow? = null

    /**
     * Latest detail response from the presenter; null until the first showDetailData.
     */
    private var mTopicDetailResp: TopicDetailResp? = null

    /**
     * Local like state, set from the response, from the adapter through onChange, and flipped
     * after a successful like request.
     */
    private var mFollowStatus = false

    private var mTitle = ""

    /**
     * Height in dp of the compact summary bar: 185 with the bid-status row, 165 without it. The
     * scroll logic and scrollByTab add it to the toolbar height to find where content starts.
     */
    private var mSmallViewHeight = 185f

    override fun getContentViewId(): Int {
        return R.layout.activity_topic_detail
    }

    /**
     * Every presenter callback ends the refresh state, so the spinner never stays up after a
     * failed request.
     */
    override fun netError(error_string: String?) {
        finishReFresh()
        Toast.makeText(this@TopicDetailActivity, error_string ?: "", Toast.LENGTH_SHORT).show()
    }

    override fun dismissLoading() {
        finishReFresh()
    }

    override fun showLoading() {

    }

    override fun initData() {
        mPresenter.attachView(this)
        // The presenter shares the activity's request tag; genOrder sends the same tag with its
        // order request.
        mPresenter.mRequestTag = mRequestTag

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the id is already set when the base class's onCreate runs.
        mTopicId = intent.getIntExtra("topic_id", -1)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun findViews() {
        find<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // A pull-to-refresh resets to page 1 and reloads both the detail and the list;
                // showTopicList clears the old items when it sees page 1.
                mPresenter.mPageNum = 1
                mPresenter.loadData(mTopicId)
                mPresenter.loadMoreData()
            }
        })
        find<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // Load-more only fetches the next list page; the detail is not reloaded.
                mPresenter.mPageNum += 1
                mPresenter.loadMoreData()
            }
        })
    }

    /**
     * Hides the initial loading view and ends both the refresh and the load-more animations,
     * whichever one was running.
     */
    private fun finishReFresh() {
        find<LinearLayout>(R.id.loadingView).setVisibility(View.GONE)
        find<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        find<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore()
    }

    private fun dealFollowStatus() {
        find<TextView>(R.id.mSmallCollectTv).setText(if (mFollowStatus) "取消收藏" else "点赞收藏")
    }

    private fun dealBottomView() {
        // A missing status counts as 0, which keeps the bar visible.
        val topic_status = mTopicDetailResp?.data?.info?.topic_status ?: 0
        // The bottom bar is hidden for topic_type 4 and for status 1 or -1, and the method stops
        // here without setting a price or click handler.
        if (mTopicDetailResp?.data?.info?.topic_type == 4 || topic_status == 1 || topic_status == -1) {
            val view = find<RelativeLayout>(R.id.mBottomView)
            view.setVisibility(View.GONE)
            return
        }
        val pricetype = mTopicDetailResp?.data?.info?.pricetype ?: 0
        val bidStatus = mTopicDetailResp?.data?.info?.bidStatus
        // A bid topic whose auction has ended has nothing to act on, so the bar is hidden too.
        if (pricetype == 2 && bidStatus == "end") {
            find<RelativeLayout>(R.id.mBottomView).setVisibility(View.GONE)
            return
        }
        find<TextView>(R.id.mPriceTv).setText("${mTopicDetailResp?.data?.info?.topic_order_price}")
        if (!UserManager.isLogin()) {
            find<TextView>(R.id.mOwnerFlowerTv).setVisibility(View.GONE)
        } else {
            // When the user is logged in but the response has no loginUser, the credit label keeps
            // its previous visibility.
            mTopicDetailResp?.data?.loginUser?.apply {
                find<TextView>(R.id.mOwnerFlowerTv).setVisibility(View.VISIBLE)
                find<TextView>(R.id.mOwnerFlowerTv).setText("我有${mTopicDetailResp?.data?.loginUser?.credit}朵花")
            }
        }
        // The owner may take the topic down; others bid or take it depending on the price type
        val payText = when {
            mTopicDetailResp?.data?.info?.topic_user_id == UserManager.getUserId() -> "下架"
            pricetype == 2 -> "竞拍"
            pricetype == 1 -> "我要了"
            else -> null
        }
        // For an unknown price type the label keeps its previous text.
        payText?.run { find<TextView>(R.id.mPayTv).setText(this) }
        // Replaces any earlier listener, so each detail reload installs one handler that uses the
        // pricetype captured in this call.
        find<TextView>(R.id.mPayTv).setOnClickListener {
            // Both the price type and the current label must match, so an owner, whose label is
            // the take-down text, never opens the bid or purchase popups.
            if (pricetype == 2 && find<TextView>(R.id.mPayTv).text.toString() == "竞拍") {
                if (mBidConfirmPop == null) {
                    initBidConfirmPop()
                }
                mBidConfirmPop?.showAtLocation(find<RelativeLayout>(R.id.mParentView), Gravity.BOTTOM, 0, 0)
                return@setOnClickListener
            }
            if (pricetype == 1 && find<TextView>(R.id.mPayTv).text.toString() == "我要了") {
                if (mConfirmPop == null) {
                    initConfirmPop()
                }
                mConfirmPop?.showAtLocation(find<RelativeLayout>(R.id.mParentView), Gravity.BOTTOM, 0, 0)
                return@setOnClickListener
            }
            // The owner's take-down path asks for confirmation, then cancels the order on the
            // server.
            if (find<TextView>(R.id.mPayTv).text.toString() == "下架") {
                alert {
                    title = "提示"
                    message = "确定取消发布物品么？"
                    positiveButton("确定") {
                        it.dismiss()
                        val confirmProgress = ProgressDialogUtil.create(this@TopicDetailActivity, "提示", "下架处理中", false)
                        confirmProgress.show()
                        ShareRequestManager.cancelOrder(mTopicId, object : JsonResponseCallback() {
                            override fun onFailure(statusCode: Int, error_msg: String?) {
                                confirmProgress.dismiss()
                                Toast.makeText(this@TopicDetailActivity, error_msg
                                        ?: "", Toast.LENGTH_SHORT).show()
                            }

                            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                confirmProgress.dismiss()
                                Toast.makeText(this@TopicDetailActivity, "下架成功", Toast.LENGTH_SHORT).show()
                                // Tells other screens listening for OrderReloadEvent to reload
                                // before this page closes.
                                EventBus.getDefault().post(OrderReloadEvent("0", 1))
                                finish()
                            }
                        })
                    }
                    negativeButton("取消") {
                        it.dismiss()
                    }
                }.show()
            }
        }
    }

    override fun setViewsValue() {
        // The first detail and list requests are sent before the adapter exists; their callbacks
        // use mAdapter?, so a result arriving first would be skipped.
        mPresenter.loadData(mTopicId)
        mPresenter.loadMoreData()
        val manager = LinearLayoutManager(this@TopicDetailActivity, OrientationHelper.VERTICAL, false)
        find<RecyclerView>(R.id.mRecyclerView).setLayoutManager(manager)
        // The adapter reports like changes through OnFollowStatusCallback and sends its tab titles
        // through OnTabListCallBack.
        mAdapter = TopicDetailAdapter(this@TopicDetailActivity, null, this, this)
        find<RecyclerView>(R.id.mRecyclerView).setAdapter(mAdapter)
        find<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                with(find<RecyclerView>(R.id.mRecyclerView).layoutManager as LinearLayoutManager) {
                    val firstPosition = findFirstVisibleItemPosition()
                    val firstView = findViewByPosition(firstPosition)
                    // Estimates where the header content sits on screen: the first item's top plus
                    // 245dp minus 8dp. Example at density 1 with firstView.top -100 gives 245 -
                    // 100 - 8 = 137, which is above a 56px toolbar, so the toolbar stays
                    // transparent.
                    val top = dip(245f) + firstView.top - dip(8f)
                    // Transparent toolbar while the header is still below it, white toolbar otherwise
                    var hasSave = false
                    // Only item 0 can keep the transparent look; once any later item is first, the
                    // white style always applies.
                    if (firstPosition == 0 && top > find<CustomToolbar>(R.id.toolbar).height) {
                        find<CustomToolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this@TopicDetailActivity, R.color.colorTranslucent))
                        mCustomToolbar?.setTitle("", R.id.title)
                        mCustomToolbar?.setBackgroundRes(R.mipmap.topic_detail_back_icon, R.id.left_img_btn)
                        mCustomToolbar?.setBackgroundRes(R.mipmap.topic_detail_qa_icon, R.id.about_qa)
                        hasSave = true
                    }
                    if (!hasSave) {
                        find<CustomToolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this@TopicDetailActivity, R.color.white))
                        mCustomToolbar?.setTitle("物品详情", R.id.title)
                        mCustomToolbar?.setBackgroundRes(R.mipmap.toolbar_back_icon, R.id.left_img_btn)
                        mCustomToolbar?.setBackgroundRes(R.mipmap.topic_detail_about_qa_white, R.id.about_qa)
                    }
                    if (firstPosition== 0) {
                        // Measures how far userLineView inside the header still is from the bottom
                        // of the toolbar plus small bar. Example at density 1: top 0, line at 400,
                        // toolbar 56, small bar 185 gives 400 - 56 - 185 = 159 > 0, so the small
                        // bar stays hidden.
                        val bottom = firstView.top + firstView.find<View>(R.id.userLineView).top - find<CustomToolbar>(R.id.toolbar).height - dip(mSmallViewHeight)
                        if (bottom > 0) {
                            find<LinearLayout>(R.id.mSmallTopicView).setVisibility(View.GONE)
                        } else {
                            find<LinearLayout>(R.id.mSmallTopicView).setVisibility(View.VISIBLE)
                        }

                    } else {
                        find<LinearLayout>(R.id.mSmallTopicView).setVisibility(View.VISIBLE)
                    }
                    // Selects the tab for the first visible position; dealTabView ignores
                    // positions past the tab count.
                    dealTabView(firstPosition)
                    // Select the tab of the last item that has scrolled under the toolbar and small view
                    (0..find<RecyclerView>(R.id.mRecyclerView).adapter.itemCount - 1).forEach {
                        findViewByPosition(it)?.run {
                            if (getTop() <= this@TopicDetailActivity.find<CustomToolbar>(R.id.toolbar).height + dip(mSmallViewHeight)) {
                                dealTabView(this@with.getPosition(this))
                            }
                        }

                    }
                }
            }
        })
    }

    private fun dealSmallView() {
        // The loaded image is also what shareTopic later sends as the share thumbnail.
        Glide.with(this).load(mTopicDetailResp?.data?.info?.firstpic).into(find<CircleImageView>(R.id.mSmallTopicImage))
        find<LinearLayout>(R.id.mSmallTopicView).setClickable(true)
        find<TextView>(R.id.mSmallTopicName).setText(mTopicDetailResp?.data?.info?.topic_title)
        find<TextView>(R.id.mSmallTopicDesc).setText(mTopicDetailResp?.data?.info?.topic_abstract)
        // A missing like flag is treated as not liked.
        mFollowStatus = mTopicDetailResp?.data?.isLikeStatus ?: false
        dealFollowStatus()
        // Besides showing or hiding the bid row, this sets the small bar height used by the scroll
        // math. When neither case matches, the previous height stays.
        if (mTopicDetailResp?.data?.info?.topic_type == 4 || mTopicDetailResp?.data?.info?.pricetype == 1) {
            find<LinearLayout>(R.id.mBidStatusView).setVisibility(View.GONE)
            mSmallViewHeight = 165f
        } else if (mTopicDetailResp?.data?.info?.pricetype == 2) {
            find<LinearLayout>(R.id.mBidStatusView).setVisibility(View.VISIBLE)
            mSmallViewHeight = 185f
            val bidStatus = mTopicDetailResp?.data?.info?.bidStatus
            // Only "coming" and "inbid" get a countdown label; any other status shows the auction
            // as ended.
            find<TextView>(R.id.mBidStatusTv).setText(when {
                bidStatus == "coming" -> {
                    "距离竞拍开始："
                }
                bidStatus == "inbid" -> {
                    "距离竞拍结束："
                }
                else -> {
                    "竞拍已结束"
                }
            })
        }
        find<LinearLayout>(R.id.mSmallShareView).setOnClickListener {
            shareTopic()
        }
        find<LinearLayout>(R.id.mSmallCollectView).setOnClickListener {
            val collectProgress = ProgressDialogUtil.create(this@TopicDetailActivity)
            collectProgress.show()
            // Falls back to -1 when the response has no topic id.
            val topicId = mTopicDetailResp?.data?.info?.topic_id ?: -1
            // Requests the opposite of the current state, and the local state is flipped only
            // after the server reports success, so a failed request leaves the label unchanged.
            ShareRequestManager.likeTopic(topicId, !mFollowStatus, object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String) {
                    collectProgress.dismiss()
                    Toast.makeText(this@TopicDetailActivity, error_msg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    collectProgress.dismiss()
                    mFollowStatus = !mFollowStatus
                    dealFollowStatus()
                    // Keeps the adapter's own like display in step with the small bar.
                    mAdapter?.setIsLike(mFollowStatus)
                }
            })
        }
    }

    /**
     * Colours the tab at position and shows its underline, and resets all the others. It does
     * nothing when no tabs exist or position is at or past the tab count. With 3 tabs, position 5
     * changes nothing.
     */
    private fun dealTabView(position: Int) {
        val size = find<LinearLayout>(R.id.mTabContainerView).childCount
        if (size <= 0) {
            return
        }
        if (position >= size) {
            return
        }
        (0..size - 1).forEach {
            val itemView = find<LinearLayout>(R.id.mTabContainerView).getChildAt(it)
            val titleTv = itemView.find<TextView>(R.id.tabTitleTv)
            val selectV = itemView.find<View>(R.id.tabSelectLine)
            if (it == position) {
                titleTv.setTextColor(ContextCompat.getColor(this@TopicDetailActivity, R.color.colorThemeDeep))
                selectV.setVisibility(View.VISIBLE)
            } else {
                titleTv.setTextColor(ContextCompat.getColor(this@TopicDetailActivity, R.color.colorCharcoal))
                selectV.setVisibility(View.INVISIBLE)
            }
        }
    }

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this@TopicDetailActivity)
        StatusBarUtil.setPaddingSmart(this@TopicDetailActivity, find<CustomToolbar>(R.id.toolbar))
        // Both toolbar buttons are routed to customToolbarOnClick, which this activity implements.
        setToolbar(R.layout.topic_detail_toolbar, this)
        mCustomToolbar?.setItemOnClick(R.id.left_img_btn)
        mCustomToolbar?.setItemOnClick(R.id.about_qa)
    }

    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.left_img_btn -> {
                finish()
            }
            R.id.about_qa -> {
                SobotService.openChat(this@TopicDetailActivity)
            }
        }
    }

    /**
     * Ends refresh first, then stores the response, because dealSmallView and dealBottomView read
     * mTopicDetailResp rather than the parameter.
     */
    override fun showDetailData(topicDetailResp: TopicDetailResp) {
        finishReFresh()
        mAdapter?.setTopicDetailResp(topicDetailResp)
        mTopicDetailResp = topicDetailResp
        // Kept as the share title; an empty string if the response has no title.
        mTitle = mTopicDetailResp?.data?.info?.topic_title ?: ""
        dealSmallView()
        dealBottomView()
    }

    override fun showTopicList(topicList: ArrayList<TopicBean>) {
        finishReFresh()
        if (mAdapter != null) {
            // Page 1 means a fresh load or a pull-to-refresh, so the old items are dropped before
            // appending.
            if (mPresenter.mPageNum == 1) {
                mAdapter?.mList?.clear()
            }
            mAdapter?.addTopicList(topicList)
        }
    }

    private fun initConfirmPop() {
        mConfirmPop = PopupWindow(this)
        mConfirmPop?.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        mConfirmPop?.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        mConfirmPop?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@TopicDetailActivity, R.color.colorPopBg)))
        mConfirmPop?.setFocusable(true)
        mConfirmPop?.setTouchable(true)
        mConfirmPop?.setOutsideTouchable(true)
        val popView = LayoutInflater.from(this@TopicDetailActivity).inflate(R.layout.topic_detail_confirm_pop, null)
        mConfirmPop?.setContentView(popView)
        // Tapping the popup's own content view dismisses it.
        popView.setOnClickListener {
            mConfirmPop?.dismiss()
        }
        val flowerCountTv = popView.find<TextView>(R.id.flowerCountTv)
        val friendsCountTv = popView.find<TextView>(R.id.friendsCountTv)
        val reduceFlowerTv = popView.find<TextView>(R.id.reduceFlowerTv)
        val confirmTv = popView.find<TextView>(R.id.confirmTv)
        val expressPriceTv = popView.find<TextView>(R.id.expressPriceTv)
        val finalFlowerCountTv = popView.find<TextView>(R.id.finalFlowerCountTv)
        flowerCountTv.setText("${mTopicDetailResp?.data?.info?.price}")
        friendsCountTv.setText("（${mTopicDetailResp?.data?.reduces?.total}个好友帮忙砍花）")
        reduceFlowerTv.setText("-${mTopicDetailResp?.data?.reduces?.totalFlower}")
        expressPriceTv.setText("邮费：${mTopicDetailResp?.data?.info?.freight_fee}")
        val totalReduceFlower = mTopicDetailResp?.data?.reduces?.totalFlower ?: 0
        // Price minus the flowers friends have cut. Example: price 100 with 30 cut gives 70.
        // Missing values count as 0.
        var finalFlowerCount = (mTopicDetailResp?.data?.info?.price ?: 0) - totalReduceFlower
        finalFlowerCountTv.setText("${finalFlowerCount}")
        confirmTv.setOnClickListener {
            // Sends the amount fixed when the popup was built, not one recomputed from later data.
            genOrder(finalFlowerCount)
        }
    }

    private fun initBidConfirmPop() {
        mBidConfirmPop = PopupWindow(this)
        mBidConfirmPop?.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        mBidConfirmPop?.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        mBidConfirmPop?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@TopicDetailActivity, R.color.colorPopBg)))
        mBidConfirmPop?.setFocusable(true)
        mBidConfirmPop?.setTouchable(true)
        mBidConfirmPop?.setOutsideTouchable(true)
        val popView = LayoutInflater.from(this@TopicDetailActivity).inflate(R.layout.topic_detail_bid_confirm_pop, null)
        mBidConfirmPop?.setContentView(popView)
        popView.setOnClickListener {
            mBidConfirmPop?.dismiss()
        }
        val currentFlowerTv = popView.find<TextView>(R.id.currentFlowerTv)
        val myFlowerCountTv = popView.find<TextView>(R.id.myFlowerCountTv)
        val friendsCountTv = popView.find<TextView>(R.id.friendsCountTv)
        val reduceFlowerTv = popView.find<TextView>(R.id.reduceFlowerTv)
        val flowerInputEv = popView.find<EditText>(R.id.flowerInputEv)
        val bidConfirmTv = popView.find<TextView>(R.id.bidConfirmTv)
        val expressPriceTv = popView.find<TextView>(R.id.expressPriceTv)
        val finalFlowerCountTv = popView.find<TextView>(R.id.finalFlowerCountTv)
        currentFlowerTv.setText("当前红花：${mTopicDetailResp?.data?.info?.price}")
        myFlowerCountTv.setText("我的红花：${mTopicDetailResp?.data?.loginUser?.credit}")
        friendsCountTv.setText("（${mTopicDetailResp?.data?.reduces?.total}个好友帮忙砍花）")
        reduceFlowerTv.setText("-${mTopicDetailResp?.data?.reduces?.totalFlower}")
        expressPriceTv.setText("邮费：${mTopicDetailResp?.data?.info?.freight_fee}")
        // Updated from the text the user types; 0 until a valid number is entered.
        var finalFlowerCount = 0
        val totalReduceFlower = mTopicDetailResp?.data?.reduces?.totalFlower ?: 0
        flowerInputEv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Empty text and non-numeric text return early, so the last computed amount stays.
                if ("${p0}" == "") {
                    return
                }
                // Typed amount minus the friends' cut. Example: typing 50 with 10 cut gives 40.
                finalFlowerCount = ("${p0}".toIntOrNull() ?: return) - totalReduceFlower
                finalFlowerCountTv.setText("${finalFlowerCount}")
            }

        })
        bidConfirmTv.setOnClickListener {
            // Blocks an order while the computed amount is 0, which also happens when the typed
            // number equals the cut. Example: typing 10 with 10 cut.
            if (finalFlowerCount == 0) {
                Toast.makeText(this@TopicDetailActivity, "请输入出花数", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            genOrder(finalFlowerCount)

        }
    }

    /**
     * Creates an order for the given flower amount. On failure it shows the server's message in an
     * alert. On success it hides the keyboard and the bid popup, then either opens the
     * order-confirmation screen or reloads the detail and reports success.
     */
    private fun genOrder(final: Int) {
        val confirmProgress = ProgressDialogUtil.create(this@TopicDetailActivity, "提示", "出花中", false)
        confirmProgress.show()
        ShareRequestManager.orderCreate(mRequestTag, mTopicId, final, "", object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                confirmProgress.dismiss()
                alert {
                    title = "提示"
                    message = error_msg ?: "出花失败"
                    positiveButton(android.R.string.ok) {
                        it.dismiss()
                    }
                }.show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                confirmProgress.dismiss()
                // Only present once the bid popup has been built, so the keyboard is hidden only
                // in that case.
                val bidConfirmInput = mBidConfirmPop?.contentView?.find<EditText>(R.id.flowerInputEv)
                if (bidConfirmInput != null) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(bidConfirmInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                mBidConfirmPop?.dismiss()
                // Nothing more happens unless the JSON body itself reports success.
                if (response != null && response.optBoolean("success")) {
                    // A positive order_id means an order is ready for confirmation and is passed
                    // to the "/app/confirm_order" route.
                    if (response.optJSONObject("data").optInt("order_id") > 0) {
                        ARouter.getInstance().build("/app/confirm_order").withInt("order_id", response.optJSONObject("data").optInt("order_id")).navigation()
                        confirmProgress.dismiss()
                    } else {
                        // Without an order id the detail is reloaded so the bid state and price
                        // shown are current.
                        mPresenter.loadData(mTopicId)
                        alert {
                            title = "提示"
                            message = "出花成功"
                            positiveButton(android.R.string.ok) {
                                it.dismiss()
                            }
                        }.show()
                    }

                }
            }
        })
    }

    private fun shareTopic() {
        // Sharing needs the small bar's image as a bitmap; while it is still loading, or when it
        // is another drawable type, nothing is shared.
        val topicImg = find<CircleImageView>(R.id.mSmallTopicImage).drawable as? BitmapDrawable ?: return
        val topicBitmap = topicImg.bitmap
        val title = mTitle
        // Shares through WxApiService with mTitle and a path that carries the topic id.
        WxApiService.wxShare(title, "/pages/index/index?activePage=/pages/home/detail/index&topicId=$mTopicId", topicBitmap)
    }

    /**
     * Scrolls the list so item position starts just below the toolbar and small bar, then marks
     * that tab. The tab index is used directly as the adapter position.
     */
    private fun scrollByTab(position: Int) {
        val manager = find<RecyclerView>(R.id.mRecyclerView).layoutManager as LinearLayoutManager
        val height = find<CustomToolbar>(R.id.toolbar).getHeight() + dip(mSmallViewHeight)
        // Position 0 is scrolled to the very top, since the header sits under the transparent
        // toolbar.
        manager.scrollToPositionWithOffset(position, if (position == 0) 0 else height)
        dealTabView(position)
    }

    /**
     * Rebuilds the tab strip from the adapter's titles. A null list leaves the existing tabs in
     * place.
     */
    override fun tabList(tabs: ArrayList<String>?) {
        if (tabs != null) {
            find<LinearLayout>(R.id.mTabContainerView).removeAllViews()
            (0..tabs.size - 1).forEach { index ->
                val itemView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, find<LinearLayout>(R.id.mTabContainerView), false)
                itemView.find<TextView>(R.id.tabTitleTv).setText(tabs.get(index))
                find<LinearLayout>(R.id.mTabContainerView).addView(itemView)
                // Each tab keeps its own index, so tapping it scrolls to the list item at the same
                // position.
                itemView.setOnClickListener {
                    scrollByTab(index)
                }
            }
        }
    }

    /**
     * Called by the adapter when its like control changes, keeping the small bar's label in step.
     */
    override fun onChange(followStatus: Boolean) {
        mFollowStatus = followStatus
        dealFollowStatus()
    }

    override fun onBackPressed() {
        // Back first closes an open popup, the bid popup before the purchase popup, and only then
        // leaves the screen.
        if (mBidConfirmPop?.isShowing ?: false) {
            mBidConfirmPop?.dismiss()
            return
        }
        if (mConfirmPop?.isShowing ?: false) {
            mConfirmPop?.dismiss()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        mAdapter?.stopTimer()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun topicEvent(event: TopicDetailEvent) {
        // what 1 shares, 2 orders args1 flowers, 3 updates the bid countdown from args2, and 4
        // reloads the detail; any other value is ignored.
        when (event.what) {
            1 -> {
                shareTopic()
            }
            2 -> {
                genOrder(event.args1)
            }
            3 -> {
                // A countdown at or below zero starts a refresh so the new auction state loads,
                // and stops the adapter's timer.
                if (event.args2 <= 0) {
                    find<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
                    mAdapter?.stopTimer()
                }
                find<TextView>(R.id.mBidTimeTv).setText(Utils.getHMByDate(event.args2))
            }
            4 -> {
                mPresenter.loadData(mTopicId)
            }
        }
    }
}
