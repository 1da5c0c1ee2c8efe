/*
 * Shows a two-row barrage that refills both rows from the next group every 3 seconds, taking each
 * group's first entry for the top row and its second for the bottom row. A Handler message drives
 * the cycle. setData or attaching to a window posts the first MSG_REFRESH, and reFresh renders,
 * advances mPosition and posts the next message. Detaching removes pending messages and clears
 * mIsLoop, so a later attach can restart the cycle.
 */
package com.rendator.android.ui.index

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.netdata.index.IndexDanMuBean
import com.rendator.common.network.glide.GlideApp
import org.jetbrains.anko.dip

/**
 * 乐高风格滚动弹幕
 */
class LeGaoDanMuView : LinearLayout {

    private val MSG_REFRESH = 1                         //刷新数据
    /**
     * Index of the group shown next; it is wrapped by the list size before use, so it may grow
     * past the end between refreshes.
     */
    var mPosition = 0                                    //广播数据位置
    var mContentView1: View? = null                      //弹幕view1
    var mContentTv1: TextView? = null                    // 弹幕文本
    var mAvatarIv1: ImageView? = null                    //头像
    var mContentView2: View? = null
    var mContentTv2: TextView? = null
    var mAvatarIv2: ImageView? = null
    var mIsLoop: Boolean = false                        //是否循环滚动
    /**
     * Each inner list must hold at least two entries, since reFresh reads indices 0 and 1.
     */
    var mData: ArrayList<List<IndexDanMuBean>>? = null     //引入数据

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        initView()
    }

    private fun initView() {
        mContentView1 = LayoutInflater.from(context).inflate(R.layout.index_danmu_view, this, false)
        mContentView1?.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_colorprogressbg_full)
        mContentTv1 = mContentView1?.findViewById(com.rendator.eshop.R.id.content)
        mAvatarIv1 = mContentView1?.findViewById(R.id.roleIconImg)
        mContentView2 = LayoutInflater.from(context).inflate(R.layout.index_danmu_view, this, false)

        mContentView2?.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_colorprogressbg_full)
        mContentTv2 = mContentView2?.findViewById(com.rendator.eshop.R.id.content)
        mAvatarIv2 = mContentView2?.findViewById(R.id.roleIconImg)
        // Only the second row gets explicit params: 18dp high, with a 4dp top gap separating it
        // from the first row.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, context.dip(18f))
        lp.setMargins(0, context.dip(4f), 0, 0)
        mContentView2?.layoutParams = lp
        addView(mContentView1)
        addView(mContentView2)
        (mContentView1?.background as GradientDrawable).setColor(ContextCompat.getColor(context, R.color.colorTranslucent))
        (mContentView2?.background as GradientDrawable).setColor(ContextCompat.getColor(context, R.color.colorTranslucent))
        // Created on the thread constructing the view, so the default Handler binds to that
        // thread's looper and reFresh runs there.
        mHandler = MyHandler(this)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the cycle after a detach once data exists; mIsLoop blocks a second start if
        // setData already began it.
        if (!mIsLoop && mData != null) {
            mIsLoop = true
            startLoop()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler?.removeMessages(MSG_REFRESH)
        mIsLoop = false
    }

    var mHandler: MyHandler? = null

    companion object {
        class MyHandler(val leGaoDanMuView: LeGaoDanMuView) : Handler() {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                when (msg?.what) {
                    leGaoDanMuView.MSG_REFRESH -> leGaoDanMuView.reFresh()
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 数据源
     */

    fun setData(list: ArrayList<List<IndexDanMuBean>>) {
        // Clears any queued refresh before swapping in the new list; a new message is posted only
        // when no loop is marked running.
        mHandler?.removeMessages(MSG_REFRESH)
        mData = list
        if (!mIsLoop) {
            mIsLoop = true
            startLoop()
        }
    }

    private fun startLoop() {
        if (mData != null && mData!!.size > 0) {
            if (mIsLoop) {
                mHandler?.sendEmptyMessage(MSG_REFRESH)
            }
        }
    }

    fun reFresh() {
        // The context is cast to Activity, so the view must be built with an Activity context; the
        // rows are left unchanged once that Activity is finishing.
        if (mContentTv1 != null && mData != null && !mData!!.isEmpty() && !(context as Activity).isFinishing) {
            // Wraps the index; for example, with 3 groups, position 3 becomes 0 and the first
            // group shows again.
            mPosition %= mData!!.size
            mContentTv1!!.text = mData!![this.mPosition][0].action
            try {
                GlideApp.with(context as Activity).load(mData!![this.mPosition][0].avatar).into(mAvatarIv1!!)
                var color = mData!![this.mPosition][0].color
                // Colours without a '#' get one prefixed, so "FF8800" becomes "#FF8800". A value
                // that parseColor rejects throws into the catch, and the row keeps its previous
                // background.
                if (null == color || !color.contains("#")) {
                    color = "#$color"
                }
                (mContentView1?.background as GradientDrawable).setColor(Color.parseColor(color))
            } catch (e: Exception) {

            }
        }

        if (mContentTv2 != null && mData != null && !mData!!.isEmpty() && !(context as Activity).isFinishing) {
            // Wraps with the same size as the first row, so both rows read the same group in one
            // refresh.
            mPosition %= mData!!.size
            mContentTv2!!.text = mData!![this.mPosition][1].action
            try {
                GlideApp.with(context as Activity).load(mData!![this.mPosition][1].avatar).into(mAvatarIv2!!)
                var color = mData!![this.mPosition][1].color
                if (null == color || !color.contains("#")) {
                    color = "#$color"
                }
                (mContentView2?.background as GradientDrawable).setColor(Color.parseColor(color))
                // The position advances after the second row, even if anything in this try throws.
            } catch (e: Exception) {
            }
            mPosition++
        }
        // Reschedules unconditionally, so the chain keeps running every 3000 ms even with nothing
        // to show, until a detach or setData removes the pending message.
        mHandler?.sendEmptyMessageDelayed(MSG_REFRESH, 3000)
    }
}
