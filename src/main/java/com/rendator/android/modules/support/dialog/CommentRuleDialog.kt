/*
 * Shows a centred shadow dialog with the comment rules, using the comment_notice_view layout.
 * Confirm runs the registered CommentAgreeCallback and then dismisses the dialog; cancel only
 * dismisses it. If no callback has been set, confirm does nothing and the dialog stays open, so
 * setCallback must be called before the user can tap confirm.
 */
package com.rendator.android.modules.support.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

class CommentRuleDialog : CustomizeShadowDialog() {

    override fun getGravity(): Int { return Gravity.CENTER }

    override fun innerContentView(): Int = R.layout.comment_notice_view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.confirm).setOnClickListener {
            mCallback?.let {
                it.callback()
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Null until setCallback runs. CommentDialog sets it right after calling show.
     */
    var mCallback: CommentAgreeCallback? = null
    fun setCallback(callback: CommentAgreeCallback) {
        this.mCallback = callback
    }

    interface CommentAgreeCallback {
        fun callback()
    }

    companion object {
        fun newInstance(): CommentRuleDialog {
            return CommentRuleDialog()
        }
    }
}
