/*
 * Loads the topics for one garden id and shows them in a vertical list, reporting failures with a
 * toast. getInstance puts the id into the arguments. lazyLoad reads it once, requests the topics,
 * and fills recyclerView with a FollowedTopicAdapter. The request is added to the inherited
 * disposables.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.adapter.FollowedTopicAdapter
import com.rendator.android.network.model.SCommonModel
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_sub_discovery.*

class OthersFragment : BaseFragment() {

    private var gardenId: String? = null

    companion object {
        /**
         * Stores the id under the "id" key, which lazyLoad reads back the first time it runs.
         */
        fun getInstance(id:String):OthersFragment{
            val bundle = Bundle()
            bundle.putString("id", id)
            val fragment = OthersFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView() {

    }

    override fun lazyLoad() {
        // The id is read from the arguments only while it is still empty, so later calls reuse the
        // cached value; with no argument it stays null and no request is made.
        if (TextUtils.isEmpty(gardenId)) {
            gardenId = arguments?.getString("id")
        }
        var subscribe: Disposable? = null
        gardenId?.apply {
            subscribe = SCommonModel.otherTopics(this)
                .subscribe({
                    activity?.let { activity ->
                        if (recyclerView.adapter == null) {
                            var adapter = FollowedTopicAdapter(activity)
                            recyclerView.adapter = adapter
                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            adapter.updateData(it.list)
                        } else {
                            (recyclerView.adapter as FollowedTopicAdapter).updateData(it.list)
                        }
                    }
                }, {
                    // Shows the error's message, or a fixed fallback text when the message is
                    // null.
                    Toast.makeText(requireActivity(), it.message?:"网络错误", Toast.LENGTH_SHORT).show()
                })

            // subscribe was assigned just above inside the same block, so the non-null assertion
            // holds here.
            disposables?.add(subscribe!!)
        }


    }

    override fun getLayoutId() = R.layout.fragment_sub_discovery
}
