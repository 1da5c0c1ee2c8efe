/*
 * Checks a runtime permission with ContextCompat.
 */
package com.rendator.common.utils.permission

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

object PermissionsUtil {

    /**
     * The result is true when the permission is denied and false when it is granted, so true means
     * the permission is missing.
     */
    fun checkPermissions(permission: String, context: Context): Boolean {
        if (lackPermission(permission, context)) {
            return true
        } else {
            return false
        }
    }

    private fun lackPermission(permission: String, context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED
    }
}
