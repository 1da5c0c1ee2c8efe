/*
 * Shows a fixed header row followed by one row per recommended user, and each user row nests a
 * horizontal list of that user's topics. Positions are offset by one because position 0 is always
 * the header. Each UserHolder owns one TopicAdapter, attached once in init and refilled on every
 * bind. Follow and like taps call SCommonModel; on success they change the bound item objects in
 * place and ask the owning adapter to redraw that row, while request errors go to ToastConsumer.
 */
package com.rendator.android.modules.garden.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.FollowedResp
import com.rendator.android.netdata.detail.LikeTopicResp
import com.rendator.android.netdata.theme.RecomFriendItem
import com.rendator.android.netdata.theme.UserTopic
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.utils.SupportActivityUtils

import io.reactivex.functions.Consumer

class UserWithTopicAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list: MutableList<RecomFriendItem> = mutableListOf()

    /**
     * A null argument keeps the current rows as they are; an empty list clears them, which leaves
     * only the header row.
     */
    fun updateData(data: List<RecomFriendItem>?) {
        if (data != null) {
            list.clear()
            list.addAll(data)
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 comes only from position 0 (see getItemViewType), so the header holder is an
        // anonymous holder that is never bound to data.
        return if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.empty_feed_header, parent, false)
            object : RecyclerView.ViewHolder(view) {}
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_more_user, parent, false)
            UserHolder(view, context)
        }
    }

    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        return list.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header skews indices by one: position 3 reads list[2], and position 0 binds nothing.
        if (position > 0 && holder is UserHolder) {
            val item = list[position - 1]
            holder.bindData(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }


    class UserHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {

        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val userName: TextView = itemView.findViewById(R.id.user_name)
        val userLevel: ImageView = itemView.findViewById(R.id.user_level)
        val timeLocationText: TextView = itemView.findViewById(R.id.time_location_text)

        val starBtn: TextView = itemView.findViewById(R.id.star_btn)

        val follow_container: View = itemView.findViewById(R.id.follow_container)
        val followIcon: ImageView = itemView.findViewById(R.id.star_icon)

        val header_view: View = itemView.findViewById(R.id.header_view)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

        /**
         * Although lazy, it is created straight away by init below, so each holder keeps a single
         * TopicAdapter across rebinds.
         */
        val mAdapter: TopicAdapter by lazy { TopicAdapter(context) }

        init {
            recyclerView.adapter = mAdapter
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }


        fun bindData(itemData: RecomFriendItem) {
            GlideApp.with(context).load(itemData.recomFriend.userAvatar).into(avatar)
            userName.text = itemData.recomFriend.userName

            // The level icon is hidden for every user row.
            userLevel.visibility = View.GONE
            timeLocationText.text = itemData.recomFriend.showTag

            follow_container.visibility = View.VISIBLE
            // The follow state decides the label, icon, background and text colour together, so
            // both branches set all four to undo whatever a recycled holder showed before.
            if (itemData.recomFriend.follStatus) {
                starBtn.text = "已关注"
                followIcon.visibility = View.VISIBLE
                followIcon.setImageResource(R.drawable.done_charcoal)
                follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                starBtn.setTextColor(ContextCompat.getColor(context, R.color.colorCharcoal))
            } else {
                starBtn.text = "关注"
                followIcon.visibility = View.VISIBLE
                followIcon.setImageResource(R.drawable.add_themed)
                follow_container.setBackgroundResource(R.drawable.theme_follow_bg)
                starBtn.setTextColor(ContextCompat.getColor(context, R.color.colorTheme))
            }
            // The listener is replaced on every bind, so it always captures the itemData that is
            // currently shown.
            follow_container.setOnClickListener {
                // -1 unfollows, 1 follows
                val followStatus = if (itemData.recomFriend.follStatus) -1 else 1
                // A null userId is sent as an empty string, not skipped.
                SCommonModel.followedUser(FollowedReq(itemData.recomFriend.userId ?: "", followStatus))
                    .subscribe(Consumer<FollowedResp> {
                        // Response status 1 or 2 counts as followed and any other value as not
                        // followed. Redrawing through the parent adapter re-runs bindData and
                        // restyles the button; if the view has no RecyclerView parent, nothing is
                        // redrawn.
                        itemData.recomFriend.follStatus = it.status == 1 || it.status == 2
                        (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(adapterPosition)
                        if (itemData.recomFriend.follStatus) {
                            Toast.makeText(ShareApplicationLike.getInstance().application, "关注成功！", Toast.LENGTH_SHORT).show()
                        }
                    }, ToastConsumer())
                // Logged on every tap whatever the request's outcome, since it sits outside the
                // success callback; the last argument is the negation of follStatus as read when
                // this line runs.
                StatAgent.logFollowUser(itemData.recomFriend.userId, itemData.recomFriend.userName, "商详页面", !itemData.recomFriend.follStatus)
            }


            // Replaces the nested list's topics and redraws it, so a recycled row never keeps the
            // previous user's topics.
            mAdapter.setData(itemData.userTopics)
            // Tapping the header area opens the user's card by userId.
            header_view.setOnClickListener {
                FlutterRouter.userCenterPostcard(itemData.recomFriend.userId).navigation()
            }


        }

    }

    class TopicAdapter(val context: Context) : RecyclerView.Adapter<TopicHolder>() {
        var userTopics: List<UserTopic>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_recommend_reason, parent, false)
            return TopicHolder(view)
        }

        override fun getItemCount(): Int {
            // A null topic list shows no rows.
            return userTopics?.size ?: 0
        }

        override fun onBindViewHolder(topicHolder: TopicHolder, position: Int) {
            val topic = userTopics?.get(position)
            // topicPic holds a comma-separated list of image urls; the first one is shown
            val list = topic?.topicPic?.split(",")
            // For topicPic "a.jpg,b.jpg" only "a.jpg" is loaded. The list is empty only when topic
            // or topicPic is null, and then the image is cleared so a recycled holder does not
            // keep an old picture.
            if (!list.isNullOrEmpty()) {
                Glide.with(context).load(list[0]).into(topicHolder.image_view)
            } else {
                Glide.with(context).clear(topicHolder.image_view)
            }

            topicHolder.title.text = topic?.topicTitle

            // Product cards show the price and hide the second action; all other cards do the
            // reverse.
            if (topic?.pageCard == "product") {
                topicHolder.price_text.visibility = View.VISIBLE
                topicHolder.action2_container.visibility = View.GONE
                topicHolder.price_text.text = topic.price.toString()
            } else {
                topicHolder.price_text.visibility = View.GONE
                topicHolder.action2_container.visibility = View.VISIBLE

                // Opens the detail page with the extra true flag, which the whole-card tap below
                // does not pass.
                topicHolder.action2_container.setOnClickListener {
                    FlutterRouter.dynamicDetailPostcard(topic?.topicId, true)?.navigation()
                }
            }

            // The bound position is captured here, and doFavor uses it to redraw this card after a
            // like request succeeds.
            topicHolder.action3_container.setOnClickListener { doFavor(topic, position) }
            topicHolder.action3_text.text = topic?.topicLikeCount.toString()
            if (topic?.likeStatus == true) {
                topicHolder.like_icon.setImageResource(R.drawable.theme_liked_icon)
            } else {
                topicHolder.like_icon.setImageResource(R.drawable.theme_like_icon)
            }

            // A product card opens the topic detail, and any other card opens the dynamic detail.
            topicHolder.itemView.setOnClickListener {
                if (topic?.pageCard == "product") {
                    FlutterRouter.topicDetailPostcard(topic.topicId).navigation()
                } else {
                    FlutterRouter.dynamicDetailPostcard(topic?.topicId)?.navigation()
                }
            }
        }


        /**
         * The list reference is kept as given, so later changes to the same topic objects show up
         * on the next redraw.
         */
        fun setData(topics: List<UserTopic>) {
            this.userTopics = topics
            notifyDataSetChanged()
        }

        /**
         * Without a login no request is sent and the login screen opens. On success the like state
         * flips in place and the count moves by one, e.g. 5 becomes 6 after a like and 4 after an
         * unlike; a null count stays null.
         */
        private fun doFavor(topic: UserTopic?, position: Int) {
            if (DataCenter.isLogin()) {
                SCommonModel.likeTopic(
                        LikeTopicReq(topic?.topicId
                                ?: "",
                                if (topic?.likeStatus == true) "unlike" else "like")
                ).subscribe(Consumer<LikeTopicResp> {
                    topic?.likeStatus = topic?.likeStatus != true
                    if (topic?.likeStatus == true) {
                        topic.topicLikeCount = topic.topicLikeCount?.plus(1);
                    } else {
                        topic?.topicLikeCount = topic?.topicLikeCount?.minus(1)
                    }
                    notifyItemChanged(position)
                }, ToastConsumer())

            } else {
                SupportActivityUtils.startLoginActivity()
            }
        }

    }


    /**
     * Looks up each child view once per holder so that onBindViewHolder does no view searches.
     */
    class TopicHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image_view: ImageView = itemView.findViewById(R.id.image_view)
        val title: TextView = itemView.findViewById(R.id.title)
        val price_text: TextView = itemView.findViewById(R.id.price_text)
        val action2_container: LinearLayout = itemView.findViewById(R.id.action2_container)
        val action2_text: TextView = itemView.findViewById(R.id.action2_text)
        val action3_container: LinearLayout = itemView.findViewById(R.id.action3_container)
        val action3_text: TextView = itemView.findViewById(R.id.action3_text)
        val like_icon: ImageView = itemView.findViewById(R.id.like_icon)
    }

}
