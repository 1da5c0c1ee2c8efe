/*
 * Shows a bottom dialog where the user enters a link. Confirming sends the text to
 * SCommonModel.getLinkInfo and hands the result to callback, while the close button or a cancel
 * dismisses the dialog. The soft keyboard is toggled shortly after start and again on cancel. Each
 * toggle runs inside try/catch, so a missing activity or view only prints a stack trace.
 */
package com.rendator.android.modules.compose.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.netdata.outLink.LinkInfoResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.ThrowableUtil

/**
 * 选择外部链接的dialog
 */
class LinkDialog : BottomDialog() {
    companion object {
        fun newInstance(): LinkDialog {
            return LinkDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_link
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Only a completely empty field is ignored; text made only of spaces still goes to the
            // request.
            if (requireView().findViewById<EditText>(R.id.etLink).text.toString().isEmpty()) {
                return@setOnClickListener
            }

            val disposable = SCommonModel.getLinkInfo(requireView().findViewById<EditText>(R.id.etLink).text.toString())
                    .subscribe({
                        // With no callback set the result is dropped, but the dialog still closes.
                        callback?.onResponse(it)
                        dismiss()
                    }, {
                        // On failure the error text is shown as a toast and the dialog closes as
                        // well, so the user has to reopen it to try again.
                        Toast.makeText(requireActivity(),
                                ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                        dismiss()
                    })
            // Tying the request to disposables disposes it with the dialog. If disposables is
            // null, the request is not tracked.
            disposables?.add(disposable)

        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        try {
                // The 100 ms delay runs the toggle a moment after onStart rather than during it;
                // if view is null nothing is posted.
                view?.postDelayed({
                    try {
                        // If activity is null, casting null to InputMethodManager throws, and the
                        // inner catch absorbs it.
                        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    } catch (e: Throwable){
                        e.printStackTrace()
                    }

                }, 100)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        try {
                val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    interface Callback {
        fun onResponse(linkInfoResp: LinkInfoResp?)
    }

    var callback: Callback? = null
}
