/*
 * Shows a paged list of users in one of three modes picked by mType: 2 is followers, 1 is followed
 * users, and anything else is recent visitors. findViews sets up the RecyclerView and the refresh
 * and load-more listeners, which reset or advance mPageNum and then call getData. setViewsValue
 * starts the first load. getData picks the request for the mode: follower and followed responses
 * go through dealRespData, while visitor results are mapped to FollowUserBean inline. Each path
 * creates the FollowAdapter on its first non-empty data, clears it when page 1 is reloaded and
 * toggles the empty view.
 */
package com.rendator.android.modules.mine

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.adapter.FollowAdapter
import com.rendator.android.netdata.follow.FollowListResp
import com.rendator.android.netdata.follow.FollowUserBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.model.UserModel
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_follower_list.*

import org.json.JSONObject

@Route(path = "/app/follow_list")
class FollowListActivity : BaseActivity() {

    /**
     * The injector fills this field; the default of 0 selects the visitor mode.
     */
    @Autowired(name = "type")
    @JvmField
    var mType = 0

    @Autowired(name = "userId")
    @JvmField
    var mUserId = ""

    /**
     * Pages are 1-based: a refresh resets this to 1, a load-more raises it before the request is
     * made, and a failure lowers it again.
     */
    private var mPageNum = 1

    /**
     * The adapter is created by the first response that has data, so its "follower" or "followed"
     * tag matches the current mode.
     */
    private var mAdapter: FollowAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_follower_list
    }

    override fun initTitleBar() {
        UltimateBar.with(this).statusDrawable(ColorDrawable(Color.WHITE)).statusDark(true).create().drawableBar()
        // Checks 2 (followers) first, then 1 (followed); every other value, including the default
        // 0, shows the visitor title.
        when {
            isFollowerType(mType) -> setCommonWhiteLineToolbar("粉丝列表")
            1 == mType -> setCommonWhiteLineToolbar("关注列表")
            else -> setCommonWhiteLineToolbar("最近访客")
        }
    }

    override fun initData() {

    }

    override fun findViews() {
        // The RecyclerView is configured before the listeners are attached, so any load already
        // has a layout manager to work with.
        init()
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            mPageNum += 1
            getData()
        }
    }

    override fun setViewsValue() {
        // A refresh with no delay fires the refresh listener above, which loads page 1.
        mRefreshLayout.autoRefresh(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    //初始化recycler
    fun init() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration =  DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this,R.drawable.common_divider)?.apply { dividerItemDecoration.setDrawable(this) }
        mRecyclerView.addItemDecoration(dividerItemDecoration)
    }

    private fun getData() {
        if (isFollowerType(mType)) {//粉丝列表
            ShareRequestManager.userFollowerList(mRequestTag, mUserId, mPageNum, object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    // Example: a load-more that moved the page from 2 to 3 and then fails puts it
                    // back to 2, so the next load-more asks for page 3 again; page 1 is never
                    // lowered.
                    if (mPageNum > 1) mPageNum -= 1
                    finishRefresh()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    dealRespData(response, "我的粉丝")
                }
            })
        } else if (1 == mType) {//关注列表
            ShareRequestManager.userFollowedList(mRequestTag, mUserId, mPageNum, object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    if (mPageNum > 1) mPageNum -= 1
                    finishRefresh()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    dealRespData(response, "我的关注")
                }
            })
        } else {//最近访客
            // The visitor mode uses UserModel instead of ShareRequestManager and handles both
            // success and failure here, without going through dealRespData.
            UserModel.visitViews(mPageNum).subscribe(Consumer {
                finishRefresh()
                val list = it.list
                // An empty page leaves the adapter untouched, and only the empty-view check below
                // runs.
                if (list.isNotEmpty()) {
                    val followUsers = ArrayList<FollowUserBean?>()
                    for (viewer in list){
                        // Fields that a visitor item does not carry are filled with 0, an empty
                        // string or false.
                        followUsers.add(FollowUserBean(viewer.followStatus,viewer.userName, viewer.userAvatar, viewer.userId, 0, 0, "", 0, false))
                    }
                    if (mAdapter == null) {
                        mAdapter = FollowAdapter(this, followUsers, "follower")
                        mAdapter!!.followSource = "我的访客"
                        mRecyclerView.adapter = mAdapter
                    } else {
                        // On a refresh of page 1, the existing rows are cleared before setList
                        // receives the new ones.
                        if (mPageNum == 1){
                            mAdapter?.mData?.clear()
                        }
                        mAdapter?.setList(followUsers)
                    }
                }
                // If there is no adapter or mData is null, the size counts as 0 and the empty
                // view is shown.
                if ((mAdapter?.mData?.size ?: 0) == 0){
                    emptyView.visibility = View.VISIBLE
                }else{
                    emptyView.visibility = View.GONE
                }
            }, Consumer {
                if (mPageNum > 1) mPageNum -= 1
                finishRefresh()
                Toast.makeText(this, it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
            })
        }
    }

    private fun dealRespData(data: JSONObject?, source: String) {
        finishRefresh()
        // A null result means the response could not be parsed, which leads to the parse-error
        // toast at the end.
        val resp = GsonManager.getModel(data, FollowListResp::class.java)
        if (resp != null) {
            if (isFollowerType(mType)) {
                // Follower responses keep their users in data.data, while followed responses use
                // data.list. If either is missing, the method returns before load-more or the
                // empty view is updated.
                if (resp.data == null || resp.data.data == null) {
                    return
                }
                if (mAdapter == null) {
                    mAdapter = FollowAdapter(this, resp.data.data, "follower")
                    mAdapter!!.followSource = source
                    mRecyclerView.adapter = mAdapter
                } else {
                    if (mPageNum == 1){
                        mAdapter?.mData?.clear()
                    }
                    mAdapter?.setList(resp.data.data)
                }
            } else {
                if (resp.data == null ||  resp.data.list == null) {
                    return
                }
                if (mAdapter == null) {
                    mAdapter = FollowAdapter(this, resp.data.list, "followed")
                    mAdapter!!.followSource = source
                    mRecyclerView.adapter = mAdapter
                } else {
                    if (mPageNum == 1){
                        mAdapter?.mData?.clear()
                    }
                    mAdapter?.setList(resp.data.list)
                }
            }
            // Load-more stays available only while the server reports another page.
            mRefreshLayout.setEnableLoadMore(resp.data.isNextPage)
            if (mAdapter?.mData?.size == 0){
                emptyView.visibility = View.VISIBLE
            }else{
                emptyView.visibility = View.GONE
            }
        } else {
            Toast.makeText(this, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 结束刷新
     */
    private fun finishRefresh() {
        // Both are ended because the callers do not track whether a refresh or a load-more started
        // the request.
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If a Flutter event sink is set, it is sent "from-edit" when this screen is destroyed.
        FlutterManager.instance.eventSink?.success("from-edit")
    }

    /**
     * The value 2 marks the follower mode; both the title and the request choice go through this
     * check.
     */
    private fun isFollowerType(type: Int): Boolean {
        return 2 == type
    }
}
