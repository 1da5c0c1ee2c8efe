/*
 * Gives a default onNeedNotice for permission listeners. It shows a dialog naming the storage or
 * camera permission. Confirming opens this app's system settings page, and refusing only closes
 * the dialog. Both buttons report the click to Sensors Data. Subclasses still supply onGranted and
 * onDenied.
 */
package com.rendator.common.utils.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class NormalPermissionListener(val context: Context?): PermissionListener {

    override fun onNeedNotice(permission: String) {
        // Permissions other than storage and camera leave the name empty, so the message names no
        // permission.
        var name = ""
        when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE ->   name = "储存"
            Manifest.permission.CAMERA -> name = "相机"

        }

        AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage("请前往设置打开" + name +"权限才能访问您的照片哦")
                .setPositiveButton("前往设置", { di, i ->

                    SensorsDataAutoTrackHelper.trackDialog(di, i)
                    // The dialog closes before the settings intent is started.
                    di.dismiss()
                    val intent =  Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The "package" URI points the settings screen at this app's own details page.
                    intent.setData(Uri.fromParts("package", context?.getPackageName(), null))
                    context?.startActivity(intent)

                })
                .setNegativeButton("残忍拒绝", { di, i ->
                    SensorsDataAutoTrackHelper.trackDialog(di, i)
                    di.dismiss()
                }).create()
                .show()
    }
}
