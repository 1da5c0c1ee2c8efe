/*
 * Shows one picture card in a waterfall feed. The click listener is installed once in init and
 * reads the itemData and assemId fields, which bindData replaces on each bind, so a click acts on
 * the most recently bound item. bindData loads the image through Glide: as a Bitmap on a metered
 * network, otherwise as a Drawable. Either way, once the image is ready it resizes the image view
 * to the adapter's column width and a height that keeps the image's aspect ratio. Flags stored on
 * the data object make the AdHoc view and click events fire at most once per item.
 */
package com.rendator.android.modules.home.adapter.holder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rendator.android.modules.home.adapter.MainTopicAdapter
import com.rendator.android.netdata.WaterFallItemData
import com.rendator.android.network.NetWorkTypeMonitor
import com.rendator.common.base.BaseActivity
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.social.R
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent

class PictureCardHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
    private val imageView: ImageView
    private var itemData: WaterFallItemData? = null
    /**
     * Set alongside itemData in bindData and sent as assemId in the click event.
     */
    private var assemId: String? = null

    init {
        // Throws at construction if the layout has no topic_image view.
        imageView = itemView.findViewById<ImageView>(R.id.topic_image)!!
        itemView.setOnClickListener {
            // Navigation uses path when it has text, and redirectUrl when path is null or empty.
            if (TextUtils.isEmpty(itemData?.path)) {
                ARouterAgent.navigateByPathCode(itemData?.redirectUrl)
            } else {
                ARouterAgent.navigateByPathCode(itemData?.path)
            }
            val parent = itemView.parent
            // Defaults to index. If the card sits in a MainTopicAdapter, that adapter's source is
            // used instead, and a null source falls back to index.
            var trackSource = "index"
            if (parent is RecyclerView) {
                val adapter = parent.adapter
                if (adapter is MainTopicAdapter) {
                    trackSource = adapter.source ?: "index"
                }
            }
            // Asks the common BaseActivity for pathCode first. If that is null, it tries the app
            // module's BaseActivity code(). Under any other context the value stays null.
            var code = (itemView.context as? BaseActivity)?.pathCode
            if (code == null) {
                code = (itemView.context as? com.rendator.android.modules.base.BaseActivity)?.code()
            }
            StatAgent.logEvent("app_click_feed", BundleBuilder.newBuilder()
                    .put("request_id", itemData?.requestId)
                    .put("source", trackSource)
                    .put("path_code", code)
                    .put("page_card_url", itemData?.path)
                    .put("location", adapterPosition)
                    .put("assemEnum", 2)
                    .put("source", trackSource)
                    .put("assemId", assemId)
                    .build()
            )
            // The flag lives on the data object, so repeated clicks or rebinding the same item
            // count only one AdHoc click.
            if (itemData?.itemClicked != true) {
                AdHocAgent.waterFallClick()
                itemData?.itemClicked = true
            }
        }
    }

    fun bindData(data: WaterFallItemData?, id: String?) {
        itemData = data
        assemId = id
        // On a metered connection the image is requested as a Bitmap, so the size comes from the
        // bitmap's pixel width and height.
        if (NetWorkTypeMonitor.isNetWorkMetered(itemView.context)) {
            GlideApp.with(itemView.context)
                    .asBitmap()
                    .load(itemData?.imgUrl)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            // Returning false leaves failure handling to Glide's normal path.
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Height is the image's height divided by its width, times itemWidth.
                            // For a 400 by 600 bitmap with itemWidth 300, that gives 600 / 400 *
                            // 300 = 450. Converting to float keeps the ratio from being cut to an
                            // integer first.
                            val height = ((resource?.height ?: 1) / (resource?.width ?: 1).toFloat() * MainTopicAdapter.itemWidth).toInt()
                            // This cast assumes the image view's parent is a FrameLayout.
                            val lp = imageView.layoutParams as FrameLayout.LayoutParams
                            lp.height = height
                            lp.width = MainTopicAdapter.itemWidth
                            imageView.layoutParams = lp
                            // Returning false lets Glide still put the resource into the image
                            // view.
                            return false
                        }
                    })
                    .into(imageView)
        } else {
            GlideApp.with(itemView.context)
                    .load(itemData?.imgUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Same ratio as the bitmap branch, using the drawable's minimum width
                            // and height. A null resource gives 1 / 1, so the height equals
                            // itemWidth.
                            val height = ((resource?.minimumHeight ?: 1) / (resource?.minimumWidth ?: 1).toFloat() * MainTopicAdapter.itemWidth).toInt()
                            val lp = imageView.layoutParams as FrameLayout.LayoutParams
                            lp.height = height
                            lp.width = MainTopicAdapter.itemWidth
                            imageView.layoutParams = lp
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .into(imageView)
        }
        // Like the click flag, this marks the data object so AdHoc records one view per item even
        // when it is bound again after scrolling.
        if (itemData?.itemViewed != true) {
            AdHocAgent.waterFallView()
            itemData?.itemViewed = true
        }
    }

}
