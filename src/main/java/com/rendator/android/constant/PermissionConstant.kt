/*
 * Holds the Android permission arrays for storage (write and read) and for the camera.
 */
package com.rendator.android.constant

import android.Manifest

object PermissionConstant {
    val STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    val CAMERA = arrayOf(Manifest.permission.CAMERA)
}
