/*
 * Builds an alert dialog with one text field for the amount to withdraw. newInstance stores the
 * balance in the fragment arguments, and onCreateDialog shows it in the field's hint. The confirm
 * button passes the text as typed to the host activity's money method.
 */
package com.rendator.android.modules.growth.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BaseDialogFragment
import com.rendator.android.modules.growth.GroupMoneyActivity

/**
 * Asks how much of the balance to withdraw; the host GroupMoneyActivity sends the request.
 */
class GroupMoneyDialog : BaseDialogFragment() {

    companion object {
        private const val BALANCE = "balance"

        fun newInstance(balance: String): GroupMoneyDialog {
            val dialog = GroupMoneyDialog()
            // Arguments are kept across fragment recreation, so the balance is still there after a
            // configuration change.
            dialog.arguments = Bundle().apply { putString(BALANCE, balance) }
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_get_cash, null)
        val mEt = view.findViewById<EditText>(R.id.mEt)
        // If the arguments or the balance are missing, the string template puts the text null into
        // the hint.
        mEt.hint = "可提现${arguments?.getString(BALANCE)}元"
        // When the dialog sits on any activity other than GroupMoneyActivity, as? yields null and
        // confirming does nothing. The negative button has no listener and only closes the dialog.
        return AlertDialog.Builder(requireContext())
                .setView(view)
                .setPositiveButton("确定提现") { _, _ ->
                    (activity as? GroupMoneyActivity)?.money(mEt.text.toString())
                }
                .setNegativeButton("取消", null)
                .create()
    }
}
