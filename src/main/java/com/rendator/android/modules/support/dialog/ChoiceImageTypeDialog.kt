/*
 * Bottom-anchored dialog offering album, camera or cancel. The album and camera buttons forward to
 * the hosting activity, which must implement Callback, and then close the dialog. Cancel only
 * closes it. The layout from innerContentView must contain all three button ids, or setup throws.
 */
package com.rendator.android.modules.support.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

class ChoiceImageTypeDialog : CustomizeShadowDialog() {

    interface Callback {

        fun openAlbumImageWithPermission()

        fun openCameraImageWithPermission()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        this.view!!.findViewById<TextView>(R.id.tv_album).setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached to its
            // activity.
            openAlbum()
            dismiss()
        }
        this.view!!.findViewById<TextView>(R.id.tv_camera_image).setOnClickListener {
            openCamera()
            dismiss()
        }
    }


    /**
     * The cast fails if the activity is null or does not implement Callback.
     */
    private fun openAlbum() {
        (activity as Callback).openAlbumImageWithPermission()
    }

    private fun openCamera() {
        (activity as Callback).openCameraImageWithPermission()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun innerContentView() = R.layout.dialog_choice_image

    companion object {
        fun newInstance(): ChoiceImageTypeDialog {
            return ChoiceImageTypeDialog()
        }
    }
}
