/*
 * Shows TopicBean rows in three layouts chosen from pagecard: "picture" uses type 1, "video" uses
 * type 2 and any other value uses type 3 (normal). getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and bindTopic fills the row by calling
 * getItemViewType again for the same position. Normal and video rows show the topic, user and
 * city, have a like toggle sent through ShareRequestManager, and open the topic detail route
 * through ARouter. Picture rows open topic_url through WxApiService. clearListData and addMoreData
 * reset the list or append to it.
 */
package com.rendator.android.adapter.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.TopicBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.WxApiService
import com.rendator.android.ui.CircleImageView
import com.rendator.android.uitl.ProgressDialogUtil
import com.rendator.android.uitl.showToast
import org.json.JSONObject

class TopicAdapter(context: Context, list: ArrayList<TopicBean>) : CommonAdapter(context, list, -1) {

    /**
     * Positions past the end of mData return 0 instead of indexing out of range.
     * onCreateViewHolder gives type 0 the normal layout, but bindTopic has no branch for 0, so
     * such a row is left unbound.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= mData.size) {
            return 0
        }
        return when {
            "picture" == (mData[position] as TopicBean).pagecard -> 1
            "video" == (mData[position] as TopicBean).pagecard -> 2
            else -> 3
        }
    }

    override fun bindData(holder: CommonViewHolder, o: Any?, i: Int) {
        bindTopic(holder, o as TopicBean, i)
    }

    /**
     * Only types 1 and 2 have their own layouts; types 0 and 3 share the normal layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return when (viewType) {
            1 -> CommonViewHolder(inflaterView(R.layout.topic_picture_item, parent))
            2 -> CommonViewHolder(inflaterView(R.layout.topic_video_item, parent))
            else -> CommonViewHolder(inflaterView(R.layout.topic_normal_item, parent))
        }
    }

    /**
     * The view is not attached here because the RecyclerView attaches it. If inflater is null, the
     * !! throws.
     */
    private fun inflaterView(layoutId: Int, parent: ViewGroup): View {
        return inflater?.inflate(layoutId, parent, false)!!
    }

    protected fun bindTopic(holder: CommonViewHolder, data: TopicBean, position: Int) {
        when (getItemViewType(position)) {
            3 -> {
                holder.setText(R.id.topic_name, data.topic_title ?: "")
                holder.setText(R.id.username, data.userName ?: "")
                holder.setText(R.id.place_name, data.homecity ?: "")
                // The price is bound only in the normal layout.
                holder.setText(R.id.flowerNum, data.price.toString())
                Glide.with(mContext).load(data.pic).into(holder.getView(R.id.topic_image) as CircleImageView)
                Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.avatar) as CircleImageView)
                val imageView = holder.getView(R.id.topic_like) as ImageView
                if (data.likestatus) {
                    imageView.setImageResource(R.mipmap.index_topic_like_p)
                } else {
                    imageView.setImageResource(R.mipmap.index_topic_like_n)
                }
                // The request sends the opposite of the current status. The local flag is flipped
                // only on success, and notifyItemChanged rebinds the row to swap the icon. For
                // example, likestatus false sends true; on success likestatus becomes true and the
                // icon becomes index_topic_like_p. On failure the dialog is dismissed, the server
                // message is shown and the state is left as it was.
                imageView.setOnClickListener {
                    var progressDialog = ProgressDialogUtil.create(mContext)
                    progressDialog.show()
                    ShareRequestManager.likeTopic(data.topic_id, !data.likestatus, object : JsonResponseCallback() {
                        override fun onFailure(code: Int, message: String?) {
                            progressDialog.dismiss()
                            showToast(message)
                        }

                        override fun onSuccess(code: Int, json: JSONObject?) {
                            progressDialog.dismiss()
                            data.likestatus = !data.likestatus
                            notifyItemChanged(position)
                        }
                    })
                }
                holder.itemView.setOnClickListener {
                    //跳到topic_detail
                    ARouter.getInstance().build("/app/topic_detail")
                            .withInt("topic_id", data.topic_id)
                            .navigation()
                }
                // Both views are set in each branch because a recycled holder keeps the visibility
                // from its previous row; topic_status 1 shows flowerStatusView in place of
                // flowerView.
                if (data.topic_status == 1) {
                    holder.setViewVisibility(R.id.flowerStatusView, View.VISIBLE)
                    holder.setViewVisibility(R.id.flowerView, View.GONE)
                } else {
                    holder.setViewVisibility(R.id.flowerView, View.VISIBLE)
                    holder.setViewVisibility(R.id.flowerStatusView, View.GONE)
                }
                if (data.pricetype == 2) {
                    //竞拍  显示竞拍标识
                    holder.setViewVisibility(R.id.bidStatus, View.VISIBLE)
                } else {
                    // Hidden explicitly so a recycled row does not keep another topic's badge.
                    holder.setViewVisibility(R.id.bidStatus, View.GONE)
                }
            }
            // Binds the same text, images, like toggle and detail click as the normal layout, but
            // leaves out the price, status views and bid badge.
            2 -> {
                holder.setText(R.id.topic_name, data.topic_title ?: "")
                holder.setText(R.id.username, data.userName ?: "")
                holder.setText(R.id.place_name, data.homecity ?: "")
                Glide.with(mContext).load(data.pic).into(holder.getView(R.id.topic_image) as CircleImageView)
                Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.avatar) as CircleImageView)
                val imageView = holder.getView(R.id.topic_like) as ImageView
                if (data.likestatus) {
                    imageView.setImageResource(R.mipmap.index_topic_like_p)
                } else {
                    imageView.setImageResource(R.mipmap.index_topic_like_n)
                }
                imageView.setOnClickListener {
                    var progressDialog = ProgressDialogUtil.create(mContext)
                    progressDialog.show()
                    ShareRequestManager.likeTopic(data.topic_id, !data.likestatus, object : JsonResponseCallback() {
                        override fun onFailure(code: Int, message: String?) {
                            progressDialog.dismiss()
                            showToast(message)
                        }

                        override fun onSuccess(code: Int, json: JSONObject?) {
                            progressDialog.dismiss()
                            data.likestatus = !data.likestatus
                            notifyItemChanged(position)
                        }
                    })
                }
                holder.itemView.setOnClickListener {
                    //跳到topic_detail
                    ARouter.getInstance().build("/app/topic_detail")
                            .withInt("topic_id", data.topic_id)
                            .navigation()
                }
            }
            // Binds only the image and a click that opens the mini program for topic_url.
            1 -> {
                Glide.with(mContext).load(data.pic).into(holder.getView(R.id.topic_image) as CircleImageView)
                holder.itemView.setOnClickListener {
                    //点击事件
                    WxApiService.openMiniProject(data.topic_url)
                }
            }
        }
    }

    /**
     * Empties the rows and redraws, for example before reloading from the first page.
     */
    fun clearListData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends a further page after the existing rows and redraws the whole list.
     */
    fun addMoreData(list: ArrayList<TopicBean>){
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
