/*
 * Bottom-anchored menu offering cancel, album and camera choices for a video, where the two pick
 * actions are forwarded to the hosting activity. The host activity must implement Callback, since
 * openAlbum and openCamera cast activity to it directly, and any permission handling happens in
 * that activity rather than here.
 */
package com.rendator.android.modules.compose.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

class PublishVideoDialog : CustomizeShadowDialog() {
    companion object {
        fun newInstance(): PublishVideoDialog {
            return PublishVideoDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        getView()!!.findViewById<TextView>(R.id.tv_album).setOnClickListener {
            openAlbum()
        }
        getView()!!.findViewById<TextView>(R.id.tv_camera_image).setOnClickListener {
            openCamera()
        }
    }

    /**
     * A host activity that does not implement Callback throws ClassCastException here. This dialog
     * does not dismiss itself after forwarding either choice.
     */
    private fun openAlbum() {

        (activity as Callback).openAlbumVideoWithPermission()

    }

    private fun openCamera() {

        (activity as Callback).openCameraVideoWithPermission()

    }

    interface Callback {
        fun openCameraVideoWithPermission()

        fun openAlbumVideoWithPermission()
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_publish_video
    }

    override fun getGravity(): Int = Gravity.BOTTOM
}
