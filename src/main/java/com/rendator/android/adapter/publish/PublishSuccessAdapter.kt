/*
 * Shows a fixed two-row list after publishing: a header row with two navigation buttons, and a row
 * holding a nested two-column grid of topics. The grid's TopicAdapter is built on the first bind
 * of the topic row. After that, each rebind of that row only notifies it. addTopic appends to
 * topicBeans and refreshes the outer list, so new topics reach the nested adapter through that
 * rebind.
 */
package com.rendator.android.adapter.publish

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.activity.OrderReleaseListActivity
import com.rendator.android.adapter.main.TopicAdapter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.uitl.SpaceItemDecorationUtil

class PublishSuccessAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TopicAdapter is given this list on creation, and later appends go into this same list.
     */
    private val topicBeans: ArrayList<TopicBean> by lazy { arrayListOf<TopicBean>() }

    private var topicAdapter: TopicAdapter? = null

    /**
     * Topics are appended, never replaced, so calling this twice with the same list shows each
     * topic twice.
     */
    fun addTopic(topics: ArrayList<TopicBean>) {
        topicBeans.addAll(topics)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count stays at two even when topicBeans is empty, so the topic row is bound and
        // shows an empty grid.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEAD
            else -> TYPE_TOPIC
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopicViewHolder) {
            // Only the first bind attaches the adapter; later binds, such as the one caused by
            // addTopic, just refresh it.
            if (topicAdapter == null) {
                topicAdapter = TopicAdapter(activity, topicBeans)
                holder.recyclerView?.adapter = topicAdapter
            }else topicAdapter?.notifyDataSetChanged()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any type other than TYPE_HEAD, which here can only be TYPE_TOPIC, gets the topic
            // grid holder.
            TYPE_HEAD -> HeadViewHolder(activity, parent)
            else -> TopicViewHolder(parent)
        }
    }

    class TopicViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.topic_list, parent, false)) {

        val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)

        init {
            // The second argument gives the grid two columns.
            recyclerView?.layoutManager = GridLayoutManager(parent.context,2)
            recyclerView?.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(40,0,40,40))
            recyclerView?.isFocusableInTouchMode = false
            recyclerView?.requestFocus()
        }
    }

    class HeadViewHolder(activity: Activity, parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.item_publish_success_head, parent, false)) {

        init {
            itemView.findViewById<TextView>(R.id.tv_check_status)?.setOnClickListener {
                //查看状态
                OrderReleaseListActivity.newPostcard().navigation()
                // The current activity is closed after starting the status list, so Back does not
                // return to this screen.
                activity.finish()
            }
            itemView.findViewById<TextView>(R.id.tv_home)?.setOnClickListener {
                //回到首页
                ARouter.getInstance().build("/app/main").navigation()
            }
        }
    }


    companion object {
        /**
         * These are the two view types returned by getItemViewType for position 0 and every later
         * position.
         */
        private val TYPE_HEAD = 1
        private val TYPE_TOPIC = 2
    }

}
