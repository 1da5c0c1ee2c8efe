/*
 * Shows recommended users in a horizontal RecyclerView and lets the change text fetch a new batch.
 * The first non-null list creates a RecommendUserAdapter, and later lists, including refresh
 * results, go to setData on that adapter. localInsertPosition carries the rowNum of the last
 * refresh response into the next refresh request, starting from -1.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.home.adapter.RecommendUserAdapter
import com.rendator.android.modules.home.transfer.HomeInfoTransfer
import com.rendator.android.netdata.index.IndexTopicsResp
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.UserModel
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.trade.data.info.FriendInfo

import io.reactivex.functions.Consumer

class RecommendPeopleViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {

    private val changeText: TextView = itemView.findViewById(R.id.change_text)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
    private var mAdapter: RecommendUserAdapter? = null
    /**
     * Stays -1 until a refresh response arrives, and bindData resets it to -1 whenever it builds
     * the adapter.
     */
    private var localInsertPosition = -1

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(HashTagItemDecoration())

        changeText.setOnClickListener({
            // Errors go to ToastConsumer. rowNum is stored after bindData, so when a refresh is
            // what creates the adapter, the reset inside bindData does not wipe the new value.
            UserModel.refreshRecommendUsers(localInsertPosition)
                    .subscribe(Consumer<IndexTopicsResp.RecommendUserData> {
                        bindData(HomeInfoTransfer.transfer2Friends(it.data))
                        localInsertPosition = it.rowNum
                    }, ToastConsumer())
        })

    }

    fun bindData(recomFriends: MutableList<FriendInfo>?) {
        // A null list before any adapter exists does nothing, because the else branch reaches
        // setData only through the safe call on a null mAdapter.
        if (null == recyclerView.adapter && recomFriends != null) {
            mAdapter = RecommendUserAdapter(context, recomFriends, adapterPosition, object : RecommendUserAdapter.RemoveCallback {
                override fun remove() {

                }
            })
            recyclerView.adapter = mAdapter

            //埋点：推荐用户popoverview展示 app_recommondUser_view
            AdHocAgent.recommondUserView(mAdapter?.itemCount ?: 0)

            localInsertPosition = -1
        } else {
            mAdapter?.setData(recomFriends)
        }
    }

    /**
     * Pixel offsets are 15 above and below each item. The first item gets 15 left and 7 right, and
     * the rest get 7 on each side, so neighbours sit 14 apart. A view with no adapter position
     * takes the else branch.
     */
    class HashTagItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            outRect.top = 15
            outRect.bottom = 15
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 15
                outRect.right = 7
            } else {
                outRect.left = 7
                outRect.right = 7
            }
        }
    }
}
