/*
 * Callback contract for a permission request: granted, denied, or guiding the user to enable the
 * named permission.
 */
package com.rendator.android.uitl.permission

interface PermissionListener {

    /**
     * 权限已授予
     */
    fun onGranted()

    /**
     * 用户拒绝授予权限
     */
    fun onDenied()

    /**
     * 需要向用户说明并引导打开权限
     */
    fun onNeedNotice(permission: String)


    companion object {
        const val PERMISSION_REQUEST_CODE = 101
    }
}
