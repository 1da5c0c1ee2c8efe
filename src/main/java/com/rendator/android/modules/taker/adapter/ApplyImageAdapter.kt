/*
 * Shows the thumbnails of one application's media, capped at nine. A video item shows its
 * screenshot with the video marker visible, and an image item shows its URL with the marker
 * hidden. Tapping any thumbnail splits the whole list into video sd URLs, video screenshots and
 * image URLs and opens the "/app/scale_image" screen with the tapped position. The
 * CompositeDisposable is passed in by the owning adapter but is not used by the code here.
 */
package com.rendator.android.modules.taker.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.taker.bean.MediaBean
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.CompositeDisposable

class ApplyImageAdapter(mContext: Context, mData: List<MediaBean>, val disposables: CompositeDisposable) : CommonAdapter<MediaBean>(mContext, mData as MutableList<MediaBean>, R.layout.item_taker_apply_image) {

    override fun bindData(holder: CommonViewHolder, data: MediaBean, position: Int) {
        bindMediaItem(holder, data, position)
    }

    protected fun bindMediaItem(holder: CommonViewHolder?, item: MediaBean, position: Int) {

        if (item.type== MediaBean.TYPE_VIDEO) {
            holder?.getView<View>(R.id.video_sign)?.visibility = View.VISIBLE
            // The screenshot is used because the items built by ApplyAdapter give videos an empty
            // imageUrl.
            Glide.with(mContext).load(item.screenshot).into(holder!!.getView(R.id.image_iv) as ImageView)
        } else {
            holder?.getView<View>(R.id.video_sign)?.visibility = View.GONE
            Glide.with(mContext).load(item.imageUrl).into(holder!!.getView(R.id.image_iv) as ImageView)
        }
        holder?.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var videos: ArrayList<String?> = ArrayList()
                var videoPics: ArrayList<String?> = ArrayList()
                var images: ArrayList<String?> = ArrayList()
                // These lists are rebuilt from all of mData on every tap, not just from the tapped
                // item.
                for (media in mData) {
                    if (media.type == MediaBean.TYPE_VIDEO) {
                        // Only the sd variant is sent to the viewer; url and flu stay unused here.
                        videos.add(media.sd)
                        videoPics.add(media.screenshot)
                    } else {
                        images.add(media.imageUrl)
                    }
                }
                ARouterAgent.build("/app/scale_image").
                        withStringArrayList("images", images)
                        .withString("type", "scale")
                        .withInt("position", position)
                        .withStringArrayList("videoPic", videoPics)
                        .withStringArrayList("videos", videos)
                        .navigation()
            }
        })
    }

    override fun getItemCount(): Int {
        // The count is capped at nine, so a list of 12 items shows 9, while a list of 5 falls
        // through to the base count.
        return if (mData.size > 9) 9 else super.getItemCount()
    }


}
