/*
 * On click, opens the scale-image viewer route with imageUrl as a one-item image list, starting at
 * position 0.
 */
package com.rendator.android.modules.garden

import android.view.View

import com.rendator.support.thirdparty.arouter.ARouterAgent

class BannerImageClickListener(private val imageUrl: String?) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null URL makes the click a no-op, so the viewer never gets a list holding null.
        imageUrl?.let {
            ARouterAgent
                    .build("/app/scale_image")
                    .withStringArrayList("images", arrayListOf(imageUrl))
                    .withString("type", "scale")
                    .withInt("position", 0)
                    .navigation()
        }
    }
}
