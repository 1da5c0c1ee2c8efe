/*
 * Lists topics in a two-column grid inside a refresh layout: one user's shared items when mType is
 * "topic_list", the available-items index otherwise. Pull-to-refresh resets mPageNum to 1 and
 * load-more increments it, and both call getData, which sends the matching ShareRequestManager
 * request for that page. Each callback stops the refresh animations, replaces the adapter's items
 * on page 1 or appends them later, and on failure steps mPageNum back and shows a toast. For the
 * available index, a non-empty banner also colors the header, loads the banner image and fills the
 * credit line through dealUserInfo.
 */
package com.rendator.android.modules.topic

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.home.adapter.TopicAdapter
import com.rendator.android.netdata.available.AvailableIndexResp
import com.rendator.android.netdata.personal.PersonalTopicShareResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.network.glide.GlideApp

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_topic_list.*

import org.json.JSONObject

@Route(path = "/app/available_index")
class TopicListActivity : BaseActivity() {

    /**
     * Created in initRecyclerView from findViews; getData's callbacks read it, so findViews must
     * have run before any response arrives.
     */
    lateinit var mAdapter: TopicAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_topic_list
    }

    /**
     * 1-based page to request; every rollback checks for a value above 1 first, so it never goes
     * below 1.
     */
    private var mPageNum: Int = 1
    @JvmField
    @Autowired(name = "type")
    var mType: String = "" // "topic_list" 时显示用户分享的宝贝，否则显示可白拿物品

    @JvmField
    @Autowired(name = "userId")
    var mUserId: String = ""

    override fun initData() {
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("可白拿物品")
        if (mType == "topic_list") {
            setCommonWhiteLineToolbar("分享的宝贝")
        }
    }

    override fun findViews() {
        initRecyclerView()
    }

    override fun setViewsValue() {
        mRefreshLayout.autoRefresh(0)
        mRefreshLayout.setOnRefreshListener { refresh ->
            mPageNum = 1
            getData()
        }

        mRefreshLayout.setOnLoadMoreListener { refresh ->
            mPageNum += 1
            getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    private fun initRecyclerView() {
        // Two-column grid with vertical scrolling turned off, so the RecyclerView never scrolls
        // its own items.
        val mLinearLayoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        recyclerView.layoutManager = mLinearLayoutManager

        mAdapter = TopicAdapter(this, arrayListOf(), "mooncake")

        recyclerView.addItemDecoration(TopicItemSpaceDecoration())
        recyclerView.adapter = mAdapter
    }

    private fun getData() {

        if (mType == "topic_list") {
            ShareRequestManager.userShareList(mRequestTag, mUserId, mPageNum, object : JsonResponseCallback() {

                override fun onFailure(statusCode: Int, error_msg: String?) {
                    // Stops both animations first so the spinner ends on every outcome, including
                    // errors.
                    finishRefresh()
                    // Undoes a load-more: a failed request for page 3 sets mPageNum back to 2, so
                    // the next load-more asks for page 3 again.
                    if (mPageNum > 1) mPageNum--
                    (error_msg ?: "服务器 code：$statusCode").apply {
                        Toast.makeText(this@TopicListActivity, this, Toast.LENGTH_SHORT)
                                .show()
                    }
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {

                    finishRefresh()

                    val respond = GsonManager.getModel(response, PersonalTopicShareResp::class.java)

                    // A null model means the JSON could not be mapped, which leads to the
                    // parse-error toast in the elvis branch.
                    respond?.also {
                        if (respond.isSuccess) {
                            if (mPageNum == 1) {
                                // Page 1 replaces the list instead of appending, so a refresh does
                                // not duplicate items.
                                mAdapter.mData.clear()
                            }
                            // The list sits one level down in data.data; a null at either level
                            // leaves the adapter unchanged.
                            it.data?.let {
                                it.data?.let {
                                    mAdapter.addMoreData(it)
                                }
                            }

                        } else {//失败响应
                            if (mPageNum > 1) mPageNum--
                            Toast.makeText(this@TopicListActivity, respond.err!!.em, Toast.LENGTH_SHORT)
                                    .show()
                        }

                    } ?: Toast.makeText(this@TopicListActivity, R.string.data_error_parse, Toast.LENGTH_SHORT)
                            .show()
                }
            })
        } else {
            ShareRequestManager.availableTopicList(mRequestTag, mPageNum, object : JsonResponseCallback() {

                override fun onFailure(statusCode: Int, error_msg: String?) {
                    finishRefresh()
                    if (mPageNum > 1) mPageNum--
                    (error_msg ?: "服务器 code：$statusCode").apply {
                        Toast.makeText(this@TopicListActivity, this, Toast.LENGTH_SHORT)
                                .show()
                    }
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {

                    finishRefresh()

                    val respond = GsonManager.getModel(response, AvailableIndexResp::class.java)

                    respond?.also {
                        if (respond.isSuccess) {
                            if (mPageNum == 1) {
                                mAdapter.mData.clear()
                            }

                            it.data?.let {
                                // Items are appended before the banner is handled, and the banner
                                // part is reached only when the list is non-null.
                                it.list?.let {
                                    mAdapter.addMoreData(respond.data!!.list!!)
                                    respond.data?.let {
                                        var banner = it.banner
                                        // Null and empty banners both fail this test, leaving
                                        // header color, banner image and credit line as they were.
                                        if (banner?.isNotEmpty() == true) {
                                            //头部颜色背景
                                            if (!TextUtils.isEmpty(it.bgColor)) {
                                                // Color.parseColor throws IllegalArgumentException
                                                // on text such as "red1", and the catch keeps the
                                                // current background; "#FF8800" is applied.
                                                try {
                                                    var parseColor = Color.parseColor(it.bgColor)
                                                    content_view.setBackgroundColor(parseColor)
                                                } catch (e: Exception) {
                                                }

                                            } else {
                                                content_view.setBackgroundColor(ContextCompat.getColor(this@TopicListActivity, R.color.forNewUserBg))
                                            }
                                            //banner
                                            banner_image.visibility = View.VISIBLE
                                            var requestManager = GlideApp.with(this@TopicListActivity)
                                            requestManager.load(it.banner).into(banner_image)
                                            dealUserInfo(it.credit.toString(), it.buyQuota.toString())
                                        }
                                    }
                                }
                            }

                        } else {//失败响应
                            if (mPageNum > 1) mPageNum--
                            Toast.makeText(this@TopicListActivity, respond.err!!.em, Toast.LENGTH_SHORT)
                                    .show()
                        }

                    } ?: Toast.makeText(this@TopicListActivity, R.string.data_error_parse, Toast.LENGTH_SHORT)
                            .show()
                }
            })
        }

    }

    /**
     * Builds one line holding the credit count and buy quota and shows both numbers in
     * colorSquashOne at 20dp.
     */
    private fun dealUserInfo(credit: String, buy: String) {
        // When both are "0" the line is not built and userInfo keeps its current visibility.
        if (credit == "0" && buy == "0") {
            return
        } else {
            val content = "我有" + credit + "朵红花" + "    可拿" + buy + "件好物"
            // The prefix "我有" is two characters, so with credit "12" and buy "2" credit spans 2 to
            // 4, and searching from 4 finds buy at 13 rather than 3.
            val creditStart = content.indexOf(credit)
            // 从红花数之后查找，避免可拿数量匹配到红花数中的数字
            val buyStart = content.indexOf(buy, creditStart + credit.length)
            val creditEnd = creditStart + credit.length
            val buyEnd = buyStart + buy.length
            var spannableString = SpannableString(content)

            spannableString.run {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(this@TopicListActivity, R.color.colorSquashOne)),
                        creditStart, creditEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The true flag makes 20 a dp size, so the numbers scale with screen density.
                setSpan(AbsoluteSizeSpan(20, true), creditStart, creditEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(this@TopicListActivity, R.color.colorSquashOne)),
                        buyStart, buyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(20, true), buyStart, buyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            userInfo.apply {
                text = spannableString
                visibility = View.VISIBLE
            }
        }


    }

    /**
     * 结束刷新和加载更多
     */
    private fun finishRefresh() {
        // Both are ended because the callbacks do not track whether a refresh or a load-more
        // started the request.
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

}
