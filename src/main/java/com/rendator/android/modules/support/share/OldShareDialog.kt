/*
 * Bottom sheet that loads share platforms for a path code and parameter from
 * SCommonModel.getShareInfo and shows them in a five-column grid. newInstance stores both values
 * in the arguments, onCreate reads them back, and onViewCreated starts the request; an empty
 * platform list closes the sheet.
 */
package com.rendator.android.modules.support.share

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.OldBottomDialog
import com.rendator.android.network.model.SCommonModel
import kotlinx.android.synthetic.main.dialog_share.*

class OldShareDialog : OldBottomDialog() {

    companion object {

        private const val CODE = "pathCode"
        private const val PARAM = "parameter"

        fun newInstance(pathCode: String, parameter: String?): OldShareDialog {
            val dialog = OldShareDialog()
            val bundle = Bundle()
            bundle.putString(CODE, pathCode)
            bundle.putString(PARAM, parameter)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var pathCode = ""
    private var parameter = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pathCode = it.getString(CODE)
            // A missing parameter becomes an empty string, so getShareInfo is always given a
            // non-null value.
            parameter = it.getString(PARAM) ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvPlatform.layoutManager = GridLayoutManager(activity, 5)
        // Added to the dialog's composite disposable from the base class; with no platforms the
        // sheet dismisses itself instead of showing an empty grid.
        val disposable = SCommonModel.getShareInfo(pathCode, parameter)
                .subscribe({ resp ->
                    if (resp.list.isEmpty()) {
                        dismiss()
                    } else {
                        rvPlatform.adapter = ShareAdapter(resp.list)
                    }
                }, {

                })
        getCompositeDisposable()?.add(disposable)

        tvCancel.setOnClickListener{
            dismiss()
        }
    }

}
