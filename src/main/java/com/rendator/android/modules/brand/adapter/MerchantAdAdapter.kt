/*
 * Shows one image page per Ad in a ViewPager, with each ad's meta JSON supplying the image URL and
 * the tap target. instantiateItem inflates the page, adds it to the container and returns the view
 * itself as the page key. isViewFromObject compares against that key and destroyItem removes it.
 * When a bitmap arrives, the pager container is resized to the window width less 20dp, keeping the
 * image's aspect ratio.
 */
package com.rendator.android.modules.brand.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.app.AppRouter
import com.rendator.android.netdata.detail.Ad
import com.rendator.common.basic.util.Utils

import org.json.JSONObject

class MerchantAdAdapter(val list: ArrayList<Ad>, val context: Activity) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` == view
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageView = LayoutInflater.from(context).inflate(R.layout.pager_item_merchant_detail_ad, container, false)
        // JSONObject throws JSONException on malformed meta, and optString gives "" for the "img",
        // "action" or "path" keys when they are missing.
        val meta = JSONObject(list[position].meta)
        val image = pageView.findViewById<ImageView>(R.id.pager_image)
        Glide.with(context).asBitmap().load(meta.optString("img"))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target and nothing is set into the image.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        val intrinsicWidth = resource.width
                        val intrinsicHeight = resource.height
                        val layoutParams = container.layoutParams
                        val windowWidth = Utils.getWindowWidth(context) - Utils.dip2px(context, 20f)
                        // Integer math keeps the aspect ratio. For example, a 1080px window less
                        // 60px (20dp at 3x density) gives 1020, and a 750×300 image gives
                        // 1020*300/750 = 408px of height. The container is resized, not the page,
                        // so the last image to finish loading sets the pager size.
                        layoutParams.height = windowWidth * intrinsicHeight / intrinsicWidth
                        layoutParams.width = windowWidth
                        container.layoutParams = layoutParams
                        image.setImageBitmap(resource)
                    }
                    // Returning true keeps Glide from setting the bitmap into the target itself,
                    // so the setImageBitmap call above is what shows it.
                    return true
                }
            }).into(image)

        // A tap passes the meta's action and path to AppRouter.skip.
        pageView.findViewById<View>(R.id.pager_image).setOnClickListener({
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppRouter.skip(context,
                    meta.optString("action"),
                    meta.optString("path"))
        })
        // The page must be added to the container here, because destroyItem later removes the same
        // view by key.
        container.addView(pageView)
        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
