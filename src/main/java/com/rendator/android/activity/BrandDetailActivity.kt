/*
 * Shows one brand's header and a paged two-column grid of its topics, fetched from
 * ShareRequestManager.brandDetail by brand id and page number. The brand id, name and description
 * come in as routed extras. setViewsValue shows the name and starts a refresh; the refresh
 * listener resets mPageNum to 1 and calls getData, and load-more raises it first. Each successful
 * response clears the list and redraws the header only on page 1, then appends the items and turns
 * load-more off when there is no next page. The follow button in the header flips mIsFollowed
 * after each successful followedUser call and repaints through dealFollowStatus.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.main.TopicAdapter
import com.rendator.android.netdata.brand.BrandDetailResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.ProgressDialogUtil
import com.rendator.android.uitl.SpaceItemDecorationUtil
import com.rendator.android.uitl.glide.GlideApp

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_brand_detail.*

import org.json.JSONObject

@Route(path = "/app/brand_detail")
class BrandDetailActivity : BaseActivity() {
    /**
     * Null until findViews creates it; getData checks it before touching the list data.
     */
    private var mAdapter: TopicAdapter? = null
    // 品牌id
    @Autowired(name = "brand_id") @JvmField
    var mBrandId = 0
    // 是否关注
    private var mIsFollowed = false
    // 品牌名
    @Autowired(name = "brand_name") @JvmField
    var mBrandName: String = ""
    // 品牌信息
    @Autowired(name = "brand_desc") @JvmField
    var mBrandDesc: String = ""

    /**
     * 1-based page index for the next request: refresh sets it to 1, load-more raises it before
     * calling getData, and a failed load-more lowers it again.
     */
    private var mPageNum = 1

    override fun getContentViewId(): Int {
        return R.layout.activity_brand_detail
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar(mBrandName)
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setViewsValue() {
        mBrandNameTv.text = mBrandName
        // No other code here starts loading, so findViews must already have set the refresh
        // listener, because that listener requests page 1.
        mRefreshLayout.autoRefresh()
    }

    override fun findViews() {
        // 刷新
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            // Turns load-more back on in case an earlier response reached the last page and
            // switched it off.
            mRefreshLayout.isEnableLoadmore = true
            getData()
        }
        // 加载更多
        mRefreshLayout.setOnLoadmoreListener {
            // Raised before the request so getData asks for the following page; onFailure takes it
            // back.
            mPageNum++
            getData()
        }
        // adapter
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        val itemDec = SpaceItemDecorationUtil.getSpaceItemDecoration(40, 40, 40, 10)
        mRecyclerView.addItemDecoration(itemDec)
        // Starts empty and is filled page by page from getData.
        mAdapter = TopicAdapter(this, arrayListOf())
        mRecyclerView.adapter = mAdapter
    }

    /**
     * 获取品牌详情
     */
    private fun getData() {
        ShareRequestManager.brandDetail(
                mRequestTag,
                mBrandId,
                mPageNum,
                object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        // Stops both the refresh and the load-more indicators, whichever gesture
                        // started the request. It runs before parsing, so a parse error still ends
                        // the spinner.
                        finishRefresh()
                        val brandDetailResp = GsonManager.getModel(response, BrandDetailResp::class.java)
                        if (brandDetailResp != null && brandDetailResp.isSuccess) {
                            if (mAdapter != null) {
                                // On page 1 the old rows are dropped and the header is rebuilt, so
                                // pull-to-refresh replaces the list instead of appending to it.
                                if (mPageNum == 1) {
                                    // first page,clear data,update head info
                                    mAdapter?.mData?.clear()
                                    updateBrandInfo(brandDetailResp)
                                }
                                // add more
                                mAdapter?.addMoreData(brandDetailResp.data.list)
                            }
                            // 是否有下一页
                            if (!brandDetailResp.data.isNextPage) {
                                // Stays off until the next pull-to-refresh turns it on again.
                                mRefreshLayout.isEnableLoadmore = false
                            }
                        } else {
                            // Covers both a null parse result and isSuccess being false; mPageNum
                            // is not rolled back on this path.
                            Toast.makeText(this@BrandDetailActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        finishRefresh()
                        // Example: a load-more for page 3 fails, mPageNum goes back to 2, and the
                        // next load-more asks for 3 again. Page 1 is never lowered.
                        if (mPageNum > 1) mPageNum--
                        Toast.makeText(this@BrandDetailActivity, if (error_msg != null) error_msg else "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                    }
                }
        )
    }

    /**
     * 更新品牌信息
     */
    private fun updateBrandInfo(brandDetailResp: BrandDetailResp) {
        // With place A and description B this shows "A | B"; an empty description leaves "A | ".
        mBrandPlaceTv.text = brandDetailResp.data.place + " | " + mBrandDesc
        GlideApp.with(this)
                .load(brandDetailResp.data.banner)
                .placeholder(R.mipmap.brand_bg)
                .into(mBrandBg)

        GlideApp.with(this)
                .load(brandDetailResp.data.logo)
                .placeholder(R.mipmap.login_logo)
                .into(mBrandLogo)
        // 关注状态
        mIsFollowed = brandDetailResp.data.isFollowing
        // Paints the button from the server's isFollowing value before any click can change it.
        dealFollowStatus()
        // Set again each time page 1 loads, replacing the earlier listener on the same view.
        mFollowStatusTv.setOnClickListener {
            // 关注
            val progressDialog = ProgressDialogUtil.create(this)
            progressDialog.show()
            ShareRequestManager.followedUser(
                    mBrandId,
                    object : JsonResponseCallback() {
                        override fun onSuccess(statusCode: Int, response: JSONObject?) {
                            progressDialog.dismiss()
                            // The response body is not read; after any success the local flag is
                            // inverted and the button repainted.
                            mIsFollowed = !mIsFollowed
                            dealFollowStatus()
                        }

                        override fun onFailure(statusCode: Int, error_msg: String?) {
                            progressDialog.dismiss()
                            // On failure mIsFollowed and the button keep their previous state.
                            Toast.makeText(this@BrandDetailActivity, if (error_msg != null) error_msg else "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                        }
                    }
            )
        }
    }

    /**
     * 处理关注状态
     */
    private fun dealFollowStatus() {
        // Background, label and text colour are set together, so the three always agree. It is
        // called after the header loads and after each successful follow toggle.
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

    /**
     * 停止刷新
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

}
