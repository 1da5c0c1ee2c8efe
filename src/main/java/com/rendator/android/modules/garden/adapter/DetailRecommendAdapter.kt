/*
 * Shows recommended topics as list rows and reports clicks, likes and views. Each row shows the
 * abstract, the tags joined together, the comment and like counts, a like icon and a picture.
 * Tapping a row opens the topic's detail page through FlutterRouter and sends click statistics.
 * Tapping the like icon or count sends a like or unlike request, and the response updates the
 * Topic in place and redraws that row. Request subscriptions go into the caller's
 * CompositeDisposable, so the caller decides when to dispose them.
 */
package com.rendator.android.modules.garden.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.base.adapter.listener.OnItemClickListener
import com.rendator.android.netdata.detail.LikeTopicResp
import com.rendator.android.netdata.hashtag.DetailRecommendResp.Topic
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class DetailRecommendAdapter(mContext: Context, mData: List<Topic>, val disposables: CompositeDisposable) : CommonAdapter<Topic>(mContext, mData as MutableList<Topic>, R.layout.item_hashtag_detail_recommend) {

    init {
        // Navigation and topicClick read the item from mData by position, but appClickFeed is only
        // sent when the clicked object is a Topic.
        setOnItemClickListener(object : OnItemClickListener { override fun onItemClick(obj: Any?, position: Int) {
            FlutterRouter.dynamicDetailPostcard(mData[position].topicId)?.navigation()
            if (obj is Topic) {
                StatAgent.appClickFeed(
                    BundleBuilder.newBuilder().put("topic_id", obj.topicId)
                        .put("source", "topicView").put("type", "topic").put("path_code", "304")
                        .put("topic_name", obj.topicTitle).put("location", position).build()
                )
            }
            StatAgent.topicClick(
                "hashtag", "微博花园推荐", mData[position].topicId, mData[position].topicTitle, position, "" ,"","304"
            )
        } })
    }

    override fun bindData(holder: CommonViewHolder, topic: Topic, position: Int) {
        bindTopic(holder, topic, position)
    }

    /**
     * Tags are joined with two spaces, so ["a","b"] becomes "a  b". A topic with no tags gets
     * empty tag text.
     */
    protected fun bindTopic(holder: CommonViewHolder, data: Topic, position: Int) {
        val builder = StringBuilder()
        for (i in data.tags.indices) {
            if (i != 0) {
                builder.append("  ")
            }
            builder.append(data.tags[i].name)
        }
        holder.setText(R.id.tv_abstract, data.topicAbstract)
                .setText(R.id.tv_tags, builder.toString())//标签
                .setText(R.id.tv_comment_count, data.topicCommentCount.toString())//评论
                .setText(R.id.tv_like_count, data.topicLikeCount.toString())
                .setTextColor(R.id.tv_like_count, ContextCompat.getColor(mContext, if (data.likeStatus) R.color.colorTheme else R.color.mediumGrey))
                .setImageResource(R.id.iv_like, if (data.likeStatus) R.drawable.ic_hashtag_like_p else R.drawable.ic_hashtag_like_n)
        (holder.getView(R.id.iv_like) as ImageView).setOnClickListener { likeTopic(data, position) }
        (holder.getView(R.id.tv_like_count) as TextView).setOnClickListener { likeTopic(data, position) }
        (holder.getView(R.id.tv_comment_count) as TextView).setOnClickListener { FlutterRouter.dynamicDetailPostcard(mData[position].topicId,true)?.navigation() }
        GlideApp.with(mContext).load(data.topicPic).into(holder.getView(R.id.siv_pic) as ImageView)
    }

    private fun likeTopic(topic: Topic, position: Int) {
        // The action is chosen from the current state: a liked topic sends "unlike", and any other
        // topic sends "like".
        val disposable = SCommonModel.likeTopic(LikeTopicReq(topic.topicId, if (topic.likeStatus) "unlike" else "like"))
            .subscribe(Consumer<LikeTopicResp> {
                // The count moves by one according to the status in the response, so a count of 5
                // with status true becomes 6. On error, ToastConsumer handles it and the topic is
                // left unchanged.
                topic.likeStatus = it.status
                if (it.status) {
                    topic.topicLikeCount++
                } else {
                    topic.topicLikeCount--
                }
                // Redraws the row at the position captured when it was bound.
                notifyItemChanged(position)
            }, ToastConsumer())
        disposables?.add(disposable)
    }

    fun onScrolled(position: Int) {
        val topic = mData[position]
        // viewFlag is stored on the Topic itself, so each topic object is reported only once,
        // however often it scrolls into view.
        if (!topic.viewFlag) {
            StatAgent.appViewFeed(
                BundleBuilder.newBuilder().put("topic_id", topic.topicId)
                    .put("source", "topicView").build()
            )
            topic.viewFlag = true
        }
    }
}
