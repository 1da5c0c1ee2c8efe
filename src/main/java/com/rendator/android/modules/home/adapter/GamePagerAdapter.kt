/*
 * Builds carousel pages, each a rounded image view. Each Task shows its icon and opens its path
 * when tapped. A null or empty list instead yields one default banner page. instantiateItem
 * creates a view, adds it to the container and returns it as the page key. isViewFromObject
 * compares views against that key, and destroyItem removes the view.
 */
package com.rendator.android.modules.home.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rendator.android.R
import com.rendator.android.netdata.flower.Task
import com.rendator.android.ui.CircleImageView
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

class GamePagerAdapter(val games: List<Task>?, val context: Context) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // A null or empty list still counts as one page, so position 0 falls into the
        // default-banner branch of instantiateItem.
        return if (games.isNullOrEmpty()) 1 else games!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = CircleImageView(context).apply {
            type = CircleImageView.TYPE_ROUNDED_RECT
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        container.addView(imageView)
        // Any position past the list's end shows the placeholder, including 0 when games is null.
        // Tapping it sends a logged-out user to login. The click event is logged whether or not
        // the user is logged in.
        if (position >= (games?.size ?: 0)) {
            GlideApp.with(context).load(R.drawable.default_game_banner).into(imageView)
            imageView.setOnClickListener {
                if (!DataCenter.isLogin()) {
                    ARouterAgent.build("/support/login").navigation()
                }
                StatAgent.logEvent("c_sign_in",
                    BundleBuilder.newBuilder()
                        .put("click_button", "游戏页卡")
                        .build())
            }
        } else {
            imageView.setOnClickListener { ARouterAgent.navigateByPathCode(games!![position].path) }
            GlideApp.with(context).load(games!![position].icon).into(imageView)
        }
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
