/*
 * Centered success dialog with a close icon, an optional message and a button that navigates
 * through ARouterAgent. newInstance stores the message in arguments, onCreateView configures the
 * window before inflating, and onViewCreated reads the message back and wires the buttons.
 * Dismissal is relayed to whichever of the host activity or parent fragment implements
 * OnDismissListener, checked in that order.
 */
package com.rendator.android.modules.compose.dialog

import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.rendator.android.R
import com.rendator.support.thirdparty.arouter.ARouterAgent

class UploadVideoSuccessDialog : DialogFragment() {

    companion object {
        fun newInstance(msg: String? = null): UploadVideoSuccessDialog {
            val fragment = UploadVideoSuccessDialog()
            val args = Bundle()
            args.putString(fragment.keyMsg, msg)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This key is used by newInstance when writing the argument and by onViewCreated when reading
     * it, so both sides must see the same value.
     */
    val keyMsg = "msg"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initWindow()
        // The layout is inflated with a null parent, so layout parameters declared on the root
        // view in XML are not applied.
        return inflater.inflate(R.layout.dialog_publish_video_success, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val msg = arguments?.getString(keyMsg)

        getView()!!.findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A null message, which is what newInstance() with no argument produces, leaves message_tv
        // at its layout's default visibility.
        if (msg != null) {
            getView()!!.findViewById<TextView>(R.id.message_tv).apply {
                visibility = View.VISIBLE
                text = msg
            }
        }
        getView()!!.findViewById<TextView>(R.id.to_straw_btn).setOnClickListener {
            ARouterAgent.navigateByPathCode(
                "/pages/common/webview/index?code=701&url=https://game-cdn.shop.example/onepiece/rc/index.html"
            )
        }
    }

    private fun initWindow() {
        // Touching outside does not close the dialog, so the close icon is the visible way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // The activity is checked first, so if both the activity and the parent fragment implement
        // OnDismissListener, only the activity is notified.
        if (activity is OnDismissListener) {
            (activity as OnDismissListener).onDismiss(dialog)
        } else if (parentFragment is OnDismissListener) {
            (parentFragment as OnDismissListener).onDismiss(dialog)
        }
    }
}
