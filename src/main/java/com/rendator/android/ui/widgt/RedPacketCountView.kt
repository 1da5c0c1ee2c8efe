/*
 * Inflates a layout with two text fields and fills them: setCount shows a number as text, and
 * setTime shows a seconds value as a zero-padded minutes:seconds clock.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.rendator.android.R

class RedPacketCountView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defstyle: Int = 0): FrameLayout(mContext,attrs,defstyle){
    init {
        init()
    }
    private fun init(){
        LayoutInflater.from(context).inflate(R.layout.view_redpacket_count,this)
    }

    fun setTime(time:Long){
        findViewById<TextView>(R.id.mTvTime).text = formatTime(time)
    }

    fun setCount(count:Int){
        findViewById<TextView>(R.id.mTvCount).text = count.toString()
    }

    /**
     * Splits seconds into minutes and a remainder and pads each to two digits, so 125 gives 02:05.
     * Zero or negative gives 00:00, and minutes past 99 keep every digit, so 6000 gives 100:00.
     */
    private fun formatTime(time:Long):String{
        if (time <= 0){
            return "00:00"
        }
        var minStr = (time / 60).toString()
        var secondStr = (time % 60).toString()
        minStr = if (minStr.length < 2) "0$minStr" else minStr
        secondStr = if (secondStr.length < 2) "0$secondStr" else secondStr
        return "$minStr:$secondStr"
    }
}
