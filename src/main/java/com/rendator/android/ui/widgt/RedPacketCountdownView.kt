/*
 * Inflates a layout with an image and a text field, loads a fixed drawable into the image, and
 * lets the caller set the text.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R

class RedPacketCountdownView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defstyle: Int = 0) : FrameLayout(mContext, attrs, defstyle) {
    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_redpacket_countdown, this)
        // Glide loads the drawable into the image view once, during construction.
        Glide.with(context).load(R.drawable.icon_redpacket_countdown).into(findViewById<ImageView>(R.id.mIvAnim))
    }

    /**
     * The string is shown as given, so the caller formats it.
     */
    fun setText(count: String) {
        findViewById<TextView>(R.id.mTvTime).text = count
    }

}
