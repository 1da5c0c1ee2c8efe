/*
 * Pages a list of thank videos from one of two OrderModel calls, chosen by the type argument, into
 * a VideoListAdapter inside a refresh layout. Pull-to-refresh resets mPageNum to 1 and load-more
 * increments it; getData then replaces or appends the page. A row's "…" stores mEditId and opens
 * VideoEditDialog. deleteVideo and dislikeVideo act on that stored id, and removeVideo updates the
 * list and the empty view. Rx subscriptions are added to the fragment's disposables.
 */
package com.rendator.android.modules.mine.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.mine.adapter.VideoListAdapter
import com.rendator.android.modules.mine.dialog.VideoEditDialog
import com.rendator.android.netdata.thank.MineThxListResp
import com.rendator.android.netdata.thank.ThxVideoListReq
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.OrderModel
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.network.response.JsonResponseCallback
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_my_send_topic_list.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Thank videos, one list per type: "send" (thanks for items I gave), "receive" (my thanks for
 * items I got) and "story" (the videos I collected). The "…" of a row offers delete, and for videos
 * of others "not interested".
 */
class VideoListFragment : BaseFragment(), VideoListAdapter.EditCallback {

    companion object {
        private const val TYPE = "type"

        fun newInstance(type: String): VideoListFragment {
            val fragment = VideoListFragment()
            fragment.arguments = Bundle().apply { putString(TYPE, type) }
            return fragment
        }
    }

    /**
     * A missing argument falls back to "send"; the value is read once, on first use.
     */
    private val type by lazy { arguments?.getString(TYPE) ?: "send" }
    private var mAdapter: VideoListAdapter? = null
    private var mPageNum = 1
    private var mEditId: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_my_send_topic_list

    override fun initView() {
        cateContainer.visibility = View.GONE
        // setIndex receives 0 for "send" and 1 for every other type.
        mAdapter = VideoListAdapter(requireActivity(), ArrayList(), this).apply { setIndex(if (type == "send") 0 else 1) }
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mAdapter
        mRefreshLayout.setOnRefreshListener {
            // Refresh always restarts from the first page, and getData then clears the old rows.
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request, and a failure steps it back.
            mPageNum++
            getData()
        }
    }

    override fun lazyLoad() {
        // A refresh with no delay starts the first load through the refresh listener.
        mRefreshLayout.autoRefresh(0)
    }

    private fun getData() {
        // "story" loads collected videos. The other types load thank videos with 0 for "send" and
        // 1 otherwise, along with the page number.
        val observable: Observable<MineThxListResp> = if (type == "story")
            OrderModel.getCollectVideoList(ThxVideoListReq(pagenum = mPageNum))
        else
            OrderModel.getThxVideoList(ThxVideoListReq(if (type == "send") 0 else 1, mPageNum))
        val disposable = observable.subscribe({
            finishRefresh()
            // Page 1 replaces the rows and later pages append. After a refresh, the old rows are
            // cleared just before the new page is added.
            if (mPageNum == 1) mAdapter?.mData?.clear()
            mAdapter?.addData(it.list)
            // A missing adapter also shows the empty view, because a null list makes the check
            // true.
            mEmptyView.visibility = if (mAdapter?.mData?.isEmpty() != false) View.VISIBLE else View.GONE
            // The server's next_page flag turns load-more on or off.
            mRefreshLayout.setEnableLoadMore(it.next_page)
            // The totals are posted on the default EventBus for any subscriber.
            EventBus.getDefault().post(it.totalList)
        }, object : ThrowableConsumer() {
            override fun accept(msg: String) {
                finishRefresh()
                // Example: a failure while loading page 3 sets mPageNum back to 2, so the next
                // load-more asks for page 3 again.
                if (mPageNum > 1) mPageNum--
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        })
        disposables.add(disposable)
    }

    /**
     * Both are ended, because one handler serves both refresh and load-more.
     */
    private fun finishRefresh() {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
    }

    /**
     * The "…" of a row: my own thanks can only be deleted.
     */
    override fun callback(orderId: String) {
        mEditId = orderId
        // The dialog is told whether this list is the "receive" type.
        VideoEditDialog.newInstance(type == "receive").show(childFragmentManager, "edit")
    }

    fun deleteVideo() {
        // With no stored id, nothing is sent.
        val id = mEditId ?: return
        val callback = object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                removeVideo(id)
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                // When the server gives no message, the toast shows the status code instead.
                Toast.makeText(requireActivity(), error_msg ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
            }
        }
        // Collected videos are removed by cancelling the collection. Thank videos are deleted with
        // 1 for "receive" and 0 otherwise.
        if (type == "story") ShareRequestManager.cancelCollections(mRequestTag, arrayListOf(id), callback)
        else ShareRequestManager.deleteVideoList(mRequestTag, arrayListOf(id), if (type == "receive") 1 else 0, callback)
    }

    fun dislikeVideo() {
        val id = mEditId ?: return
        // The row is removed only after the server accepts the dislike.
        val disposable = SCommonModel.dislikeTopic(id).subscribe({ removeVideo(id) }, object : ThrowableConsumer() {
            override fun accept(msg: String) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        })
        disposables.add(disposable)
    }

    private fun removeVideo(id: String) {
        // Every row whose topic_id equals the id is removed, duplicates included. Then all rows
        // redraw and the empty view is rechecked.
        mAdapter?.mData?.removeAll { it.topic_id == id }
        mAdapter?.notifyDataSetChanged()
        mEmptyView.visibility = if (mAdapter?.mData?.isEmpty() != false) View.VISIBLE else View.GONE
    }
}
