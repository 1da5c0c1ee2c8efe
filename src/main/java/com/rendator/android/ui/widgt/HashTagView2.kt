/*
 * Builds a removable hashtag chip as a horizontal LinearLayout: a padded orange text label
 * followed by a delete icon, both on a 22dp-high background. Everything is created in init.
 * iv_delete is a public property, and nothing in this class attaches a click handler to it.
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

class HashTagView2(context: Context?, text: String, canDelete: Boolean = true) :
    LinearLayout(context) {
    var iv_delete: ImageView? = null

    init {
        this.orientation = HORIZONTAL
        this.gravity =Gravity.CENTER_VERTICAL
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
        // The 20dp label sits inside the 22dp row, and the row's CENTER_VERTICAL gravity leaves
        // about 1dp above and below.
        val lp = MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT, Utils.dip2px(
                context, 20f
            )
        )
        lp.leftMargin = Utils.dip2px(context, 1f)
        lp.rightMargin = lp.leftMargin
        tv.layoutParams = lp
        tv.setPadding(Utils.dip2px(context, 6f), 0, Utils.dip2px(context, 6f), 0)
        tv.backgroundResource = R.drawable.bg_publish_hash_tag_tv
        tv.gravity = Gravity.CENTER_VERTICAL
        addView(tv)

        iv_delete = ImageView(context)
        // The icon box is 17dp wide and as tall as the row; CENTER_INSIDE shrinks the image only
        // if it is larger than that box.
        val ivlp = MarginLayoutParams(
            Utils.dip2px(
                context, 17f
            ), MarginLayoutParams.MATCH_PARENT
        )
        iv_delete?.layoutParams = ivlp
        iv_delete?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        iv_delete?.setImageResource(R.drawable.ic_hashtag_delete)
        iv_delete?.visibility = if (!canDelete) View.GONE else View.VISIBLE
        addView(iv_delete)
    }
}
