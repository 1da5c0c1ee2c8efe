/*
 * Follow tab that fills the parent's waterfall list from the user-track feed. It loads only when
 * the fragment is visible and its view is prepared, and while logged out it clears the list
 * instead of requesting. A login event posted on the default EventBus triggers a reload;
 * registration spans onCreate to onDestroy.
 */
package com.rendator.android.modules.home.fragment

import android.os.Bundle

import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.req.MainPageFilterReq
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.eventbus.event.LoginMessageEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 关注 tab
 */
open class UserTrackFragment : MainCategoryFragment() {

    override fun loadDataIfReady() {
        // Both checks stop hidden or unbuilt pages in the pager from fetching.
        if (userVisibleHint && isViewPrepare) {
            lazyLoad()
        }
    }

    override fun startLoadWithFilter(filter: MainPageFilterReq, callback: Runnable?) {
        if (!DataCenter.isLogin()) {
            // When logged out the callback is not run and nothing is requested.
            mAdapter?.clear()
            return
        }
        filter.pageNum = pageNum
        // The page number comes from the parent; the page size is fixed at 10.
        filter.pageSize = 10
        val disposable = TopicModel.getUserTrack(filter)
                .subscribe({
                    onWaterFallLoaded(it, callback) }, {
                            onWaterFallError(it, callback) })
        // Kept so the parent can dispose the request; if disposables is null the subscription is
        // not tracked.
        disposables?.add(disposable)
    }

    override fun onWaterFallError(throwable: Throwable, runnable: Runnable?) {
        super.onWaterFallError(throwable, runnable)
        // Redraws the list after the parent's error handling.
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(title: String): UserTrackFragment {
            val fragment = UserTrackFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    @Subscribe
    public fun onLoginEvent(event : LoginMessageEvent) {
        // Reloads whether or not the tab is visible.
        lazyLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
