/*
 * Shows one brand as a header with banner, logo, place and follow button, above a two-column paged
 * topic grid. setViewsValue triggers autoRefresh, whose listener resets mPageNum to 1 and calls
 * getData; load-more increments the page first. getData's callback ends both the refresh and
 * load-more spinners. On page 1 it replaces the list and header, on later pages it appends, and on
 * failure it rolls the page back. The follow button flips mIsFollowed locally after each
 * successful request and redraws through dealFollowStatus.
 */
package com.rendator.android.modules.brand

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.home.adapter.TopicAdapter
import com.rendator.android.netdata.brand.BrandDetailResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import kotlinx.android.synthetic.main.activity_brand_detail.*
import org.json.JSONObject

@Route(path = "/app/brand_detail")
class BrandDetailActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "brand_id")
    var mBrandId: String = ""

    @JvmField
    @Autowired(name = "brand_name")
    var mBrandName: String = ""

    @JvmField
    @Autowired(name = "brand_desc")
    var mBrandDesc: String = ""

    private var mAdapter: TopicAdapter? = null
    /**
     * Local follow state, seeded from each page-1 response and toggled on each successful follow
     * request.
     */
    private var mIsFollowed: Boolean = false
    /**
     * Page of the current request; 1 means a fresh load that replaces the list.
     */
    private var mPageNum: Int = 1

    override fun initTitleBar() {
        setCommonWhiteLineToolbar(mBrandName)
    }

    override fun findViews() {
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            // Re-enables load-more, which a previous last page may have turned off.
            mRefreshLayout.setEnableLoadMore(true)
            getData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request; getData decrements on failure so the same page is
            // retried.
            mPageNum ++
            getData()
        }
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.addItemDecoration(TopicItemSpaceDecoration())
        mAdapter = TopicAdapter(this, ArrayList())
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun setViewsValue() {
        mBrandNameTv.text = mBrandName
        // 进来直接加载数据
        mRefreshLayout.autoRefresh()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_brand_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getData() {
        ShareRequestManager.brandDetail(mRequestTag,
                mBrandId,
                mPageNum,
                object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        finishRefresh()
                        val brandModel = GsonManager.getModel(response, BrandDetailResp::class.java)
                        if (brandModel != null && brandModel.isSuccess) {
                            if (mAdapter != null) {
                                if (mPageNum == 1) {
                                    // Page 1 clears before appending, so a refresh replaces the
                                    // list rather than extending it.
                                    mAdapter?.mData?.clear()
                                    updateBrandInfo(brandModel)
                                }
                                mAdapter?.addMoreData(brandModel.data.list)
                            }
                            // Once the server reports no next page, load-more stays disabled until a refresh.
                            if (!brandModel.data.isNextPage) {
                                mRefreshLayout.setEnableLoadMore(false)
                            }
                        } else {
                            // A response that is unparsable or unsuccessful shows a toast, keeps the
                            // current list and steps the page back.
                            Toast.makeText(this@BrandDetailActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                            if (mPageNum > 1) mPageNum--
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        finishRefresh()
                        // For example, a failed load of page 3 leaves mPageNum at 2, so the next
                        // load-more asks for page 3 again; page 1 never goes below 1.
                        if (mPageNum > 1) mPageNum--
                        Toast.makeText(this@BrandDetailActivity, error_msg ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun updateBrandInfo(brandDetailResp: BrandDetailResp) {
        // For example, place "Milan" and description "Italian design" give "Milan | Italian
        // design".
        mBrandPlaceTv.text = "${brandDetailResp.data.place} | $mBrandDesc"
        GlideApp.with(this)
                .load(brandDetailResp.data.banner)
                .placeholder(R.drawable.brand_bg)
                .into(mBrandBg)
        GlideApp.with(this)
                .load(brandDetailResp.data.logo)
                .placeholder(R.drawable.support_ic_login)
                .into(mBrandLogo)

        mIsFollowed = brandDetailResp.data.isFollowing
        dealFollowStatus()
        // Runs on every page-1 load; setOnClickListener replaces any earlier listener, so only one
        // handler stays attached.
        mFollowStatusTv.setOnClickListener {
            val dialog =ProgressDialogUtil.create(this)
            dialog.show()
            ShareRequestManager.followedUser(mBrandId,
                    object : JsonResponseCallback() {
                        override fun onSuccess(statusCode: Int, response: JSONObject?) {
                            dialog.dismiss()
                            // Toggles the local flag rather than reading a server value, so the
                            // button mirrors the local state.
                            mIsFollowed = !mIsFollowed
                            dealFollowStatus()
                        }

                        override fun onFailure(statusCode: Int, error_msg: String?) {
                            dialog.dismiss()
                            Toast.makeText(this@BrandDetailActivity, error_msg ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                        }
                    })
            // Logs the negation of mIsFollowed as read when this line runs, after followedUser has
            // been called.
            StatAgent.logFollowUser(mBrandId, mBrandName, "品牌详情页面", !mIsFollowed)
        }
    }

    /**
     * Redraws the button from mIsFollowed, switching the background drawable, label and text
     * colour between the followed and not-followed styles.
     */
    private fun dealFollowStatus() {
        if (mIsFollowed) {
            mFollowStatusTv.setBackgroundResource(R.drawable.brand_follow_bg_p)
            mFollowStatusTv.text = "已关注"
            mFollowStatusTv.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            mFollowStatusTv.setBackgroundResource(R.drawable.brand_follow_bg_n)
            mFollowStatusTv.text = "关注"
            mFollowStatusTv.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        }
    }

    private fun finishRefresh() {
        // Both are ended because the same callback serves pull-to-refresh and load-more requests.
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }
}
