/*
 * Shows a list of TopicBean items as three kinds of card, picked by each item's pagecard value.
 * Picture cards show an image and open a mini program on tap; video and normal cards show title,
 * user, avatar and a like button, and open a topic detail screen. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and bindTopicItem fills views and sets click
 * handlers for that type. Normal cards also get a long-press overlay, and similarView holds the
 * one overlay currently shown, shared by all bindings and listeners. addMoreData appends new
 * pages, leaving out picture cards and recent duplicates.
 */
package com.rendator.android.modules.home.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.TopicBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.android.utils.showToast
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.base.BaseActivity
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.social.R
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.tencent.WXApi
import org.json.JSONObject

/**
 * When source is null, clicks still navigate but no click statistics are sent; the context field
 * is used to look up the tracking path.
 */
class TopicAdapter(val context: Context, list: ArrayList<TopicBean>, val source: String? = null) : CommonAdapter<TopicBean>(context, list, -1) {
    /**
     * The similar_view overlay last shown by a long press, or null; binding a normal card, or
     * dragging across a card that does not hold it, hides it and clears this field.
     */
    private var similarView: View? = null

    override fun bindData(holder: CommonViewHolder, topic: TopicBean, position: Int) {
        bindTopicItem(holder, topic, position)
    }

    protected fun bindTopicItem(holder: CommonViewHolder, data: TopicBean, position: Int) {
        // Type 3 is the normal topic card, the one with price, tags and the long-press overlay.
        if (getItemViewType(position) == 3) {
            holder.setText(R.id.topic_name, data.topic_title ?: "")
            holder.setText(R.id.username, data.userName ?: "")
            holder.setText(R.id.place_name, data.homecity ?: "")
            holder.setText(R.id.flowerNum, data.price.toString())

            holder.setViewVisibility(R.id.connectionTagTv, View.GONE)
            holder.setViewVisibility(R.id.hotTagTv, View.GONE)

            Glide.with(mContext).load(data.pic).into(holder.getView(R.id.topic_image) as ImageView)
            Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.user_avatar) as ImageView)
            val imageView = holder.getView(R.id.topic_like) as ImageView
            if (data.isLikestatus) {
                imageView.setImageResource(com.rendator.android.R.drawable.index_topic_like_p)
            } else {
                imageView.setImageResource(com.rendator.android.R.drawable.index_topic_like_white_n)
            }
            imageView.setOnClickListener {
                val dialog = ProgressDialogUtil.create(mContext)
                dialog.show()
                // Sends the inverted like state; the local flag only flips after success, then
                // notifyItemChanged rebinds the row to redraw the icon. On failure the icon is
                // unchanged and the error is toasted.
                ShareRequestManager.likeTopic(data.topic_id, !data.isLikestatus, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        dialog.dismiss()
                        data.isLikestatus = !data.isLikestatus
                        notifyItemChanged(position)
                    }

                    override fun onFailure(statusCode: Int, errorMsg: String?) {
                        dialog.dismiss()
                        showToast(errorMsg)
                    }
                })
            }
            holder.itemView.setOnClickListener {
                if (data.isMerchant) {
                    FlutterRouter.merchantTopicDetailPostcard(data.topic_id).navigation()
                } else {
                    FlutterRouter.topicDetailPostcard(data.topic_id).navigation()
                }

                // The tracking path comes from pathCode on the common BaseActivity, falling back
                // to code() on the module BaseActivity, and stays null if the context is neither.
                var trackPathStr = (context as? BaseActivity)?.pathCode
                if(trackPathStr == null){
                    trackPathStr = (context as? com.rendator.android.modules.base.BaseActivity)?.code()
                }
                source?.let {
                    StatAgent.topicClick(it, data.pagecard, data.topic_id, data.topic_title, position, data.topic_url, "", trackPathStr)
                }
            }

            // A topic_status of 1 marks the topic as finished; any other value hides the tag.
            if (data.topic_status == 1) {
                holder.setViewVisibility(R.id.finishTag, View.VISIBLE)
            } else {
                holder.setViewVisibility(R.id.finishTag, View.GONE)
            }

            // Brand wins over bidding: a brand topic never shows the bid tag, and a non-brand
            // topic shows it only when pricetype is 2.
            if (data.isIsBrand) {
                holder.setViewVisibility(R.id.brandTagTv, View.VISIBLE)
                holder.setViewVisibility(R.id.bidStatusTagTv, View.GONE)
            } else {
                holder.setViewVisibility(R.id.brandTagTv, View.GONE)
                if (data.pricetype == 2) {
                    holder.setViewVisibility(R.id.bidStatusTagTv, View.VISIBLE)
                } else {
                    holder.setViewVisibility(R.id.bidStatusTagTv, View.GONE)
                }
            }

            // A recycled holder may still show the overlay from the item it held before, so it is
            // hidden here and the shared reference dropped.
            if (holder.itemView.findViewById<View>(com.rendator.android.R.id.similar_view).visibility == View.VISIBLE) {
                holder.itemView.findViewById<View>(com.rendator.android.R.id.similar_view).visibility = View.GONE
                similarView = null
            }
            // Any rebind of a normal card also hides the overlay on whatever row holds it, which
            // is how hideSimilarView's full rebind clears it.
            similarView?.visibility = View.GONE
            similarView = null

            // If this row's overlay is already showing, the press is consumed with no change;
            // otherwise the other row's overlay is hidden and this one shown and remembered.
            // Returning true keeps the click listener from firing after the long press.
            holder.itemView.setOnLongClickListener {
                if (null != similarView) {
                    if (holder.itemView.findViewById<View>(com.rendator.android.R.id.similar_view).visibility == View.VISIBLE) {
                        return@setOnLongClickListener true
                    } else {
                        similarView?.visibility = View.GONE
                    }
                }
                holder.itemView.findViewById<View>(com.rendator.android.R.id.similar_view).visibility = View.VISIBLE
                similarView = holder.itemView.findViewById(com.rendator.android.R.id.similar_view)
                true
            }

            holder.itemView.setOnTouchListener(View.OnTouchListener { v, event ->
                Log.e("NewTopicAdapter", "Motion Event == ${event?.action}")
                // A drag hides the overlay unless the touched view is the overlay's direct parent;
                // returning false leaves scrolling and clicks to work as usual.
                if (event.action == MotionEvent.ACTION_MOVE && null != similarView && v != similarView?.parent) {
                    similarView?.visibility = View.GONE
                    similarView = null
                }
                false
            })

            holder.itemView.findViewById<View>(com.rendator.android.R.id.similar_view).setOnClickListener {
                FlutterRouter.similarTreasurePostcard(data.topic_id)?.navigation()
            }

        } else if (getItemViewType(position) == 1) {
            // Picture cards bind only the image and a click that opens the mini program at
            // topic_url.
            Glide.with(mContext).load(data.pic).into(holder.getView(R.id.topic_image) as ImageView)
            holder.itemView.setOnClickListener {
                WXApi.openMiniProject(data.topic_url)
                source?.let {
                    var trackPathStr = (context as? BaseActivity)?.pathCode
                    if(trackPathStr == null){
                        trackPathStr = (context as? com.rendator.android.modules.base.BaseActivity)?.code()
                    }

                    StatAgent.topicClick(it, data.pagecard, data.topic_id, data.topic_title ?: "", position, data.topic_url, "", trackPathStr)
                }
            }
        } else if (getItemViewType(position) == 2) {

            holder.setText(R.id.topic_name, data.topic_title ?: "")
            holder.setText(R.id.username, data.userName ?: "")

            Glide.with(mContext).load(data.pic).into(holder.getView(R.id.topic_image) as ImageView)
            Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.user_avatar) as ImageView)
            val imageView = holder.getView(R.id.topic_like) as ImageView
            // The like state is read once at bind time, so taps before the next rebind all send
            // the same inverted value and store the same result.
            val likestatus = data.isLikestatus
            if (likestatus) {
                imageView.setImageResource(com.rendator.android.R.drawable.index_topic_like_p)
            } else {
                imageView.setImageResource(com.rendator.android.R.drawable.index_topic_like_white_n)
            }
            imageView.setOnClickListener {
                val dialog = ProgressDialogUtil.create(mContext)
                dialog.show()
                // A null topic_id is sent as an empty string.
                ShareRequestManager.likeTopic(data.topic_id ?: "", !likestatus, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        dialog.dismiss()
                        data.isLikestatus = !likestatus
                        notifyItemChanged(position)
                    }

                    override fun onFailure(statusCode: Int, errorMsg: String?) {
                        dialog.dismiss()
                        showToast(errorMsg)
                    }
                })
            }
            holder.itemView.setOnClickListener {
                if (data.isMerchant) {
                    FlutterRouter.merchantTopicDetailPostcard(data.topic_id).navigation()
                } else {
                    FlutterRouter.topicDetailPostcard(data.topic_id).navigation()
                }

                source?.let {
                    var trackPathStr = (context as? BaseActivity)?.pathCode
                    if(trackPathStr == null){
                        trackPathStr = (context as? com.rendator.android.modules.base.BaseActivity)?.code()
                    }

                    StatAgent.topicClick(it, data.pagecard, data.topic_id, data.topic_title, position, data.topic_url, "", trackPathStr)
                }
            }
        }
    }

    /**
     * Rebinds everything only when an overlay is recorded; the rebind hides it through the
     * normal-card binding.
     */
    fun hideSimilarView() {
        if (null != similarView) {
            notifyDataSetChanged()
        }
    }

    // 0: past the data, 1: picture card, 2: video card, 3: normal topic
    override fun getItemViewType(position: Int): Int {
        // Positions at or past mData.size get type 0; onCreateViewHolder gives them the normal
        // layout and bindTopicItem sets nothing on them.
        if (position >= mData.size) {
            return 0
        }
        // Putting the literal on the left means a null pagecard falls through to type 3.
        if ("picture" == mData[position].pagecard) {
            return 1
        } else if ("video" == mData[position].pagecard) {
            return 2
        } else {
            return 3
        }
    }

    /**
     * Empties the shared list and rebinds, which leaves no rows to show.
     */
    fun clearListData() {
        mData.clear()
        notifyDataSetChanged()
    }

    fun addMoreData(list: ArrayList<TopicBean>) {
        // Example: with 15 items held, the filter is built from items 5 to 14 as "#id5#...#id14#".
        // The ids in the incoming list are not checked against each other, so a repeat inside one
        // page is added twice.
        val filterString = getFilterString(10)
        for (bean in list) {
            // Wrapping the id in '#' stops id 12 from matching inside "#123#"; picture cards are
            // always dropped from later pages.
            if (!filterString.contains("#" + bean.topic_id + "#") && !TextUtils.equals("picture", bean.pagecard)) {
                mData.add(bean)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 获取过滤字符串
     */
    private fun getFilterString(len: Int): String {
        // Starts len items from the end, clamped at 0, so a list shorter than len uses every item.
        val index = if (mData.size - len < 0) 0 else mData.size - len
        val sb = StringBuilder()
        if (mData.size > 0) {
            for (i in index until mData.size) {
                val topicId = mData[i].topic_id
                sb.append("#$topicId")
            }
        }
        // The closing '#' ends the last id for matching; an empty list gives just "#".
        sb.append("#")
        return sb.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        // Type 1 uses the picture layout and type 2 the video layout; types 3 and 0 both get the
        // normal layout.
        if (viewType == 1) {
            return CommonViewHolder(inflaterView(com.rendator.android.R.layout.topic_picture_item, parent))
        } else if (viewType == 2) {
            return CommonViewHolder(inflaterView(com.rendator.android.R.layout.topic_video_item_2th, parent))
        } else {
            return CommonViewHolder(inflaterView(com.rendator.android.R.layout.topic_normal_item_2th, parent))
        }
    }

    private fun getSourceName(type: Int): String {
        return source?.let { sourceStr ->
            when (sourceStr) {
                "mooncake" -> {
                    "白拿"
                }
                "hashtag" -> if (type == 1) "花园" else "微博花园推荐"
                "noResult" -> "搜索无结果推荐"
                else -> {
                    ""
                }
            }
        } ?: ""
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        // The !! throws a NullPointerException if getMInflater returns null; the view is inflated
        // with attachToRoot false, so the RecyclerView attaches it itself.
        return getMInflater()?.inflate(mLayoutId, parent, false)!!
    }
}
