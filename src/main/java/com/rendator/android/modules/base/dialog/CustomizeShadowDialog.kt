/*
 * Base for bottom dialogs whose content slides up inside a full-size tinted container. Subclasses
 * supply the content layout, gravity and full-screen flag. onViewCreated sizes the fl_root
 * container, inflates the content into it and animates it in. dismiss runs the reverse slide
 * before the real dismiss. Touch-outside closing is handled by fl_root's click listener under
 * canceledOnTouchOutside, not by the dialog.
 */
package com.rendator.android.modules.base.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.rendator.android.R
import com.rendator.common.basic.util.BarUtil
import com.rendator.common.basic.util.Utils

abstract class CustomizeShadowDialog : BottomDialog() {

  private var childView: View? = null
  /**
   * Read by the fl_root click listener and defaults to true, so a tap beside the content closes
   * the dialog unless a subclass sets it false.
   */
  private var canceledOnTouchOutside = true

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The dialog's own outside-touch cancel is off because the full-size fl_root receives those
    // taps instead.
    dialog.setCanceledOnTouchOutside(false)
    // Posted so sizing runs after layout. Example: a 2000 px window with a 60 px status bar and a
    // 150 px action bar height gives fl_root 1790 px. It gets the full 2000 px when isFullScreen()
    // is true.
    requireView().findViewById<FrameLayout>(R.id.fl_root).post {
      val layoutParams = requireView().findViewById<FrameLayout>(R.id.fl_root).layoutParams
      val screenHeight = Utils.getWindowHeight(activity)
      val statusHeight = BarUtil.getStatusBarHeight()
      val navigationHeight = BarUtil.getActionBarHeight()
      layoutParams.height = if (isFullScreen()) screenHeight else
        screenHeight - statusHeight - navigationHeight
      requireView().findViewById<FrameLayout>(R.id.fl_root).layoutParams =
        layoutParams
    }
    requireView().findViewById<FrameLayout>(R.id.fl_root)
        .setOnClickListener(object : View.OnClickListener {
          @SensorsDataInstrumented
          override fun onClick(v: View) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            if (getCanceledOnTouchOutside()) dismiss()
          }
        })

    // Inflated with fl_root as parent only to get FrameLayout.LayoutParams, which the gravity step
    // casts to. Attachment happens later through addView.
    childView =
        LayoutInflater.from(activity).inflate(innerContentView(), requireView().findViewById<FrameLayout>(R.id.fl_root), false)
    val layoutParams: FrameLayout.LayoutParams? =
      childView?.layoutParams as FrameLayout.LayoutParams?
    layoutParams?.gravity = getGravity()
    childView?.layoutParams = layoutParams
    // swallow clicks on the content so they do not reach fl_root
    childView?.setOnClickListener(object : View.OnClickListener {
      @SensorsDataInstrumented
      override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    })
    requireView().findViewById<FrameLayout>(R.id.fl_root).addView(childView)
    // Posted so the height is measured. Content 600 px tall starts shifted down 600 px and
    // animates translationY from 600 to 0. A null height falls back to 0, so no slide shows.
    childView?.post {
      val translationY = childView?.height?.toFloat() ?: 0f
      childView?.translationY = translationY
      ObjectAnimator.ofFloat(childView, "translationY", translationY, 0f).start()
    }
  }

  /**
   * The content slides back down by its height, and the real dismiss runs only in onAnimationEnd,
   * so this method returns before the dialog is gone.
   */
  override fun dismiss() {
    ObjectAnimator.ofFloat(childView, "translationY", 0f, childView?.height?.toFloat() ?: 0f)
        .apply {
          addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
              superDismiss()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
          })
        }.start()
  }

  /**
   * Any exception thrown by the base dismiss is caught and discarded, so a late animation end
   * cannot crash.
   */
  private fun superDismiss() {
    try {
      super.dismiss()
    } catch (e: Exception) {
    }
  }

  protected fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
    this.canceledOnTouchOutside = canceledOnTouchOutside
  }

  protected fun getCanceledOnTouchOutside(): Boolean = this.canceledOnTouchOutside

  override fun getDialogThemeRes(): Int = R.style.NoShadowDialogTheme

  override fun getDialogBgColorRes(): Int = R.color.colorPopBg

  /**
   * Final so every subclass shares the host layout containing fl_root that onViewCreated looks up.
   */
  final override fun getLayoutId(): Int {
    return R.layout.dialog_customize_shadow
  }


  @LayoutRes
  abstract fun innerContentView(): Int

  /**
   * Applied as the FrameLayout gravity of the content view; override to place it elsewhere.
   */
  protected open fun getGravity(): Int = Gravity.CENTER

  /**
   * 是否全屏
   */
  protected open fun isFullScreen(): Boolean = false

}
