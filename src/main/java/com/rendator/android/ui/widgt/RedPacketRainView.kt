/*
 * Runs a timed red-packet overlay driven by a 250 ms main-thread tick. start() fixes a schedule,
 * and each keepRain() call then picks a phase from the clock. Before the rain time, a centred
 * countdown shows the whole seconds left. Until the finish time, each tick drops one clickable
 * packet and one raindrop and refreshes a top bar with the time and the collected count. After
 * that, the overlay reports and stops ticking. ResultListener gets -1 from the close button, -2 or
 * the count from stop(), and the count at the natural end.
 */
package com.rendator.android.ui.widgt

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.rendator.android.R
import com.rendator.common.basic.util.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class RedPacketRainView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defstyle: Int = 0) : RelativeLayout(mContext, attrs, defstyle) {

    private val random: Random by lazy { Random() }

    private var mCount = 0// 收集数量
    /**
     * Seconds shown in the top bar, which trail the real value by one change (see startRain).
     */
    private var mRemainTime = 0L
    private var disposable: Disposable? = null
    /**
     * A mStartTime of 0 means the schedule is not fixed yet. mRainTime and mFinishTime are
     * absolute millisecond times, and stop() sets mFinishTime to 0 to mark the game as stopped.
     */
    private var mStartTime = 0L
    private var mRainTime = 0L
    private var mFinishTime = 0L
    private var mListener: ResultListener? = null
    private var mCountView: RedPacketCountView? = null
    private var mCountdownView: RedPacketCountdownView? = null
    /**
     * Animators are added when their drop starts and removed when it ends.
     */
    private val mAnimators by lazy { CopyOnWriteArrayList<Animator>() }
    /**
     * The window size is read lazily on the first drop. The context must be an Activity, or the
     * cast throws.
     */
    private val mWidth by lazy { Utils.getWindowWidth(context as Activity) }
    private val mHeight by lazy { Utils.getWindowHeight(context as Activity) }
    private val mRedPacketDrawables = intArrayOf(R.drawable.icon_redpacket_rain1, R.drawable.icon_redpacket_rain2, R.drawable.icon_redpacket_rain3)

    init {
        init()
    }

    private fun init() {
        // The close button is a 30dp square pinned top-right. It is the first child, so stop()
        // removes it by index 0.
        val params = RelativeLayout.LayoutParams(context.dip(30), context.dip(30))
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.topMargin = context.dip(20)
        params.rightMargin = context.dip(20)

        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.icon_close_white)
        addView(imageView, params)
        imageView.setOnClickListener {
            mListener?.getResult(-1)
        }
    }

    /**
     * The interval's first tick comes 250 ms later, so the direct call below runs first and fixes
     * the schedule with the real arguments. The ticks pass 0, 0, which would only matter while
     * mStartTime is 0. A second start() reuses the existing subscription.
     */
    fun start(timeBefore: Int, timeLeft: Int) {
        if (disposable == null)
            disposable = Observable.interval(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        keepRain(0, 0)
                    }
        keepRain(timeBefore, timeLeft)
    }


    fun keepRain(timeBefore: Int, timeLeft: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // This runs on the first call only. For example, timeBefore 3 and timeLeft 10 at time T
        // give rain at T+3000, finish at T+13000 and 10 seconds remaining.
        if (mStartTime == 0L) {
            mStartTime = currentTimeMillis
            mRainTime = mStartTime + (timeBefore * 1000)
            mFinishTime = mRainTime + (timeLeft * 1000)
            mRemainTime = timeLeft.toLong()
        }

        if (currentTimeMillis < mRainTime) {
            // Zero here means stop() ran during the countdown, so it reports -2 instead of
            // counting down.
            if (mFinishTime == 0L) {
                mListener?.getResult(-2)
                return
            }
            startCountDown(currentTimeMillis)
        } else if (currentTimeMillis < mFinishTime) {
            if (mCountdownView != null) {
                removeView(mCountdownView)
                mCountdownView = null
            }
            startRain(currentTimeMillis)
        } else {
            // Skips the report when stop() has already set mFinishTime to 0 and reported.
            if (mFinishTime > 0) {
                mListener?.getResult(mCount)
            }
            removeView(mCountdownView)
            removeView(mCountView)
            disposable?.dispose()
        }

    }

    private fun startCountDown(current: Long) {
        if (mCountdownView == null) {
            mCountdownView = RedPacketCountdownView(context)
            addView(mCountdownView)
            val params = RelativeLayout.LayoutParams(wrapContent, wrapContent)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            mCountdownView?.layoutParams = params
        }
        // Shows whole seconds, truncated, so 2999 ms left shows 2.
        mCountdownView?.setText(((mRainTime - current) / 1000).toString())
    }

    private fun startRain(current: Long) {
        if (mCountView == null) {
            mCountView = RedPacketCountView(context)
            val param = RelativeLayout.LayoutParams(matchParent, wrapContent)
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            mCountView?.layoutParams = param
            addView(mCountView)
        }
        // The bar shows mRemainTime before it is updated, so it trails one change. With 10 seconds
        // scheduled and 9999 ms left, 9 differs from 10, so 10 is shown and 9 is stored.
        if (mRemainTime != (mFinishTime - current) / 1000) {
            mCountView?.setTime(mRemainTime)
            mRemainTime = (mFinishTime - current) / 1000
        }
        // One packet and one raindrop fall per tick, which is up to eight new views a second.
        rainRedpacket()
        rainRaindrops()

    }

    private fun rainRedpacket() {
        // Direction 0 offsets the drop sideways by up to half the window width, and 1 offsets it
        // down by up to half the height. The opposite margin is set to the negative of that
        // offset.
        val direction = random.nextInt(2) // 设置方向
        val rainView = RainView(context)
        rainView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val index = random.nextInt(3)
        rainView.setImageResource(mRedPacketDrawables[index])
        rainView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The view is disabled first, so each packet counts at most once. Clicks after
                // stop() (mFinishTime 0) are ignored, and the count only rises while the top bar
                // exists.
                rainView.isEnabled = false
                if (mFinishTime == 0L) {
                    return
                }
                rainView.setImageResource(R.drawable.icon_redpacketrain_opened)
                mCountView?.let {
                    mCount += 1
                    it.setCount(mCount)
                }
            }

        })
        val params = RelativeLayout.LayoutParams(wrapContent, wrapContent)
        when (direction) {
            0 -> {
                params.leftMargin = random.nextInt(mWidth / 2) //设置横向移动的方向
                params.rightMargin = -params.leftMargin // 全屏移动
            }
            1 -> {
                params.topMargin = random.nextInt(mHeight / 2) // 设置竖向移动的方向
                params.bottomMargin = -params.topMargin
            }
        }
        addView(rainView, params)
        // Animates RainView's location property, found by name, from 80dp above the top to 80dp
        // past this view's height, over 1000 to 3999 ms.
        rainView.location = -context.dip(80).toFloat()
        val animator = ObjectAnimator.ofFloat(rainView, RainView::location.name, rainView.location, height.toFloat() + context.dip(80))
        animator.duration = (1000 + random.nextInt(3000)).toLong()  // 调整速度
        animator.interpolator = LinearInterpolator()  // 设置线性变化
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Each drop removes its own view and animator when its animation ends.
            override fun onAnimationEnd(animation: Animator?) {
                removeView(rainView)
                mAnimators.remove(animator)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {//开始的时候将动画添加到集合中去
                mAnimators.add(animator)
            }

        })
        animator.start()
    }

    private fun rainRaindrops() {
        val rainView = RainView(context)
        rainView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rainView.setImageResource(R.drawable.redpacket_raindrop)
        val params = RelativeLayout.LayoutParams(wrapContent, wrapContent)
        // One random value sets the direction by parity, the scale from 0.5 to about 1.5 and the
        // duration, so bigger drops fall slower. For example, 1500 gives a sideways offset, scale
        // 1.0 and 2500 ms.
        val nextInt = random.nextInt(3000)
        when (nextInt % 2) {
            0 -> {
                params.leftMargin = random.nextInt(mWidth * 2 / 3) //设置横向移动的方向
                params.rightMargin = -params.leftMargin // 全屏移动
            }
            1 -> {
                params.topMargin = random.nextInt(mHeight * 2 / 3); // 设置竖向移动的方向
                params.bottomMargin = -params.topMargin;
            }
        }
        val scale = 0.5f + nextInt / 3000.0f  // 设置大小变化
        rainView.scaleX = scale
        rainView.scaleY = scale
        addView(rainView, params);
        rainView.location = -context.dip(80).toFloat()
        val animator = ObjectAnimator.ofFloat(rainView, RainView::location.name, rainView.location, height.toFloat() + context.dip(80))
        animator.duration = (1000 + nextInt).toLong()  // 调整速度
        animator.interpolator = LinearInterpolator()  // 设置线性变化
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                removeView(rainView)
                mAnimators.remove(animator)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {//开始的时候将动画添加到集合中去
                mAnimators.add(animator)
            }

        })
        animator.start()
    }

    /**
     * Removes the close button and both bars, marks the game stopped through mFinishTime, and
     * reports the count, or -2 when none was collected. It then ends the tick. Drops already
     * falling keep animating, and any exception is swallowed.
     */
    fun stop() {
        try {
            removeViewAt(0)
            removeView(mCountView)
            removeView(mCountdownView)
            mFinishTime = 0
            if (mCount > 0) {
                mListener?.getResult(mCount)
            } else {
                mListener?.getResult(-2)
            }

            disposable?.dispose()
            disposable = null
        } catch (e: Exception) {
        }
    }

    fun release() {
        removeAllViews()
        // Cancelling an animator runs onAnimationEnd, which removes it from mAnimators inside this
        // loop. The copy-on-write list iterates a snapshot, so the loop still reaches every
        // animator.
        mAnimators.forEach {
            it.cancel()
        }
        disposable?.dispose()
        disposable = null
        mAnimators.clear()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    fun addResultListener(listener: ResultListener) {
        mListener = listener
    }

    interface ResultListener {
        fun getResult(result: Int) //雨停时的返回
    }
}
