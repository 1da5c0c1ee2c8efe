/*
 * Hashtag chip TextView with 11sp blue text, a chip background, a left icon and centred, padded
 * content, all set in init.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.rendator.android.R
import com.rendator.common.basic.util.Utils
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class HashTagView(context: Context?, val content: CharSequence?) : TextView(context) {

    init {
        this.textSize = 11f
        this.textColorResource = R.color.colorDarkSkyBlue
        this.backgroundResource = R.drawable.bg_item_hashtag_hashtag

        // Icon setup is skipped when context is null.
        context?.let {
            val drawable = ContextCompat.getDrawable(context, R.drawable.hash_tag_left_icon)
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            compoundDrawablePadding = this.context.dip(2f) * 2
            setCompoundDrawables(drawable, null, null, null)
        }
        text = content
        this.gravity = Gravity.CENTER

        val dp = Utils.dip2px(context, 3f)
        // With dp as 3dp in pixels, padding is 6dp horizontally and 3dp vertically.
        setPadding(dp*2, dp, dp*2,dp)
    }

    /**
     * The attr argument is ignored and the content is empty.
     */
    constructor(context: Context, attr: AttributeSet) : this(context, "")

}
