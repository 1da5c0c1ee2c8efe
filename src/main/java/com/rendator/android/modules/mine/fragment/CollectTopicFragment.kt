/*
 * Shows a paged, pull-to-refresh list of favourited topics and lets the user remove several of
 * them at once. Refresh resets mPageNum to 1 and load-more increments it, then getData fetches
 * that page. A reply for page 1 replaces the list and any later page is appended, while a failed
 * later page rolls the counter back. The Manage button puts the adapter into delete mode through
 * delete() and Cancel leaves it through manager(). Confirm sends the adapter's mDeleteIds to
 * cancelCollections and, on success, reloads from page 1.
 */
package com.rendator.android.modules.mine.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.mine.adapter.CollectTopicAdapter
import com.rendator.android.netdata.collect.CollectTopicBean
import com.rendator.android.netdata.collect.CollectTopicResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_collect_topic.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class CollectTopicFragment : BaseFragment() {

    /**
     * Page to request next. A value of 1 means the reply replaces the list instead of extending
     * it. Load-more raises it before the request, so a failed page must step it back.
     */
    var mPageNum = 1
    var mAdapter: CollectTopicAdapter? = null

    override fun initView() {


        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }

        mRefreshLayout.setOnLoadMoreListener {
            mPageNum++
            getData()
        }


        mCancel.setOnClickListener { manager() }
        // A request is sent only when the adapter's isDelete() returns true; otherwise a toast is
        // shown and nothing else changes.
        mConfirm.setOnClickListener { if (mAdapter?.isDelete() == true) cancelCollection() else Toast.makeText(requireActivity(),"请选择需要删除的视频",Toast.LENGTH_SHORT).show()}


        mManager.setOnClickListener {
            // Manage is refused while the empty view is showing, so delete mode is never entered
            // with no rows.
            if (mEmptyView.visibility == View.VISIBLE) {
                Toast.makeText(requireActivity(),"没有可以管理的视频",Toast.LENGTH_SHORT).show()
            }else{
                delete()
            }
        }



        empty_image.setImageResource(R.drawable.def_img_stared_treasure)
        // The adapter starts with an empty list and stays null if there is no activity yet, which
        // is why every later use goes through ?.
        mAdapter = activity?.let { CollectTopicAdapter(it, ArrayList<CollectTopicBean>()) }
        mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 30, 0, 0))
        mRecyclerView.adapter = mAdapter
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_collect_topic
    }


    override fun lazyLoad() {//懒加载，只有在显示的时候才去加载数据
        // Starting the refresh runs the listener set in initView, which resets the page to 1 and
        // fetches. cancelCollection reuses this method to reload after a deletion.
        mRefreshLayout.autoRefresh(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    private fun getData() {
        ShareRequestManager.favTopicList(mRequestTag, mPageNum, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Both the refresh and load-more spinners are stopped before parsing, so neither
                // keeps running when the reply is bad.
                finishRefresh()
                val resp = GsonManager.getModel(response, CollectTopicResp::class.java)
                resp?.apply {
                    if (isSuccess) {
                        // Page 1 replaces the list, so a reload after deleting clears the old rows
                        // before adding the fresh ones.
                        if (mPageNum == 1) {
                            mAdapter?.mData?.clear()
                        }
                        mAdapter?.addData(data.list)
                        if(mAdapter?.mData?.size==0){
                            mEmptyView?.visibility = View.VISIBLE
                        }else{
                            mEmptyView?.visibility = View.GONE
                        }
                        // Load-more stays enabled only while the server reports another page.
                        mRefreshLayout?.setEnableLoadMore(data.isNext_page)
                        if(resp.data!=null&&resp.data.totalList!=null){
                           EventBus.getDefault().post(resp.data.totalList)
                        }
                    } else if (mPageNum > 1) {
                        // A rejected later page steps the counter back. For example, 3 becomes 2,
                        // so the next load-more asks for page 3 again.
                        mPageNum--
                    }
                } ?: Toast.makeText(requireActivity(), R.string.data_error_parse, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                if (mPageNum > 1) mPageNum--
                Toast.makeText(requireActivity(), error_msg ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun finishRefresh(){
        // The view lookup can be null when the callback arrives after the layout is gone.
        if(mRefreshLayout!=null){
            mRefreshLayout.finishRefresh()
            mRefreshLayout.finishLoadMore()
        }
    }

    /**
     * Leaves delete mode by hiding Cancel and Confirm and showing Manage. It also runs after a
     * failed delete request.
     */
    private fun manager() {
        mCancel.visibility = View.GONE
        mConfirm.visibility = View.GONE
        mManager.visibility = View.VISIBLE
        mAdapter?.setIsDelete(false)
    }

    private fun delete() {
        mCancel.visibility = View.VISIBLE
        mConfirm.visibility = View.VISIBLE
        mManager.visibility = View.GONE
        mAdapter?.setIsDelete(true)
    }

    private fun cancelCollection() {
        ShareRequestManager.cancelCollections(mRequestTag, mAdapter?.mDeleteIds, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Only an explicit success flag leaves delete mode and reloads. Any other reply
                // leaves the selection and mode untouched.
                if (response?.optBoolean("success") == true) {
                    manager()
                    lazyLoad()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(requireActivity(), error_msg ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                manager()
            }
        })
    }


    companion object {
        @JvmStatic
        fun newInstance(): CollectTopicFragment = CollectTopicFragment()
    }
}
