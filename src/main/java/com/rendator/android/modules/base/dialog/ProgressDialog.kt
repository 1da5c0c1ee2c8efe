/*
 * Shows the dialog_progress layout as a dialog that an outside touch does not close; when the user
 * cancels it, the optional CancelListener runs first and then the owning IProgressDialog is told,
 * so it can drop its reference.
 */
package com.rendator.android.modules.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendator.android.R
import io.reactivex.disposables.Disposable

class ProgressDialog : BaseDialogFragment() {
    var root: IProgressDialog? = null
    companion object {
        fun newInstance(): ProgressDialog {
            return ProgressDialog()
        }
    }

    interface CancelListener {
        fun onCancel()
    }

    /**
     * Ties cancelling to an Rx request: cancelling disposes the given disposable, and a null one
     * makes it do nothing.
     */
    class DisposableListener(private val disposable: Disposable?) : CancelListener {
        override fun onCancel() {
            disposable?.dispose()
        }
    }

    var listener: CancelListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        listener?.onCancel()
        root?.onProgressDialogCancel()
    }
}
