/*
 * Shows a popup image described by a JumpInfoResp passed in the fragment arguments. newInstance
 * stores it as a Serializable. onCreate reads it back and logs a popup-shown event. onViewCreated
 * loads the image and wires the close icon to dismiss. It wires the image to route, log a click
 * event and dismiss. Back key, outside touches and cancel are all blocked, so those two views are
 * the only ways to close it.
 */
package com.rendator.android.modules.base.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.rendator.android.R
import com.rendator.android.app.AppRouter
import com.rendator.android.netdata.popup.JumpInfoResp
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp

/**
 * 弹窗
 */
class CommonDialog : BaseDialogFragment() {

  companion object {
    private const val JUMP_INFO = "jump_info"
    fun newInstance(jumpInfo: JumpInfoResp?): CommonDialog {
      val fragment = CommonDialog()
      val args = Bundle()
      args.putSerializable(JUMP_INFO, jumpInfo)
      fragment.arguments = args
      return fragment
    }
  }

  private var jumpInfo: JumpInfoResp? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing argument or a null passed to newInstance both leave jumpInfo null, and the shown
    // event is still logged with null fields.
    jumpInfo = arguments?.getSerializable(JUMP_INFO) as JumpInfoResp?
    StatAgent.popWindow(
        BundleBuilder.newBuilder()
            .put("target_path_code", jumpInfo?.code)
            .put("target_url", jumpInfo?.path)
            .put("target_name", jumpInfo?.title)
            .build()
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_common, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<ImageView>(R.id.iv_cancel)
        .setOnClickListener(object : View.OnClickListener {
          @SensorsDataInstrumented
          override fun onClick(v: View) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            dismiss()
          }
        })
    GlideApp.with(this).load(jumpInfo?.img).into(requireView().findViewById(R.id.iv_image))
    requireView().findViewById<ImageView>(R.id.iv_image).setOnClickListener(object : View.OnClickListener {
      @SensorsDataInstrumented
      override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        // Routing needs an attached activity plus non-null action and path. If any is missing, no
        // navigation happens, but the click is still logged and the dialog still closes.
        activity?.let {
          jumpInfo?.action?.let { action ->
            jumpInfo?.path?.let { path ->
              AppRouter.skip(it, action, path)
            }
          }
        }
        StatAgent.popWindow(
          BundleBuilder.newBuilder()
            .put("target_path_code", jumpInfo?.code)
            .put("target_url", jumpInfo?.path)
            .put("target_name", jumpInfo?.title)
            .put("click", true)
            .build()
        )
        // The state-loss-tolerant dismiss does not throw if the activity state has already been
        // saved.
        dismissAllowingStateLoss()
      }
    })
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    // Returning true for KEYCODE_BACK consumes it, so the back key cannot close the dialog; other
    // keys fall through.
    dialog.setOnKeyListener { _, keyCode, _ ->
      when(keyCode) {
         KeyEvent.KEYCODE_BACK -> true
        else -> {
          false
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Clearing the window background leaves only the inflated layout visible.
    dialog.window.setBackgroundDrawable(null)
  }

}
