/*
 * Shows a post's media as a grid of cells: an add cell at position 0, an optional link cell at
 * position 1, then every video followed by every image. Each adapter position is turned into a
 * list index by subtracting otherCount and then videos.size. The videos and images lists are
 * passed in by the caller and changed here when a cell is deleted. Clicks are handed to callback
 * or open an image viewer, and binds that carry a payload only refresh upload progress.
 */
package com.rendator.android.modules.compose.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.netdata.publish.Media
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.util.Logger
import com.rendator.common.network.glide.GlideApp

/**
 * When viewScale is not -1, the add cell and each media cell are resized to a square viewScale
 * pixels wide. canAdd only controls whether a tap on the add cell reaches the callback.
 */
class PublishImageAdapter(private val context: Context,
                          val videos: MutableList<Media>,
                          val images: MutableList<Media>,
                          private val viewScale: Int = -1,
                          val type: String? = null,
                          var link: Boolean = false,
                          private val canAdd: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  // Number of leading cells that are not media: the add button, plus the link button when enabled
  private var otherCount = if (link) 2 else 1

  /**
   * The link check reads the current value of link, while otherCount was fixed when the adapter
   * was built.
   */
  override fun getItemViewType(position: Int): Int {
    return when (position) {
      0 -> TYPE_ADD
      1 -> if (link) TYPE_LINK else TYPE_NORMAL
      else -> TYPE_NORMAL
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      TYPE_ADD -> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_publish_add_image, parent, false)
        // For type "apply", the add cell's children are removed and replaced by a single
        // background drawable.
        if (type != null && type == "apply") {
          view.findViewById<LinearLayout>(R.id.bgView).removeAllViews()
          view.findViewById<LinearLayout>(R.id.bgView).setBackgroundResource(R.drawable.apply_add_image)
        }
        val holder = AddViewHolder(view)
        if (viewScale != -1) {
          val lp = holder.itemView?.layoutParams
          lp?.width = viewScale
          lp?.height = viewScale
          holder.itemView?.layoutParams = lp
        }
        holder.itemView?.setOnClickListener {
          // The listener is always attached, but it does nothing while canAdd is false.
          if (canAdd) callback?.onAddClick()
        }
        holder
      }
      // The link cell reuses the add-cell layout with a different icon and label, and it gets the
      // same holder class.
      TYPE_LINK -> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_publish_add_image, parent, false)
        val icon = view.findViewById<ImageView>(R.id.icon)
        icon.setImageResource(R.drawable.ic_publish_link)
        val text = view.findViewById<TextView>(R.id.text)
        text.text = "+链接"
        view.setOnClickListener { callback?.onLinkClick() }
        AddViewHolder(view)
      }
      else -> {
        val holder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_publish_image, parent, false))
        if (viewScale != -1) {
          val lp = holder.itemView?.layoutParams
          lp?.width = viewScale
          lp?.height = viewScale
          holder.itemView?.layoutParams = lp
        }
        holder.itemView?.findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener {
          // A holder that is detached or waiting for a layout pass has no position, and using it
          // would remove the wrong entry.
          if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
          // With otherCount 2 and 3 videos, positions 2 to 4 map to videos 0 to 2, and position 5
          // maps to images[0].
          if (holder.adapterPosition <= videos.size + otherCount - 1) {
            videos.removeAt(holder.adapterPosition - otherCount)
          } else {
            images.removeAt(holder.adapterPosition - otherCount - videos.size)
          }
          notifyItemRemoved(holder.adapterPosition)
          // Every cell after the removed one is rebound so that its cached index and its cover
          // label shift along with it.
          notifyItemRangeChanged(holder.adapterPosition, itemCount)
        }
        holder.itemView?.setOnLongClickListener {
          callback?.onImageLongClick(holder)
          // Returning false leaves the long press marked as not consumed.
          false
        }
        // The failure view acts as a retry button: it finds the same media the delete button
        // would, then passes its position and item to reUpload.
        holder.itemView?.findViewById<LinearLayout>(R.id.ll_fail)?.setOnClickListener {
          val position = holder.adapterPosition
          if (position == RecyclerView.NO_POSITION) return@setOnClickListener
          val item = if (position <= videos.size + otherCount - 1) {
            videos[position - otherCount]
          } else {
            images[position - otherCount - videos.size]
          }
          callback?.reUpload(position, item)
        }
        holder.itemView.setOnClickListener {
          // Positions above 0 exclude the add cell. The index sent is the position within the
          // combined videos-then-images order, which matches the order of the two lists passed to
          // the viewer.
          if (holder.adapterPosition > 0) {
            val imageUrls = ArrayList<String>()
            images.forEach {
              imageUrls.add(it.url)
            }
            val videoUrls = ArrayList<String>()
            videos.forEach {
              videoUrls.add(it.url)
            }
            ARouter.getInstance().build("/app/scale_image")
                .withStringArrayList("images", imageUrls)
                .withStringArrayList("videos", videoUrls)
                .withString("type", "scale")
                .withInt("position", holder.adapterPosition - otherCount)
                .navigation()
          }
        }
        holder
      }
    }
  }

  /**
   * Shows the leading non-media cells even when there is no media.
   */
  override fun getItemCount(): Int {
    return videos.size + images.size + otherCount
  }

  /**
   * A bind with an empty payload list falls through to the full bind. Any non-empty payload is
   * treated as a progress update: it shows the progress overlay, hides the cover and failure
   * views, and sets the bar and percent text from model.progress.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    Logger.d("publish", payloads.toString())
    if (holder is AddViewHolder) {
      return
    } else if (holder is ViewHolder) {
      if (payloads.isEmpty()) {
        super.onBindViewHolder(holder, position, payloads)
      } else {
        val imagePosition = position - otherCount - videos.size
        val model = if (position <= videos.size + otherCount - 1) {
          videos[position - otherCount]
        } else {
          images[imagePosition]
        }
        holder.itemView?.findViewById<TextView>(R.id.tv_cover)?.visibility = View.GONE
        holder.itemView?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.VISIBLE
        holder.itemView?.findViewById<LinearLayout>(R.id.ll_fail)?.visibility = View.GONE
        holder.itemView?.findViewById<ProgressBar>(R.id.pb_progress)?.progress = model.progress
        holder.itemView?.findViewById<TextView>(R.id.tv_progress)?.text = "${model.progress}%"
      }
    }
  }

  /**
   * Loads the thumbnail, shows the video flag when type is 2, and picks overlays from state. State
   * 2 shows progress, states 0 and 1 show the cover label only on the first image, and -1 shows
   * the failure view. Any other state leaves visibilities as they were from the last bind.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is AddViewHolder) {
      return
    } else if (holder is ViewHolder) {
      // This is negative for videos, so a video never shows the cover label. With otherCount 1 and
      // 2 videos, position 3 gives imagePosition 0.
      val imagePosition = position - otherCount - videos.size
      val model = if (position <= videos.size + otherCount - 1) {
        videos[position - otherCount]
      } else {
        images[imagePosition]
      }
      GlideApp.with(context).load(model.url).into(holder.itemView?.findViewById<CircleImageView>(R.id.iv_image))
      holder.itemView?.findViewById<ImageView>(R.id.iv_video_flag)?.visibility = if (model.type == 2) View.VISIBLE else View.GONE
      when (model.state) {
        2 -> {
          holder.itemView?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.VISIBLE
          holder.itemView?.findViewById<TextView>(R.id.tv_cover)?.visibility = View.GONE
          holder.itemView?.findViewById<LinearLayout>(R.id.ll_fail)?.visibility = View.GONE
        }
        0 -> {
          holder.itemView?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.GONE
          holder.itemView?.findViewById<LinearLayout>(R.id.ll_fail)?.visibility = View.GONE
          holder.itemView?.findViewById<TextView>(R.id.tv_cover)?.visibility = if (imagePosition == 0) View.VISIBLE else View.GONE
        }
        -1 -> {
          holder.itemView?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.GONE
          holder.itemView?.findViewById<TextView>(R.id.tv_cover)?.visibility = View.GONE
          holder.itemView?.findViewById<LinearLayout>(R.id.ll_fail)?.visibility = View.VISIBLE
        }
        1 -> {
          holder.itemView?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.GONE
          holder.itemView?.findViewById<LinearLayout>(R.id.ll_fail)?.visibility = View.GONE
          holder.itemView?.findViewById<TextView>(R.id.tv_cover)?.visibility = if (imagePosition == 0) View.VISIBLE else View.GONE
        }
      }
    }
  }

  /**
   * Every use goes through a safe call, so while this is null the add, link, long-press and retry
   * actions do nothing.
   */
  var callback: Callback? = null

  interface Callback {
    fun onAddClick()
    fun onImageLongClick(viewHolder: ViewHolder)
    fun onLinkClick()
    fun removeMedia(index: Int, media: Media)
    fun reUpload(index: Int, media: Media)
  }

  /**
   * Holds both the add cell and the link cell, and both bind methods skip it.
   */
  class AddViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

  class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

  /**
   * View types are decided only by position, in getItemViewType.
   */
  companion object {
    private const val TYPE_ADD = 0
    private const val TYPE_NORMAL = 1
    private const val TYPE_LINK = 2
  }
}
