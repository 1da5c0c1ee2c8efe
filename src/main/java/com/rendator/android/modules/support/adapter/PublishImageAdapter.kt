/*
 * Shows thumbnails of the media chosen for a post, marks videos with a play icon, deletes entries,
 * and opens a full-screen viewer on tap. The rows are mMedias itself, while mVideos and mImages
 * hold the same strings and are used to classify and update each entry. All three are the caller's
 * lists, changed in place on delete. The owner learns of each deletion through
 * Callback.removeMedia, after the lists have been updated.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class PublishImageAdapter(context: Context, private val mMedias: MutableList<String>,
                          private val mVideos: MutableList<String>, private val mImages: MutableList<String>) :
        CommonAdapter<String>(context, mMedias, R.layout.item_publish_image) {

    /**
     * When it is null, deletions still update the lists but nobody is told.
     */
    var callback: Callback?= null

    override fun bindData(holder: CommonViewHolder, data: String, position: Int) {
        bindImage(holder!!, data!!, position);
    }

    protected fun bindImage(holder: CommonViewHolder, data: String, position: Int) {

        GlideApp.with(mContext)
                .load(data)
                .into(holder.getView<ImageView>(R.id.topic_image))

        // Video status comes only from membership in mVideos, by string equality.
        holder.setViewVisibility(R.id.play_icon, (if(mVideos.contains(data)) View.VISIBLE else View.GONE))

        holder.getView<ImageView>(R.id.delete_icon).setOnClickListener {
            // mMedias is also the adapter's data, so removing here drops the row. The current index
            // of data is looked up, and the range update rebinds the rows after it, e.g. removing
            // index 1 of 4 makes the old index 2 bind as 1.
            val index = mMedias.indexOf(data)
            if (index < 0) return@setOnClickListener
            mMedias.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, mMedias.size)

            // remove drops only the first equal string from each list.
            if (mVideos.contains(data)) {
                mVideos.remove(data)
            }
            if (mImages.contains(data)) {
                mImages.remove(data)
            }
            callback?.removeMedia(data)
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_image).setOnClickListener {

            // Both lists follow mMedias order. Anything not in mVideos is treated as an image,
            // even if mImages lacks it.
            var videos = ArrayList<String>()
            var images = ArrayList<String>()

            for (media in mMedias) {
                if (mVideos.contains(media)) {
                    videos.add(media)
                } else {
                    images.add(media)
                }
            }

            // position is the row's index as bound, within mMedias.
            ARouterAgent.build("/app/scale_image").withStringArrayList("images", images)
                    .withString("type", "scale")
                    .withInt("position", position)
                    .withStringArrayList("videos", videos)
                    .navigation()
        }
    }

    /**
     * removeMedia receives the removed media string after all three lists have dropped it.
     */
    interface Callback {
        fun removeMedia(mediaSrc: String)
    }

}
