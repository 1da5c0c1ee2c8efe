/*
 * Offers a bottom sheet for saving the current image. The save itself is handed to the hosting
 * activity's saveImage method when the host is a PosterShareActivity or a ScaleImageActivity.
 * Cancel only closes the sheet.
 */
package com.rendator.android.modules.support.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.support.PosterShareActivity
import com.rendator.android.modules.support.ScaleImageActivity

class ScaleSaveImageDialog : BottomDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        // The host's type is checked at the moment of the click. With any other host nothing is
        // saved, but the sheet still closes.
        requireView().findViewById<TextView>(R.id.saveToCamera).setOnClickListener {
            if(activity is PosterShareActivity) {
                (activity as PosterShareActivity).saveImage()
            }
            else if(activity is ScaleImageActivity) {
                (activity as ScaleImageActivity).saveImage()
            }
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_save_image
    }

    companion object {
        fun newInstance(): ScaleSaveImageDialog {
            return ScaleSaveImageDialog()
        }
    }
}
