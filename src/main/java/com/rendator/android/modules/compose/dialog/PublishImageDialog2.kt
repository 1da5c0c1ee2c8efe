/*
 * Bottom-anchored dialog that offers album, camera photo and camera video choices, plus cancel and
 * a guide row. Each choice only passes the request to the hosting activity through Callback. An
 * optional title comes in through the fragment arguments that newInstance builds.
 */
package com.rendator.android.modules.compose.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog
import com.rendator.support.thirdparty.arouter.ARouterAgent

class PublishImageDialog2 : CustomizeShadowDialog() {

    /**
     * The hosting activity must implement this, because the open methods cast the activity to
     * Callback without checking and fail otherwise.
     */
    interface Callback {
        fun openAlbumImageWithPermission()
        fun openCameraImageWithPermission()
        fun openCameraVideoWithPermission()
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_publish_image2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every click handler reports the view to the tracking helper before it acts.
        getView()!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            dismiss()
        }
        getView()!!.findViewById<TextView>(R.id.tv_album).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            openAlbum()
        }
        getView()!!.findViewById<TextView>(R.id.tv_camera_image).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            openCameraImage()
        }
        getView()!!.findViewById<TextView>(R.id.tv_camera_video).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            openCameraVideo()
        }
        // This row uses the router path instead of Callback, and the dialog stays open.
        getView()!!.findViewById<RelativeLayout>(R.id.rl_publish_guild).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            ARouterAgent.build("/app/publish_guild").navigation()
        }

        // The layout's own title text stays unless a title argument was supplied.
        arguments?.getString("title")?.let {
            view.findViewById<TextView>(R.id.publish_title).text = it
        }
    }

    /**
     * The dialog is not dismissed here, so the host decides whether to close it after handling the
     * request.
     */
    private fun openAlbum() {
        (activity as Callback).openAlbumImageWithPermission()
    }

    private fun openCameraImage() {
        (activity as Callback).openCameraImageWithPermission()
    }

    private fun openCameraVideo() {
        (activity as Callback).openCameraVideoWithPermission()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    companion object {

        /**
         * A Bundle is attached only for a non-null title, so without one the arguments stay null.
         */
        fun newInstance(
            title: String? = null
        ): PublishImageDialog2 {

            val fragment = PublishImageDialog2()
            title?.let {
                fragment.arguments = Bundle().apply {
                    putString("title", it)
                }
            }
            return fragment
        }
    }
}
