/*
 * Supplies a topic feed on top of the shared feed fragment, fetching the page numbered feedPageNum
 * and handing each result to the base class, which builds or updates the adapter. An item's option
 * click opens a report dialog whose callbacks remove the item, open the dislike screen, or update
 * the item's follow state in place. A loading flag keeps repeated scroll triggers from starting
 * overlapping requests.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.rendator.android.modules.garden.adapter.ThemeListAdapter
import com.rendator.android.modules.topic.dialog.ReportDialog
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.netdata.theme.ThemePage
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.support.thirdparty.arouter.ARouterAgent

class DiscoverySubFragment : FeedFragment() {

    companion object {
        fun getInstance() = DiscoverySubFragment()
    }

    /**
     * A null topic id falls back to an empty string. The callback captures both the item and its
     * holder, so later updates reach the right row.
     */
    override fun onClick(itemData: ThemeItem, holder: RecyclerView.ViewHolder) {
        val dialog = ReportDialog.newInstance(
            itemData.topicId ?: "", itemData.get_user_id(),
            true, true,  itemData.isFollowed())
        dialog.callback = object : ReportDialog.Callback {
            override fun success(msg: String) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                // Removal is by item equality rather than by position, and the whole list is
                // redrawn because later positions shift.
                feedAdapter?.list?.remove(itemData)
                feedAdapter?.notifyDataSetChanged()
            }

            override fun onReportClick() {
                ARouterAgent.build("/app/dislike")
                    .withString("type", "topic")
                    .withString("topicId", itemData.topicId)
                    .navigation()
            }

            override fun followStatus(state: Int) {
                // Only states 1 and 2 show the success toast, but every state is stored on the
                // item and its row refreshed.
                if (state == 1 || state == 2) {
                    Toast.makeText(ShareApplicationLike.getInstance().application, "关注成功！", Toast.LENGTH_SHORT).show()
                }
                itemData.setFollowStatus(state)
                feedAdapter?.notifyItemChanged(holder.adapterPosition)
            }
        }
        dialog.show(childFragmentManager, "report")
    }

    override fun lazyLoad() {
        // The scroll listener can call this repeatedly, so nothing happens while a request is in
        // flight.
        if (bLoadding) {
            return
        }
        bLoadding = true
        val disposable = SCommonModel.topicFeed(feedPageNum).subscribe({
            onFeedLoaded(it)
            bLoadding = false
            // This runs after onFeedLoaded, so the server's nextPage flag, defaulting to false,
            // overrides the footer state that was set from the list size.
            feedAdapter?.setShowLoad(it.nextPage ?: false)
        }, {
            bLoadding = false
            Toast.makeText(requireActivity(), it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
        })
        // The subscription is tracked in the shared container only if that container is not null.
        disposables?.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
