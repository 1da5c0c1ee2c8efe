/*
 * Shows a grid of picked media as a RecyclerView: an add tile always sits at position 0, followed
 * by every video and then every image, so itemCount is videos.size + images.size + 1. Adapter
 * position p maps to videos[p - 1] when p ≤ videos.size and to images[p - 1 - videos.size]
 * otherwise, and onBindViewHolder and the delete handler both rely on this mapping. The delete
 * button removes the entry from the backing list and notifies the view itself. Add-tile clicks and
 * tile long clicks go to the optional callback. A non-default imageSize forces every tile to that
 * square size.
 */
package com.rendator.android.modules.compose.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.publish.Media
import com.rendator.common.network.glide.GlideApp

class PublishImageAdapter2(private val context: Context, var videos: MutableList<Media>,
                           var images: MutableList<Media>,private val imageSize: Int = -1) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: Callback? = null

    companion object {
        private const val TYPE_ADD = 0
        private const val TYPE_NORMAL = 1
    }


    interface Callback {
        fun onAddClick()
        fun onImageLongClick(viewHolder: ViewHolder)
        fun removeMedia(index: Int, media: Media)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_ADD -> {
                val addViewHolder = AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_add_image, parent, false))
                // The default of -1 keeps the width and height from the inflated layout.
                if (imageSize != -1) {
                    val lp = addViewHolder.itemView?.layoutParams
                    lp?.apply { width = imageSize }
                    lp?.apply { height = imageSize }
                    addViewHolder.itemView?.layoutParams = lp
                }

                addViewHolder.itemView?.setOnClickListener {
                    callback?.onAddClick()
                }
                return addViewHolder
            }

            else -> {
                val viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_publish_image, parent, false))
                if (imageSize != -1) {
                    val lp = viewHolder.itemView?.layoutParams
                    lp?.apply { width = imageSize }
                    lp?.apply { height = imageSize }
                    viewHolder.itemView?.layoutParams = lp
                }
                viewHolder.ivDelete?.setOnClickListener {

                    // A holder that is no longer bound to a position, for example while its
                    // removal animates, has nothing to delete.
                    if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Position 0 is the add button, so media indices are shifted by one
                    if (viewHolder.adapterPosition <= videos.size) {
                        // With 2 videos, position 2 removes videos[1].
                        videos?.removeAt(viewHolder.adapterPosition-1)
                    } else {
                        // With 2 videos, position 3 removes images[0].
                        images?.removeAt(viewHolder.adapterPosition-1 - videos.size)
                    }
                    // The range change after the removal makes the later tiles rebind, so the
                    // cover label and the index mapping are worked out again for their new
                    // positions.
                    notifyItemRemoved(viewHolder.adapterPosition)
                    notifyItemRangeChanged(viewHolder.adapterPosition, itemCount)
                }
                viewHolder.itemView?.setOnLongClickListener {
                    callback?.onImageLongClick(viewHolder)
                    // Returning false leaves the long click unconsumed.
                    return@setOnLongClickListener false
                }
                return viewHolder
            }
        }
    }

    override fun getItemCount(): Int {
        return videos.size + images.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddViewHolder -> {
            }
            is ViewHolder -> {
                // This is negative for video tiles and is only used for images: with 2 videos,
                // position 3 gives index 0 and position 1 gives -2.
                var index = position - 1 -videos.size
                val albumFile: Media = if (position <= videos.size) {
                    videos[position-1]
                } else {
                    images[index]
                }

                GlideApp.with(context)
                        .load(albumFile.url)
                        .into(holder.ivImage)
                // Only media whose type equals 2 get the video flag.
                holder.ivVideoFlag?.visibility = if (albumFile.type == 2) View.VISIBLE else View.GONE
                // The cover label appears only on the first image, the tile right after the last
                // video.
                holder.tvCover?.visibility = if (index == 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_ADD
            else -> TYPE_NORMAL
        }
    }

    class AddViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView? = itemView?.findViewById(R.id.ivImage)
        val ivDelete: ImageView? = itemView?.findViewById(R.id.ivDelete)
        val ivVideoFlag: ImageView? = itemView?.findViewById(R.id.ivVideoFlag)
        val tvCover: TextView? = itemView?.findViewById(R.id.tvCover)
    }
}
