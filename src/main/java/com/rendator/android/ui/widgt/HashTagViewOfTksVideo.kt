/*
 * Builds a hashtag chip as a horizontal LinearLayout: an orange 20dp text label and a 17dp delete
 * icon in a 22dp-high row. The icon is always added, then hidden afterwards when isDelete is
 * false.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendator.android.R
import com.rendator.common.basic.util.Utils
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource

/**
 * isDelete is nullable: null and true both leave the delete icon visible, and only false hides it,
 * e.g. isDelete = null shows the icon.
 */
class HashTagViewOfTksVideo(
    context: Context?,
    text: String,
    val isDelete: Boolean? = true
) :
    LinearLayout(context) {
    var iv_delete: ImageView? = null

    init {
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        this.backgroundResource = R.drawable.bg_publish_hash_tag2
        this.layoutParams = MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT, Utils.dip2px(
                context, 22f
            )
        )

        val tv = TextView(context)
        tv.text = text
        tv.textSize = 12f
        tv.textColorResource = R.color.colorSquash
        // The 20dp label inside the 22dp row is centred by the row's CENTER_VERTICAL gravity,
        // leaving about 1dp above and below.
        val lp = MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT, Utils.dip2px(
                context, 20f
            )
        )
        lp.leftMargin = Utils.dip2px(context, 1f)
        lp.rightMargin = Utils.dip2px(context, 1f)

        tv.layoutParams = lp
        tv.setPadding(Utils.dip2px(context, 6f), 0, Utils.dip2px(context, 6f), 0)
        tv.backgroundResource = R.drawable.bg_publish_hash_tag_tv
        tv.gravity = Gravity.CENTER_VERTICAL
        addView(tv)

        iv_delete = ImageView(context)
        // The icon box is 17dp wide and matches the row height; CENTER_INSIDE shrinks the image
        // only if it is larger.
        val ivlp = MarginLayoutParams(
            Utils.dip2px(
                context, 17f
            ), MarginLayoutParams.MATCH_PARENT
        )
        iv_delete?.layoutParams = ivlp
        iv_delete?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        iv_delete?.setImageResource(R.drawable.ic_hashtag_delete)
        addView(iv_delete)
        if (isDelete != null && !isDelete) {
            this@HashTagViewOfTksVideo.iv_delete?.visibility = View.GONE
        }
    }

}
