/*
 * Shows a topic's sponsor total and avatar list and lets the user sponsor the topic. initView
 * reads the topic id that newInstance put in the arguments, sets up a horizontal list and loads
 * the sponsors. Tapping the sponsor icon posts a sponsorship, waits, then reloads the list. Both
 * paths end in updateUI, which creates the adapter once and afterwards only swaps its data. Each
 * subscription is added to the base fragment's disposables.
 */
package com.rendator.android.modules.sponsors

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.netdata.SponsorListResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.SponsorListReq
import com.rendator.android.network.req.SponsorReq
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.util.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_sponsors.*
import kotlinx.android.synthetic.main.fragment_sponsors.view.*

/**
 * 打赏
 */
class SponsorsFragment : BaseModuleFragment() {

    // Told when a sponsorship request is started, not when it succeeds.
    var callback : Callback?  = null
    private var mAdapter: SponsorsAdapter? = null

    var mTopicId: String? = null

    override fun getLayoutId() = R.layout.fragment_sponsors

    override fun initView() {
        mTopicId = arguments?.getString(TOPIC_ID)
        rvUser.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        ivSponsor.setOnClickListener {
            if(!TextUtils.isEmpty(mTopicId)) {
                // The sponsor request runs first, then a 200 ms sleep on the io scheduler, then
                // the list request from the main thread. An error in either request ends in the
                // toast.
                val disposable: Disposable = SCommonModel.sponsorFlower(SponsorReq(mTopicId)).observeOn(Schedulers.io()).doOnNext {
                    //推迟服务器刷新数据
                    Thread.sleep(200)
                }.observeOn(AndroidSchedulers.mainThread()).flatMap {
                    // The non-null assertion rests on the isEmpty check made when the icon was
                    // tapped.
                    SCommonModel.sponsorList(SponsorListReq(mTopicId!!))
                }.subscribe({
                    updateUI(it)
                }, {
                    Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                })
                disposables?.add(disposable)
                // Called right after subscribing, before either request has finished, and also
                // when one of them later fails.
                callback?.onSponsorClick()
            }
        }
        getSponsorList()
    }

    private fun getSponsorList() {
        if(!TextUtils.isEmpty(mTopicId)) {
            // Unlike the click path, no scheduler is set here before updateUI touches views.
            val disposable: Disposable = SCommonModel.sponsorList(SponsorListReq(mTopicId!!))
                    .subscribe({
                        updateUI(it)
                    }, {
                        Logger.d("SponsorsFragment", "message:${it.message}")
                        Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                    })
            disposables?.add(disposable)
        }
    }

    private fun updateUI(sponsorListResp: SponsorListResp) {
        // When times is 0, the count row and the list are hidden. The count text and the adapter
        // are still updated.
        if(sponsorListResp.times > 0 ) {
            requireView().llCount.visibility = View.VISIBLE
            requireView().rvUser.visibility = View.VISIBLE
        } else {
            requireView().llCount.visibility = View.GONE
            requireView().rvUser.visibility = View.GONE
        }
        requireView().tvCount.text = sponsorListResp.times.toString()
        // The first response builds the adapter with the topic id. Later responses replace users
        // and redraw every cell.
        if(mAdapter == null) {
            mAdapter = SponsorsAdapter(sponsorListResp.list, mTopicId)
            requireView().rvUser.adapter = mAdapter
        } else {
            mAdapter?.users = sponsorListResp.list
            mAdapter?.notifyDataSetChanged()
        }
    }

    interface Callback {
        fun onSponsorClick()
    }


    companion object {
        private const val TOPIC_ID = "topic_id"

        /**
         * A null topic id is stored as is. initView then skips loading, and taps on the icon do
         * nothing.
         */
        fun newInstance(topicId: String?): SponsorsFragment {
            var fragment = SponsorsFragment()
            var paramBundle = Bundle()
            paramBundle.putString(TOPIC_ID, topicId)
            fragment.arguments = paramBundle
            return fragment
        }
    }
}
