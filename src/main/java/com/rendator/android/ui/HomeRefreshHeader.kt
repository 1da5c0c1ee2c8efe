/*
 * Draws a custom pull-to-refresh header for a SmartRefreshLayout: it inflates
 * R.layout.header_index and reacts to the layout's callbacks. The layout drives it in order:
 * onReleasing moves the header and text image with the drag offset, onStateChanged notifies the
 * optional StateListener and resets or bounces views, and onStartAnimator swaps the text image and
 * starts the looping flower animation. initStatus and stopFlowerAnimator share the job of
 * restoring the resting pose, and flag links the reset to the bounce in startGuaAnimator.
 */
package com.rendator.android.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.rendator.android.R
import com.rendator.common.basic.util.Utils
import kotlinx.android.synthetic.main.header_index.view.*
import org.jetbrains.anko.imageResource

/**
 * @descrpition     首页刷新头部
 */
class HomeRefreshHeader : LinearLayout , RefreshHeader {
    private val mTAG = "HomeRefreshHeader"
    /**
     * Fired from onStateChanged: onStartPull on the None to PullDownToRefresh transition,
     * onFinishPull whenever the new state is None.
     */
    interface StateListener {
        fun onStartPull()
        fun onFinishPull()
    }

    private var stateListener : StateListener? = null

    /**
     * Built lazily on first start or stop, it loops 300 to 0 each second and offsets each flower
     * differently, with the result passed through Utils.dip2px. Example: at value 300, flower_1
     * gets 150, flower_2 25 and flower_6 50. At value 0 they get -300, -275 and -400, so the
     * flowers sweep upward at different speeds.
     */
    private val flowerAnimator : ValueAnimator by lazy {
        ValueAnimator.ofFloat(300f , 0f).apply {
            duration = 1000
            interpolator = AccelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener{
                val value = it.animatedValue as Float
                iv_flower_1.translationY = Utils.dip2px(context , (value * 1.5 - 300).toFloat()).toFloat()
                iv_flower_2.translationY = Utils.dip2px(context, value - 275).toFloat()
                iv_flower_3.translationY = Utils.dip2px(context ,value - 165).toFloat()
                iv_flower_4.translationY = Utils.dip2px(context , value - 220).toFloat()
                iv_flower_5.translationY = Utils.dip2px(context , (value * 1.5 - 200).toFloat()).toFloat()
                iv_flower_6.translationY = Utils.dip2px(context , (value * 1.5 - 400).toFloat()).toFloat()
            }
        }
    }

    /**
     * Gate for startGuaAnimator: it starts false, so the bounce cannot run until initStatus has
     * set it to true, and the bounce clears it again so it runs only once per cycle.
     */
    private var flag = false


    constructor(context: Context, attrs: AttributeSet? , defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        this.init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context , attrs , 0) {

    }

    /**
     * Inflates with attachToRoot false and then adds the view, so the inflated root gets its
     * layout params from this LinearLayout.
     */
    fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(
                R.layout.header_index,
                this, false
        )
        this.addView(
                view
        )
    }


    fun setListener(listener : StateListener) {
        this.stateListener = listener
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean = false

    /**
     * Translate makes the header move together with the content instead of staying fixed behind
     * it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    /**
     * SmartRefreshLayout treats this return value as the delay in milliseconds before the header
     * retracts after refreshing ends.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        Log.e(mTAG ,"onFinish ")
        return 200
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
        Log.e(mTAG ,"onInitialized , height is $height , extendHeight is $extendHeight ")
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        Log.e(mTAG , "onHorizontalDrag , percentX is $percentX ， offsetX is $offsetX , offsetMax is $offsetMax")
    }

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, extendHeight: Int) {
        Log.e(mTAG ,"onReleased , height is $height , extendHeight is $extendHeight")
    }

    override fun onPulling(percent: Float, offset: Int, height: Int, extendHeight: Int) {
        Log.e(mTAG , "onPulling , percent is $percent , offset is $offset , height is $height , extendHeight is $extendHeight")


    }

    /**
     * Cancels the infinite flower loop so it does not keep running after the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFlowerAnimator()
    }

    override fun getView(): View {
        return this
    }

    /**
     * Moves the header so it is offset by 300 dp above its place at zero drag and reaches its
     * place at a 300 dp drag. Once the drag comes within 40 dp of the header height, extra becomes
     * positive and the text image moves up by it. Example: height 200 px, offset 180 px and
     * dip2px(40) of 40 give extra 20, so iv_text moves to -20.
     */
    override fun onReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int) {
        Log.e(mTAG , "onReleasing , percent is $percent , offset is $offset , height is $height , extendHeight is $extendHeight")
        rl_index_header.translationY = offset.toFloat() - Utils.dip2px(context , 300f)

        val extra = offset - height + Utils.dip2px(context , 40f)

        if ( extra > 0 ) {
            iv_text.translationY = -extra.toFloat()
        }
    }

    /**
     * Called when refreshing begins; it shows the second text image and starts the flower loop,
     * which checks isRunning so a second call does not restart it.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        Log.e(mTAG ,"onStartAnimator , height is $height , extendHeight is $extendHeight")
        iv_text.imageResource = R.drawable.ic_index_header_text2
        startFlowerAnimator()
    }

    /**
     * States are compared by enum name. A cancelled pull and a return to None both go through
     * initStatus, which re-arms flag for the next ReleaseToRefresh bounce.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {
        Log.e(mTAG , "onStateChanged , oldState is ${oldState?.name} , newState is ${newState?.name}")
        if (oldState?.name == RefreshState.None.name && newState?.name == RefreshState.PullDownToRefresh.name) {
            stateListener?.onStartPull()
        }
        else if ((newState?.name ?: null) == RefreshState.None.name) {
            stateListener?.onFinishPull()
        }
        when(newState) {
            RefreshState.ReleaseToRefresh -> {
                startGuaAnimator()
            }
            RefreshState.PullDownCanceled -> {
                initStatus()
            }

            RefreshState.None -> {

                initStatus()
            }
            else -> {
            }
        }
    }

    private fun startFlowerAnimator() {
        if (!flowerAnimator.isRunning)
            flowerAnimator.start()
    }

    /**
     * Restores the resting pose (text image 1, zero offsets, flowers parked) and sets flag so the
     * next release may bounce.
     */
    private fun initStatus() {
        flag = true
        iv_gua.translationY = 0f
        iv_text.translationY = 0f
        iv_text.imageResource = R.drawable.ic_index_header_text1
        stopFlowerAnimator()
    }

    /**
     * Cancelling freezes the animator at its current value, so every flower is then moved to the
     * same 25 dp resting offset.
     */
    private fun stopFlowerAnimator() {
        flowerAnimator.cancel()
        val offset = Utils.dip2px(context , 25f).toFloat()
        iv_flower_1.translationY = offset
        iv_flower_2.translationY = offset
        iv_flower_3.translationY = offset
        iv_flower_4.translationY = offset
        iv_flower_5.translationY = offset
        iv_flower_6.translationY = offset
    }

    /**
     * Animates iv_gua from wherever it is to 0 over one second with a bounce.
     */
    private fun startGuaAnimator() {
        if (!flag) // 多次触发该方法，过滤
            return
        flag = false
        ObjectAnimator.ofFloat(iv_gua, "translationY", iv_gua.translationY, 0f).apply {
            duration = 1000
            interpolator = BounceInterpolator()
        }.start()
    }


}
