/*
 * Contract for showing, dismissing and reacting to cancellation of a progress dialog.
 */
package com.rendator.android.modules.base.dialog

interface IProgressDialog {


    fun showProgressDialog(listener: ProgressDialog.CancelListener? = null )


    fun dismissProgressDialog()

    fun onProgressDialogCancel()
}
