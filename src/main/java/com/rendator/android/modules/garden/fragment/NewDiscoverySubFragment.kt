/*
 * Shows a two-column banner grid loaded from a hashtag list above a paged topic feed, with
 * pull-to-refresh and load-more on one refresh layout. Refresh runs lazyLoad, which reloads the
 * banners, resets feedPageNum to 1 and calls getData; load-more calls getData with the current
 * page. Each feed page goes to onFeedLoaded, which builds the feed adapter on first use, then
 * replaces or appends rows and advances feedPageNum from the server's page number. Tapping an
 * item's option opens a report dialog whose callbacks update follow state, remove the item or open
 * the dislike screen.
 */
package com.rendator.android.modules.garden.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.adapter.ThemeListAdapter
import com.rendator.android.modules.garden.adapter.holder.TopicHeaderHolder
import com.rendator.android.modules.home.adapter.BannerGardenAdapter
import com.rendator.android.modules.topic.dialog.ReportDialog
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.netdata.theme.ThemePage
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlinx.android.synthetic.main.fragment_new_sub_discovery.*
import org.jetbrains.anko.dip

class NewDiscoverySubFragment : BaseFragment(), TopicHeaderHolder.OptClickListener {

    companion object {
        /**
         * Read once, when the companion is first initialized, from the stored flag, defaulting to
         * true.
         */
        var showGuide = XSPUtils.getBoolean("guide_social_sponsor", true)
        fun getInstance(): NewDiscoverySubFragment {
            return NewDiscoverySubFragment()
        }
    }

    val bannerAdapter: BannerGardenAdapter by lazy {
        BannerGardenAdapter(activity!!)
    }
    /**
     * Page number the next getData request asks for; onFeedLoaded checks it before moving it on,
     * so a value of 1 means the page just received was the first.
     */
    var feedPageNum = 1
    protected var feedAdapter: ThemeListAdapter? = null
        private set

    override fun initView() {
        refresh_layout.setOnRefreshListener { lazyLoad() }

        refresh_layout.setOnLoadMoreListener { getData() }
        more_text.setOnClickListener {
            ARouterAgent.build("/app/topic_square").navigation()
            StatAgent.logEvent(
                "app_discovery_top",
                BundleBuilder.newBuilder()
                    .put("see_more", true)
                    .build()
            )
        }

        recommend_recycler_view.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusable = false
            adapter = bannerAdapter
            layoutManager = GridLayoutManager(activity, 2)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect?,
                    view: View?,
                    parent: RecyclerView?,
                    state: RecyclerView.State?
                ) {
                    // A null parent gives position 0, which is treated as the left column.
                    val childPosition = parent?.getChildAdapterPosition(view) ?: 0
                    // With two columns, odd positions sit on the right: position 3 gets 5dp left
                    // and 10dp right, position 2 gets 10dp left and 5dp right, so the gap between
                    // columns totals 10dp and both outer edges get 10dp.
                    if (childPosition % 2 == 1) {
                        outRect?.left = requireActivity().dip(5)
                        outRect?.right = requireActivity().dip(10)
                    } else {
                        outRect?.left = requireActivity().dip(10)
                        outRect?.right = requireActivity().dip(5)
                    }
                    outRect?.top = requireActivity().dip(5)
                    outRect?.bottom = requireActivity().dip(5)
                }
            })
        }
    }

    fun onFeedLoaded(themePage: ThemePage, gardenId: String = "0") {
        feedAdapter?.apply {
            // Page 1 replaces the rows so a refresh does not stack on old items; later pages
            // append.
            if (feedPageNum == 1) {
                updateData(themePage.list);
            } else {
                addData(themePage.list);
            }

        } ?: run {
            // The adapter and layout manager are set up only once an activity is attached; the
            // first page fills the new adapter directly.
            activity?.let { fragmentActivity ->
                this.feedAdapter =
                    ThemeListAdapter(
                        fragmentActivity, this, false,
                        fragmentManager = activity?.supportFragmentManager,
                        disposables = disposables
                    );
                recyclerView.apply {
                    isNestedScrollingEnabled = false
                    isFocusable = false
                    adapter = this@NewDiscoverySubFragment.feedAdapter
                    layoutManager = LinearLayoutManager(fragmentActivity)
                }
                feedAdapter?.updateData(themePage.list)
            }
        }
        // Example: server pageNum 3 makes the next request page 4; a null pageNum gives 1, so the
        // next load replaces the list.
        feedPageNum = (themePage.pageNum?:0) + 1
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_new_sub_discovery
    }

    fun scrollToTop(smoothIfDistanceShort:Boolean = true){
        // The elvis operator binds tighter than the comparison, so this reads (count or 0) <= 20:
        // 15 items scroll smoothly, 50 jump at once, and a missing adapter counts as 0 so nothing
        // moves.
        if (recyclerView.adapter?.itemCount?:0<=20&&smoothIfDistanceShort){
            if ((recyclerView.adapter?.itemCount?:0)>0) {
                recyclerView.smoothScrollToPosition(0)
            }
        }else{
            recyclerView.scrollToPosition(0)
        }
    }

    private fun showGuide(view: View) {
        val contentView = ImageView(activity)
        contentView.setImageResource(R.drawable.guidence_social_sponsor)
        val window = PopupWindow(contentView, requireActivity().dip(160), requireActivity().dip(60), false).apply {
            // Tapping the guide image closes the popup.
            contentView.setOnClickListener {
                dismiss();
            }
        }
        window.animationStyle = R.style.create_video_PopupWindow_anim_style
        // Anchors the popup below the view, shifted 30dp left and 5dp up.
        window.showAsDropDown(view, -requireActivity().dip(30), -requireActivity().dip(5))
        window.isOutsideTouchable = true
        window.isFocusable = false
    }

    override fun onClick(itemData: ThemeItem, holder: RecyclerView.ViewHolder) {
        // A null topicId is passed as an empty string.
        val dialog = ReportDialog.newInstance(itemData.topicId ?: "", itemData._user_id, true, true, itemData.isFollowed)
        dialog.callback = object : ReportDialog.Callback {
            override fun followStatus(state: Int) {
                // Only states 1 and 2 show the success toast, but every state is stored on the
                // item and its row is redrawn at the holder's current position.
                if (state == 1 || state == 2) {
                    Toast.makeText(ShareApplicationLike.getInstance().application, "关注成功！", Toast.LENGTH_SHORT).show()
                }
                itemData.followStatus = state
                feedAdapter?.notifyItemChanged(holder.adapterPosition)
            }

            override fun success(msg: String) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                // Removes the item from the adapter's list, then redraws the whole list.
                feedAdapter?.list?.remove(itemData)
                feedAdapter?.notifyDataSetChanged()
            }

            override fun onReportClick() {
                ARouterAgent.build("/app/dislike")
                    .withString("type", "topic")
                    .withString("topicId", itemData.topicId)
                    .navigation()
            }
        }
        dialog.show(childFragmentManager, "report")
    }

    override fun lazyLoad() {
        // Success and failure both stop the refresh and load-more indicators so the layout never
        // stays spinning.
        disposables?.add(SCommonModel.bannerHashTagList()
                .subscribe({
                    finishRefresh()
                    bannerAdapter.setData(it)
                }, {
                    finishRefresh()
                    Toast.makeText(requireActivity(), it.message
                            ?: "网络错误", Toast.LENGTH_SHORT).show()
                    refresh_layout.finishRefresh()
                }))

        // Reset before getData so the first page replaces the feed instead of appending.
        feedPageNum = 1
        getData()
    }

    private fun getData() {
        disposables?.add(SCommonModel.topicFeed(feedPageNum)
                .subscribe({
                    finishRefresh();
                    onFeedLoaded(it)
                    // Load-more stays enabled only while the server reports a next page; a null
                    // flag disables it.
                    refresh_layout.setEnableLoadMore(it.nextPage ?: false)
                }, {
                    finishRefresh()
                    Toast.makeText(requireActivity(), it.message
                            ?: "网络错误", Toast.LENGTH_SHORT).show()
                }))
    }

    /**
     * Stops both indicators because either a refresh or a load-more could have started the
     * request.
     */
    private fun finishRefresh() {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
