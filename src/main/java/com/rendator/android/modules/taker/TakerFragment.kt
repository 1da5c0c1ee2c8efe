/*
 * Shows a short list of the takers for one topic, together with their total count. newInstance
 * stores the topic id in the fragment arguments, and initView reads it back. initView also wires
 * the "more" button, which opens TakeRecordDialog with that id and the last response. It then
 * requests up to 6 takers, keeps the response, displays it through TakerAdapter and passes it to
 * the host's callback. When the id is null or empty, no request is made, so the list stays empty.
 */
package com.rendator.android.modules.taker

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.modules.topic.adapter.TakerAdapter
import com.rendator.android.modules.topic.dialog.TakeRecordDialog
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.req.TakerReq
import com.rendator.android.utils.ThrowableUtil
import io.reactivex.functions.Consumer

class TakerFragment : BaseModuleFragment() {

    companion object {
        private const val TOPIC_ID = "topic_id"
        /**
         * A null topicId is accepted; it only means initView skips loading.
         */
        fun newInstance(topicId: String?): TakerFragment {
            val fragment = TakerFragment()
            val bundle = Bundle()
            bundle.putString(TOPIC_ID, topicId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mTopicId: String? = null

    /**
     * This field holds the latest successful response and stays null until then.
     */
    private var mTakerResp: TakerResp? = null

    /**
     * The host sets this to hear about each load; while it is null, nothing is notified.
     */
    var callback: Callback? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_taker
    }

    override fun initView() {
        mTopicId = arguments?.getString(TOPIC_ID)
        view!!.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            // A tap before the request succeeds passes a null response to the dialog.
            TakeRecordDialog.newInstance(mTopicId, mTakerResp).show(activity?.supportFragmentManager, "takerRecord")
        }
        view!!.findViewById<RecyclerView>(R.id.rvTaker).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rvTaker).isNestedScrollingEnabled = false
        // An empty id skips the request, and both the list and the count stay blank.
        if (!TextUtils.isEmpty(mTopicId)) {
            TopicModel.getTaker(TakerReq(mTopicId!!, pageSize = 6))
                    .subscribe(Consumer {
                        mTakerResp = it
                        view!!.findViewById<RecyclerView>(R.id.rvTaker).adapter = TakerAdapter(it.list, 2)
                        view!!.findViewById<TextView>(R.id.tvCount).text = it.total.toString() + "人已成功领到"
                        // The "more" button appears only when over 2 rows come back. For example,
                        // 5 rows show it and 2 rows do not.
                        if (it.list.size > 2) {
                            view!!.findViewById<TextView>(R.id.tvMore).visibility = View.VISIBLE
                        }
                        // The callback runs after the views are updated, so the host sees the same
                        // data the fragment shows.
                        callback?.onReload(it)
                    }, Consumer {
                        Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                    }).let { disposables?.add(it) }
        }
    }

    interface Callback {
        fun onReload(takerResp: TakerResp)
    }
}
