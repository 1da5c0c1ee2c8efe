/*
 * Checks runtime permission state against the application context held by ShareApplicationLike.
 */
package com.rendator.android.uitl.permission

import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

import com.rendator.android.third.tinker.ShareApplicationLike

object PermissionsUtil {

    private fun lackPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(ShareApplicationLike.getInstance().application, permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Returns true when the permission is denied, meaning it is missing, and false when it is
     * granted.
     */
    fun checkPermissions(permission: String): Boolean {
        return if (lackPermission(permission)) {
            true
        } else false
    }
}
