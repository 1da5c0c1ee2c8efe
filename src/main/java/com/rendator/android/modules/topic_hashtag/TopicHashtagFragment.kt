/*
 * Shows a topic's hashtags in a horizontal RecyclerView. newInstance stores the topic id in the
 * arguments, and initView reads it back and starts the fetch. The result either fills the list or
 * shows a toast. After each finished fetch, the optional Callback is told the outcome, so a host
 * can react to both success and failure.
 */
package com.rendator.android.modules.topic_hashtag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.netdata.detail.HashtagResp
import com.rendator.android.network.model.TopicModel
import com.rendator.android.utils.ThrowableUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_topic_hashtag.*

class TopicHashtagFragment : BaseModuleFragment() {
    interface Callback {
        fun onReload(hashtagResp: HashtagResp?)
    }

    companion object {
        fun newInstance(topicId: String?) = TopicHashtagFragment().apply {
            arguments = Bundle().apply {
                putString(TOPIC_ID, topicId)
            }
        }

        private const val TOPIC_ID = "topic_id"
    }


    var mTopicId: String? = null
    private var mAdapter: TopicHashtagAdapter? = null

    var callback:Callback?=null

    override fun initView() {
        recyclerView.layoutManager =
            LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
        // Overwrites mTopicId only when the argument exists, so a value set on the field before
        // initView survives a missing argument.
        arguments?.getString(TOPIC_ID)?.let { mTopicId = it }
        getHashtag()
    }

    private fun getHashtag() {
        mTopicId?.let { topicId ->
            if (!TextUtils.isEmpty(topicId)) {
                disposables?.add(
                    TopicModel.topicHashtag(topicId)
                    .subscribe(Consumer {
                        updateRv(it)
                        callback?.onReload(it)
                    }, Consumer {
                        Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                        // Passing null tells the callback that the load failed.
                        callback?.onReload(null)
                    })
                )

            }
        }

    }

    private fun updateRv(hashtagResp: HashtagResp) {
        // The first response creates and attaches the adapter; later responses replace its list
        // and redraw every row with notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = TopicHashtagAdapter(hashtagResp.list)
            recyclerView.adapter = mAdapter
        } else {
            mAdapter?.hashtags = hashtagResp.list
            mAdapter?.notifyDataSetChanged()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_hashtag
    }

}
