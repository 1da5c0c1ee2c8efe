/*
 * Shows a grid of picked local media paths, each loaded from its file, with a video badge and a
 * delete button. medias is the list the adapter displays. videos and images are kept in step with
 * it on delete, so all three lists must share the same path strings.
 */
package com.rendator.android.adapter.publish

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.rendator.android.R
import com.rendator.android.activity.PublishTreasureActivity
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.uitl.glide.GlideApp
import java.io.File

class PublishTreasureAdapter(val activity: PublishTreasureActivity, private val medias: ArrayList<String>
                              , private val videos: MutableList<String>, private val images: MutableList<String>) : CommonAdapter<String>(activity,medias, R.layout.item_publish_image) {

    override fun bindData(holder: CommonViewHolder, data: String?, position: Int) {
        // A null path would throw here, so every entry in medias must be non-null.
        bindImage(holder, data!!, position)
    }


    protected fun bindImage(holder: CommonViewHolder, data: String, position: Int) {
        GlideApp.with(activity).load(Uri.fromFile(File(data))).into(holder.getView(R.id.iv_image) as ImageView)
        // The badge is driven by membership in videos, not by file type.
        holder.setViewVisibility(R.id.iv_video_flag, if (videos.contains(data)) View.VISIBLE else View.GONE)
        (holder.getView(R.id.iv_delete) as ImageView).setOnClickListener {
            // The current position of the path is looked up, and the rows after it are rebound;
            // deleting position 1 of 4 rebinds from 1 onward.
            val index = medias.indexOf(data)
            // A path can already be gone, for example after a second tap before the row
            // disappears.
            if (index < 0) return@setOnClickListener
            medias.removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index,medias.size)
            // The path is also dropped from whichever typed list holds it, so those lists match
            // what is shown.
            if (videos.contains(data)) {
                videos.remove(data)
            }
            if (images.contains(data)) {
                images.remove(data)
            }
        }
    }

}
