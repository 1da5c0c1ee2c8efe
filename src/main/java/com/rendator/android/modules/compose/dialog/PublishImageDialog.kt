/*
 * Shows a bottom-anchored dialog offering album, camera or cancel, and passes the choice to the
 * host activity through Callback. The dialog itself does no permission check and picks no image.
 */
package com.rendator.android.modules.compose.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

class PublishImageDialog: CustomizeShadowDialog(){

    companion object {
        fun newInstance(): PublishImageDialog {
            return PublishImageDialog()
        }
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_publish_image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            this.dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_album).setOnClickListener {
            openAlbum()
        }
        requireView().findViewById<TextView>(R.id.tv_camera_image).setOnClickListener {
            openCamera()
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * The hosting activity must implement this interface, because openAlbum and openCamera cast
     * activity to it.
     */
    interface Callback {
        fun openCameraImageWithPermission()
        fun openAlbumImageWithPermission()
    }

    private fun openAlbum(){
        // A host that does not implement Callback, or a null activity, makes this cast throw. The
        // dialog stays open after either choice.
        val activity = activity as PublishImageDialog.Callback
        activity.openAlbumImageWithPermission()
    }

    private fun openCamera(){
        val activity = activity as PublishImageDialog.Callback
        activity.openCameraImageWithPermission()
    }
}
