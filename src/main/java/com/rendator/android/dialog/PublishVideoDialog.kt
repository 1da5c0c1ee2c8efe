/*
 * Presents album, camera and cancel choices for adding a video in a bottom panel. Album and camera
 * forward to the host activity's openAlbumVideoWithPermission and openCameraVideoWithPermission
 * without dismissing this dialog, whereas cancel dismisses it.
 */
package com.rendator.android.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.rendator.android.R
import com.rendator.android.activity.PublishTreasureActivity

import kotlinx.android.synthetic.main.dialog_publish_video.*

class PublishVideoDialog : CustomizeShadowDialog() {


    override fun onViewCreated(view: View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_album.setOnClickListener {
            openAlbum()
        }
        tv_camera.setOnClickListener {
            openCamera()
        }
    }

    // The host must be a PublishTreasureActivity or the unchecked cast throws; the dialog stays
    // open after the call.
    private fun openAlbum() {
        (activity as PublishTreasureActivity).openAlbumVideoWithPermission()

    }

    private fun openCamera() {
        (activity as PublishTreasureActivity).openCameraVideoWithPermission()
    }



    override fun contentGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_publish_video
    }

    companion object {


        fun newInstance(): PublishVideoDialog {
            return PublishVideoDialog()
        }
    }
}
