/*
 * Shows the signed-in user's system and private Rong IM conversations in a pull-to-refresh list.
 * onCreateView registers with the event bus and reads isTab from the arguments before the base
 * class builds the view, and initView sets up the toolbar title, RecyclerView and refresh layout.
 * getConversationList is the single loader, called from onResume, pull-to-refresh, a delayed first
 * load, incoming-message events and a Handler runnable used for reloads and retries. Its callbacks
 * recheck view, because the fragment may lose its view while a request is pending.
 */
package com.rendator.android.modules.message.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.zackratos.ultimatebar.UltimateBarUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.message.adapter.MConversationsAdapter
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.data.DataCenter

import io.rong.eventbus.EventBus
import io.rong.imkit.model.Event
import io.rong.imkit.model.UIConversation
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

class MConversationListFragment : BaseFragment() {
    var adapter: MConversationsAdapter? = null
    /**
     * Only true shows the title and false hides it; the field starts false and is overwritten from
     * the "isTab" argument when arguments exist.
     */
    var isTab: Boolean? = false

    override fun initView() {
        if (this.isTab == true) {
            view!!.findViewById<TextView>(R.id.toolbarTitle).visibility = View.VISIBLE
            activity?.let {
                // Top padding is the status bar height plus 10 pixels, so a 24 px status bar gives
                // 34 px and the title clears the bar.
                view!!.findViewById<TextView>(R.id.toolbarTitle).setPadding(0, UltimateBarUtils.getStatusBarHeight(it) + 10, 0, 0)
            }
        } else if (this.isTab == false) {
            view!!.findViewById<TextView>(R.id.toolbarTitle).visibility = View.GONE
        }
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        activity?.let {
            adapter = MConversationsAdapter(it)
            view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                    parent?.getChildLayoutPosition(view)
                    // Every row gets a 2 px gap below it and no offset on its other sides.
                    outRect?.bottom = 2
                }
            })
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
                getConversationList()
            }
            (view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)).setEnableLoadMore(false)
            // The first load runs 500 ms after setup, while onResume also loads, so two requests
            // can overlap.
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.postDelayed({ getConversationList() }, 500)

        }

    }

    companion object {
        /**
         * isTab travels through the arguments Bundle so it survives fragment re-creation and is
         * read back in onCreateView.
         */
        fun newInstance(isTab: Boolean): MConversationListFragment {
            val bundle = BundleBuilder.newBuilder().put("isTab", isTab).build()
            val convFrag = MConversationListFragment()
            convFrag.setArguments(bundle)
            return convFrag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here is balanced by the unregister in onDestroyView, so events only arrive
        // while a view exists.
        EventBus.getDefault().register(this)
        arguments?.let {
            isTab = it.getBoolean("isTab")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Drops any queued reload so it cannot fire after the view is gone.
        taskHandler.removeCallbacks(runnable)
    }

    override fun onResume() {
        super.onResume()
        getConversationList()
    }

    /**
     * Each received message triggers a full reload of the list rather than an incremental update.
     */
    fun onEventMainThread(event: Event.OnReceiveMessageEvent) {
        getConversationList()
    }

    fun getConversationList() {
        // With no view there is nothing to bind results to, so no request is made.
        if (view == null) return
        if (DataCenter.isLogin()) {
            // Only SYSTEM and PRIVATE conversations are requested.
            RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
                override fun onSuccess(conversations: List<Conversation>?) {
                    if (view == null) return
                    // findViewById returns null when the layout has no such view, so the banner is
                    // only hidden if it exists.
                    if (view!!.findViewById<TextView>(R.id.connect_error) != null) {
                        view!!.findViewById<TextView>(R.id.connect_error).visibility = View.GONE
                    }
                    val uiConversationList = ArrayList<UIConversation>()
                    if (conversations != null) {
                        for (conversation in conversations!!) {
                            val uiConversation = UIConversation.obtain(activity, conversation, false)
                            // Schedule a reload when a title has 26 characters
                            if (uiConversation.uIConversationTitle.length == 26) {
                                // Removing before posting keeps at most one pending reload, even
                                // when several titles match in one pass.
                                taskHandler.removeCallbacks(runnable)
                                taskHandler.postDelayed(runnable, 1000)
                            }
                            uiConversationList.add(uiConversation)
                        }
                        // Replaces the adapter contents with the fresh list, while a null result
                        // empties it below.
                        adapter?.updateData(uiConversationList)
                    } else {
                        adapter?.clearData()
                    }
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    if (view == null) return
                    if (view!!.findViewById<TextView>(R.id.connect_error) != null) {
                        view!!.findViewById<TextView>(R.id.connect_error).visibility = View.VISIBLE
                    }
                    // Retries after 10 seconds, and each further failure schedules another retry.
                    taskHandler.postDelayed(runnable, 10000)
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                }

            }, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PRIVATE)
        } else {
            // A logged-out user gets an empty list and a stopped refresh spinner without any
            // request.
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            adapter?.clearData()
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so the runnable
     * runs there.
     */
    private val taskHandler = Handler()
    private val runnable = object : Runnable {
        override fun run() {
            getConversationList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        taskHandler.removeCallbacks(runnable)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_conversation
    }

    /**
     * Intentionally empty; loading is driven by initView, onResume and events instead.
     */
    override fun lazyLoad() {
    }
}
