/*
 * Bottom sheet listing share platforms, with optional panel text, in a grid of up to five columns.
 * It shows a ShareInfoResp passed in through the arguments directly, or else fetches one with
 * SCommonModel.getShareInfo when a path code was given; with neither, only the cancel button
 * works. ShareAdapter gets the file path, the shared composite disposable and this dialog as its
 * Callback, through which it can close the sheet.
 */
package com.rendator.android.modules.support.share

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.network.model.SCommonModel
import kotlinx.android.synthetic.main.dialog_share.*

class ShareDialog : BottomDialog(), ShareAdapter.Callback {

    companion object {

        private const val CODE = "pathCode"
        private const val SHARE_INFO = "shareInfo"
        private const val PARAM = "parameter"
        private const val FILE_PATH = "filePath"

        /**
         * shareInfo must be Parcelable; passing it in lets the dialog skip the network request.
         */
        fun newInstance(pathCode: String, parameter: String?,shareInfo: ShareInfoResp? =null, filePath: String? = null): ShareDialog {
            val dialog = ShareDialog()
            val bundle = Bundle()
            bundle.run {
                putString(CODE, pathCode)
                putString(PARAM, parameter)
                putString(FILE_PATH, filePath)
                putParcelable(SHARE_INFO, shareInfo)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    private var pathCode : String ?= null
    private var parameter : String?= null
    private var shareInfo : ShareInfoResp ?= null
    private var filePath : String?= null

    override fun getLayoutId(): Int {
        return R.layout.dialog_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            shareInfo = it.getParcelable(SHARE_INFO)
            pathCode = it.getString(CODE)
            parameter = it.getString(PARAM)
            filePath = it.getString(FILE_PATH)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCancel.setOnClickListener{
            dismiss()
        }
        // A preloaded shareInfo wins over pathCode, even when both are given.
        if (shareInfo != null) {
            updateUI(shareInfo!!)
        } else if(!TextUtils.isEmpty(pathCode)){
            val disposable = SCommonModel.getShareInfo(pathCode!!, parameter)
                    .subscribe({ resp ->
                        shareInfo = resp
                        updateUI(resp)
                    }, {
                        dismiss()
                    })
            getCompositeDisposable()?.add(disposable)
        }
    }

    override fun dismissDialog() {
        dismiss()
    }

    private fun updateUI(info : ShareInfoResp) {
        if (info.list.isEmpty()) {
            dismiss()
        } else {
            // Columns match the platform count up to five: 3 platforms give 3 columns, and 8 give
            // 5 columns in two rows of 5 and 3.
            val columnCount = if (info.list.size < 5) info.list.size else 5
            // Null or empty panel text hides the label rather than showing a blank line.
            if(TextUtils.isEmpty(info.sharePanelTexts)){
                tvPanel.visibility = View.GONE
            }else{
                tvPanel.visibility = View.VISIBLE
                tvPanel.text = info.sharePanelTexts
            }
            rvPlatform.layoutManager = GridLayoutManager(activity, columnCount)
            rvPlatform.adapter = ShareAdapter(info.list,filePath,getCompositeDisposable(),this)
        }
    }

}
