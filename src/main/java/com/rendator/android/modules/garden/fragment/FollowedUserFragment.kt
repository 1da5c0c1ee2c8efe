/*
 * Shows a paged list of users followed by the user whose id arrives in the fragment arguments,
 * inside a pull-to-refresh recycler view. initView wires the adapter and the refresh and load-more
 * listeners, and both listeners route into lazyLoad. lazyLoad requests page pageNum, and its
 * callback either replaces or appends the rows. pageNum is the shared state: a refresh resets it
 * to 1 and each successful response advances it. The callback also toggles the empty-state view
 * from the adapter's item count.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.support.adapter.FollowAdapter
import com.rendator.android.netdata.follow.FollowListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.support.data.DataCenter

import kotlinx.android.synthetic.main.refreshable_recycler_view.*

import org.json.JSONObject

class FollowedUserFragment : BaseFragment() {

    companion object {
        /**
         * Stores the id under "user_id", which initView reads back into mUserId before any request
         * is made.
         */
        fun getInstance(userID: String): FollowedUserFragment {
            val fragment = FollowedUserFragment()
            val bundle = Bundle()
            bundle.putString("user_id", userID)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mAdapter: FollowAdapter? = null
    var pageNum = 1
    var mUserId: String? = DataCenter.getUserId()

    override fun initView() {
        // Overwrites the DataCenter default, so with no arguments or no "user_id" key the id
        // becomes null and is sent as null.
        mUserId = arguments?.getString("user_id")

        activity?.let {
            mAdapter = FollowAdapter(it, arrayListOf(), "followed").apply {
                followSource = "我的关注"
            }
            recycler_view.adapter = mAdapter
            recycler_view.layoutManager = LinearLayoutManager(it)
        }
        refresh_layout.setOnRefreshListener {
            // Restarting at page 1 makes onSuccess replace the list instead of appending to it.
            pageNum = 1
            lazyLoad()
        }
        refresh_layout.setOnLoadMoreListener {
            // Reuses pageNum, which the previous successful response already moved past the last
            // loaded page.
            lazyLoad()
        }
    }

    override fun lazyLoad() {
        ShareRequestManager.userFollowedList(mRequestTag,mUserId, pageNum, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val model = GsonManager.getModel(response, FollowListResp::class.java)
                if (pageNum == 1) {
                    mAdapter?.updateData(model.data.list)
                    refresh_layout.finishRefresh()
                    refresh_layout.setEnableLoadMore(model.data.isNextPage)
                } else {
                    mAdapter?.addData(model.data.list)
                    refresh_layout.finishLoadMore()
                    refresh_layout.setEnableLoadMore(model.data.isNextPage)
                }
                // Advanced only on success, so after page 1 loads the next load-more asks for page
                // 2, while a failure leaves it unchanged and a retry requests the same page.
                pageNum++
                if (mAdapter?.itemCount == 0) mEmptyTv.visibility = View.VISIBLE else
                    mEmptyTv.visibility = View.GONE
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(requireActivity(), "失败", Toast.LENGTH_SHORT).show()
                refresh_layout.finishRefresh()
                // Both are finished because a failure can come from either a refresh or a
                // load-more.
                refresh_layout.finishLoadMore()
                if (mAdapter?.itemCount == 0) mEmptyTv.visibility = View.VISIBLE else
                    mEmptyTv.visibility = View.GONE
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.refreshable_recycler_view
    }
}
