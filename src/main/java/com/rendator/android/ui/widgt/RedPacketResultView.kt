package com.rendator.android.ui.widgt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.activity.DrawRainResult

/**
 * Result of one red-packet rain: a row per prize won, then two buttons. The listeners get
 * ACTION_CLOSE (0) from the close button and ACTION_TOTAL_GAINS (1) from the total gains button.
 */
class RedPacketResultView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defstyle: Int = 0): FrameLayout(mContext, attrs, defstyle) {

    companion object {
        const val ACTION_CLOSE = 0
        const val ACTION_TOTAL_GAINS = 1
    }

    private val listeners = ArrayList<(Int) -> Unit>()

    init {
        setBackgroundColor(0x99000000.toInt())
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.view_redpacket_result, this)
        findViewById<View>(R.id.mTvClose).setOnClickListener { notifyAction(ACTION_CLOSE) }
        findViewById<View>(R.id.mTvGo).setOnClickListener { notifyAction(ACTION_TOTAL_GAINS) }
    }

    /**
     * Shows the view with one row per result; null or empty shows that nothing was won.
     */
    fun setResult(results: List<DrawRainResult>?) {
        val container = findViewById<LinearLayout>(R.id.mLlResult)
        container.removeAllViews()
        results?.forEach {
            val row = LayoutInflater.from(context).inflate(R.layout.item_redpacket_rain_result, container, false)
            row.findViewById<TextView>(R.id.mTvType).text = it.desc
            row.findViewById<TextView>(R.id.mTvCount).text = it.count.toString()
            row.findViewById<TextView>(R.id.mTvUnit).text = "个"
            container.addView(row)
        }
        findViewById<TextView>(R.id.mTvTitle).text = if (results.isNullOrEmpty()) "很遗憾，本场没有抢到红包" else "恭喜你获得"
        visibility = View.VISIBLE
    }

    fun addListener(listener: (Int) -> Unit) {
        listeners.add(listener)
    }

    private fun notifyAction(action: Int) {
        listeners.toList().forEach { it(action) }
    }
}
