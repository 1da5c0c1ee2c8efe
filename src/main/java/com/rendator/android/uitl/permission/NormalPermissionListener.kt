/*
 * Gives permission listeners a shared onNeedNotice and leaves onGranted and onDenied to
 * subclasses. onNeedNotice shows a dialog naming the missing camera or storage permission. Its
 * confirm button opens this app's system settings page so the user can enable that permission.
 */
package com.rendator.android.uitl.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

abstract class NormalPermissionListener(val context: Context?) : PermissionListener {

    override fun onNeedNotice(permission: String) {
        // Both storage permissions get the same label. Any other permission gets an empty label,
        // so the message then names no permission.
        val methodDesc = when (permission) {
            Manifest.permission.CAMERA -> "相机"
            Manifest.permission.READ_EXTERNAL_STORAGE -> "储存"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "储存"
            else -> ""
        }

        AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage("请前往设置打开$methodDesc"+ "权限才能访问您的照片哦")
                .setPositiveButton("前往设置") { dialog, _ ->
                    dialog.dismiss()
                    // The package scheme with the app's package name points the app-details
                    // settings screen at this app.
                    with(Intent()) {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context?.packageName, null)
                        context?.startActivity(this)
                    }
                }
                .setNegativeButton("残忍拒绝") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }
}
