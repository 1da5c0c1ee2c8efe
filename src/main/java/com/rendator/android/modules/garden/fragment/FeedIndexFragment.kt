/*
 * Shows one tab of a garden's topic feed, loading it page by page and giving admins pin and delete
 * actions while other users get a report dialog. getInstance puts the tab, garden id and flags
 * into the arguments; checkParams reads them on the first lazyLoad. lazyLoad then fetches a page
 * through SCommonModel.getThemeList, passes any header to the HeaderListener and the page to
 * onFeedLoaded. Pin and delete results update feedAdapter in place. Every subscription is added to
 * disposables, and EventBus registration follows resume, pause and hidden state.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.topic.dialog.ReportDialog
import com.rendator.android.netdata.theme.Header
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.Utils
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.TopicFlowOptEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FeedIndexFragment : FeedFragment() {

    /**
     * -1 means the tab has not been read from the arguments yet; if it is still -1 after reading,
     * checkParams treats it as invalid.
     */
    private var tab = -1
    /**
     * Stays null until the first checkParams call, so the should_init argument is consulted
     * exactly once.
     */
    private var shouldInit: Boolean? = null
    private var gardenId: String? = null
    /**
     * Only an exact true selects the admin popup in onClick; null or false falls through to the
     * report dialog.
     */
    private var isAdmin: Boolean? = null
    private var headerListener: HeaderListener? = null


    companion object {
        /**
         * The bundle keys here must match the ones read in onCreateView and checkParams;
         * shouldInit defaults to true and isAdmin to false.
         */
        fun getInstance(
                tab: Int,
                id: String,
                shouldInit: Boolean = true,
                isAdmin: Boolean = false): FeedIndexFragment {
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            bundle.putString("id", id)
            bundle.putBoolean("should_init", shouldInit)
            bundle.putBoolean("is_admin", isAdmin)
            val fragment = FeedIndexFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isAdmin = arguments?.getBoolean("is_admin")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Hiding the fragment drops its subscription and showing it again re-registers it; the
     * isRegistered check avoids EventBus's error on a second register.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Log.e("FeedIndexFragment", "un register")
            EventBus.getDefault().unregister(this)
        } else {
            Log.e("FeedIndexFragment", "register")
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the fragment receives events only while it is resumed.
        EventBus.getDefault().unregister(this)
    }


    override fun lazyLoad() {
        if (!checkParams()) return
        // The bLoadding flag blocks overlapping requests; both the success and error callbacks
        // clear it so the next load can start.
        if (bLoadding) return
        bLoadding = true
        // Only the first page asks for recommended items: feedPageNum 1 sends 1, page 2 sends 0.
        // The server's tab number is one higher than the local one, so tab 0 is sent as 1.
        val recommend = if (feedPageNum == 1) 1 else 0
        // gardenId cannot be null here because checkParams has already thrown for a null or empty
        // id.
        val disposable = SCommonModel.getThemeList(gardenId!!, feedPageNum, recommend, tab + 1)
                .subscribe({
                    it.header?.let { head -> headerListener?.onHeaderFetch(head) }
                    onFeedLoaded(it, gardenId!!)
                    bLoadding = false
                }, {
                    Toast.makeText(requireActivity(), it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                    bLoadding = false
                })
        disposables?.add(disposable)
    }


    override fun onClick(itemData: ThemeItem, holder: RecyclerView.ViewHolder) {
        if (isAdmin == true) {
            // Topics without an id offer no admin actions.
            if (itemData.topicId.isNullOrEmpty()) return
            val inflater = LayoutInflater.from(activity)
            val popupView =
                    inflater.inflate(R.layout.garden_owner_option_dialog, null)
            val dialog = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupView.findViewById<View>(R.id.cancel_text)
                    .setOnClickListener {
                        dialog.dismiss()
                    }
            val txtPin = popupView.findViewById<TextView>(R.id.pin_text).apply {
                // A sort of 1 labels the button as unpin; pinItem treats any sort above 0 as
                // pinned.
                text = if (itemData.sort == 1) "取消置顶" else "置顶帖子"
            }
            popupView.findViewById<TextView>(R.id.delete_text)
                    .setOnClickListener {
                        // adapterPosition is read when the option is tapped, not when the popup
                        // opens.
                        deleteItem(itemData.topicId ?: "", holder.adapterPosition)
                        dialog.dismiss()
                    }
            txtPin.setOnClickListener {
                pinItem(itemData.topicId ?: "", itemData.sort ?: 0, holder.adapterPosition)
                dialog.dismiss()
            }
            dialog.apply {
                animationStyle = R.style.create_video_PopupWindow_anim_style
                showAtLocation(getActivity()?.window?.decorView, Gravity.BOTTOM, 0, 0)
                isOutsideTouchable = false
                isFocusable = true
                // Dims the activity behind the popup; the dismiss listener restores full opacity
                // however the popup closes.
                Utils.backgroundAlpha(0.5f, getActivity())
                setOnDismissListener { Utils.backgroundAlpha(1f, getActivity()) }
            }
        } else {
            // For non-admins, a success callback removes the item from the list, and follow
            // changes redraw only that row.
            ReportDialog.newInstance(itemData.topicId ?: "", itemData.get_user_id(), true, true, itemData.isFollowed)
                    .apply {
                        callback = object : ReportDialog.Callback {
                            override fun success(msg: String) {
                                Toast.makeText(this@FeedIndexFragment.requireActivity(), msg, Toast.LENGTH_SHORT).show()
                                // The item is removed by value, and the whole list is redrawn
                                // afterwards.
                                this@FeedIndexFragment.feedAdapter?.list?.remove(itemData)
                                this@FeedIndexFragment.feedAdapter?.notifyDataSetChanged()
                            }

                            override fun onReportClick() {
                                ARouterAgent.build("/app/dislike")
                                        .withString("type", "topic")
                                        .withString("topicId", itemData.topicId)
                                        .navigation()
                            }

                            override fun followStatus(state: Int) {
                                itemData.setFollowStatus(state)
                                this@FeedIndexFragment.feedAdapter?.notifyItemChanged(holder.adapterPosition)
                            }
                        }

                    }.show(childFragmentManager, "report")
        }
    }

    fun setHeaderListener(listener: HeaderListener) {
        headerListener = listener
    }

    /**
     * Returns false only on the first call when should_init is not true, which skips that first
     * load. It throws when the tab or garden id is missing.
     */
    private fun checkParams(): Boolean {
        if (tab == -1) tab = arguments?.getInt("tab") ?: -1
        if (gardenId == null) gardenId = arguments?.getString("id")
        if (tab == -1 || gardenId.isNullOrEmpty()) {
            throw IllegalArgumentException("传入的参数有误")
        }
        // should_init only blocks the first load; later calls always proceed
        if (shouldInit == null) {
            shouldInit = arguments?.getBoolean("should_init")
            if (shouldInit != true) return false
        }
        return true
    }


    /**
     * Sends 0 to unpin when sort is above 0 and 1 otherwise. Unpinning reloads from page 1, while
     * pinning scrolls to the top and lets the adapter move the row at position.
     */
    private fun pinItem(topicId: String, sort: Int, position: Int) {
        val disposable = SCommonModel.stickTopic(gardenId ?: "", topicId, if (sort > 0) 0 else 1)
                .subscribe({
                    if (sort > 0) {
                        Toast.makeText(requireActivity(), "取消置顶", Toast.LENGTH_SHORT).show()
                        feedPageNum = 1
                        lazyLoad()
                    } else {
                        Toast.makeText(requireActivity(), "已经置顶", Toast.LENGTH_SHORT).show()
                        feedAdapter?.apply {
                            // Assumes the fragment still has its view when the response arrives.
                            view!!.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                            pinItem(position)
                        }
                    }
                }, {
                    Toast.makeText(requireActivity(), it.message
                            ?: "操作失败", Toast.LENGTH_SHORT).show()
                })
        disposables?.add(disposable)
    }


    /**
     * On success, the row at the position captured at tap time is removed through the adapter.
     */
    private fun deleteItem(topicId: String, position: Int) {
        val disposable = SCommonModel.unlinkTopic(gardenId ?: "", topicId)
                .subscribe({
                    Toast.makeText(requireActivity(), "已经删除", Toast.LENGTH_SHORT).show()
                    feedAdapter?.apply {
                        removeItem(position)
                    }
                }, {
                    Toast.makeText(requireActivity(), it.message
                            ?: "操作失败", Toast.LENGTH_SHORT).show()
                })
        disposables?.add(disposable)
    }


    @Subscribe
    fun createOptDialog(event: TopicFlowOptEvent) {
        if (!userVisibleHint) return
    }


    /**
     * Receives the header of each loaded page that carries one.
     */
    interface HeaderListener {
        fun onHeaderFetch(header: Header)
    }

}
