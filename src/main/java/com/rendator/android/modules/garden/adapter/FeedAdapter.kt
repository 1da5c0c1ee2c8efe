/*
 * Renders a mixed feed in a RecyclerView, where getItemViewType maps each FeedItem to a numeric
 * view type and onCreateViewHolder turns that number into a layout and holder. Pages arrive as
 * FollowTopicResp: updateData empties the list and calls addData, which may splice a
 * recommended-friends entry into the page before appending it. onBindViewHolder passes either the
 * item's content or its converted recommended friends to whichever holder accepts it.
 */
package com.rendator.android.modules.garden.adapter

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rendator.android.R
import com.rendator.android.modules.garden.adapter.holder.FollowTopicHolder
import com.rendator.android.modules.garden.adapter.holder.FollowUserHolder
import com.rendator.android.modules.garden.adapter.holder.FollowUsersHolder
import com.rendator.android.modules.garden.adapter.holder.RecommendPeopleViewHolder
import com.rendator.android.modules.garden.adapter.holder.ThankVideoHolder
import com.rendator.android.modules.garden.adapter.holder.TopicHeaderHolder
import com.rendator.android.modules.garden.adapter.holder.TopicTwitterHolder
import com.rendator.android.modules.garden.adapter.holder.TopicUpdateHolder
import com.rendator.android.modules.garden.adapter.holder.UserTopicsHolder
import com.rendator.android.modules.garden.adapter.holder.UsersFollowHolder
import com.rendator.android.modules.home.transfer.HomeInfoTransfer
import com.rendator.android.netdata.theme.FeedItem
import com.rendator.android.netdata.theme.FollowTopicResp
import com.rendator.common.basic.util.Utils
import io.reactivex.disposables.CompositeDisposable

class FeedAdapter(val context : Context,
                  val optListener : TopicHeaderHolder.OptClickListener,
                  private val pageCode : String = "320",
                  val fragmentManager : FragmentManager? = null,
                  val disposables : CompositeDisposable? = null) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val list = mutableListOf<FeedItem>()
    /**
     * The constructor casts context to Activity, so any other Context throws ClassCastException;
     * this value is the window width minus 40 dp as converted by Utils.
     */
    private var absTextWidth = (context as Activity).run { Utils.getWindowWidth(this) - Utils.dip2px(this@FeedAdapter.context,40f) }
    /**
     * Window width minus 50 dp; only the holders for types 1, 2 and 9 receive it, and the fallback
     * holder is built without it.
     */
    private var imageRecyclerViewWidht = (context as Activity).run { Utils.getWindowWidth(this) - Utils.dip2px(this@FeedAdapter.context,50f) }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        return when(viewType){
            0 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.main_index_recommend_people_layout, parent, false)
                RecommendPeopleViewHolder(view,context)
            }
            1 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_theme, parent, false)
                // Types 1 and 2 share layout and holder and differ only in the fixed code string;
                // type 9 and the fallback pass the constructor's pageCode instead.
                TopicTwitterHolder(view,optListener,"101",
                    absTextWidth, imageRecyclerviewWidth = imageRecyclerViewWidht,
                    fragmentManager = fragmentManager, disposables = disposables
                )
            }
            2 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_theme, parent, false)
                TopicTwitterHolder(view,optListener,"304",
                    absTextWidth, imageRecyclerviewWidth = imageRecyclerViewWidht,
                    fragmentManager = fragmentManager, disposables = disposables
                )
            }
            5 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_feed_thank_video, parent, false)
                ThankVideoHolder(view,optListener)
            }
            6 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_feed_follow_user, parent, false)
                FollowUserHolder(view,optListener)
            }
            7 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_feed_follow_topic, parent, false)
                FollowTopicHolder(view,optListener)
            }
            9 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_theme, parent, false)
                TopicUpdateHolder(view,optListener,pageCode =  pageCode,
                    absTextWidth = absTextWidth, imageRecyclerviewWidth = imageRecyclerViewWidht,
                    fragmentManager = fragmentManager,disposables = disposables)
            }
            100 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.fixed_load_more, parent, false)
                // Type 100 comes from getItemViewType for a position past the list end; its bare
                // holder is never bound.
                object : RecyclerView.ViewHolder(view){}
            }
            1001 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.follow_content_user_topics, parent, false)
                UserTopicsHolder(view,optListener)
            }
            1006 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.follow_content_users_follow, parent, false)
                UsersFollowHolder(view,optListener)
            }
            1007 ->{
                val view = LayoutInflater.from(context).inflate(R.layout.follow_content_follow_users, parent, false)
                FollowUsersHolder(view, optListener)
            }
            else -> {
                // Unlisted types, such as a feedType of 3, fall through to a TopicTwitterHolder
                // with the constructor's pageCode.
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_theme, parent, false)
                TopicTwitterHolder(view,optListener,pageCode, absTextWidth,
                    fragmentManager = fragmentManager,disposables = disposables)
            }
        }
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        if (position <= list.size - 1) {
            val data = list[position].content
            // Items with content go to the TopicHeaderHolder and UsersFollowHolder casts, and
            // items without content are treated as the recommended-friends entry. The run block
            // also executes whenever the let block yields null, which includes every holder that
            // is not a UsersFollowHolder, but it then acts only on a RecommendPeopleViewHolder.
            data?.let {
                (holder as? TopicHeaderHolder)?.bindData(data)
                (holder as? UsersFollowHolder)?.bindData(data)
            }?: run {
                (holder as? RecommendPeopleViewHolder)?.bindData(HomeInfoTransfer.transfer2Friends(list[position].recomFriends))
            }
        }
    }

    override fun getItemViewType(position : Int) : Int {
        return if (position <= list.size - 1) {
            when {
                (list[position].feedType == 2 && list[position].content?.topicType == 2) -> {
                    1
                }
                list[position].feedType ==  2  && list[position].content?.topicType == 20 -> {
                    2
                }
                else -> {
                    // A null feedType becomes view type 1.
                    list[position].feedType ?: 1
                }
            }

        } else {
            100
        }
    }

    override fun getItemCount() : Int {
        return list.size
    }

    fun updateData(data : FollowTopicResp) {
        list.clear()
        notifyDataSetChanged()
        // Because the list was just cleared, addData inserts from index 0.
        addData(data)
    }

    fun addData(data : FollowTopicResp) {
        val index = list.size
        val items = data.feedList?.list
        // The recommended entry takes the timeLine of the page's last item, read before insertion;
        // an empty or missing page gives 0.
        val feedTime = if (items != null && items.isNotEmpty()) items[items.size - 1].timeLine else 0L
        if (data.recomFriends?.isNotEmpty() == true) {
            val size = data.feedList?.list?.size ?: 0
            // The entry goes into the response's own feed list at recomFriendsIndex clamped to the
            // page size: with 5 items and index 8 it lands at 5, and with no index it lands at 0.
            // A null page list skips the insertion.
            items?.add(minOf(size, data.recomFriendsIndex ?: 0), FeedItem(timeLine = feedTime, recomFriends = data.recomFriends))
        }

        if (items?.isNotEmpty() == true) {
            list.addAll(items)
            this.notifyItemRangeInserted(index, items.size)
        } else {
            // An empty page appended to a non-empty list sends no notification.
            if(index == 0) {
                this.notifyDataSetChanged()
            }
        }
    }
}
