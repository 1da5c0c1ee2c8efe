/*
 * Callbacks for a permission request: granted, denied, or a dialog that explains the permission.
 */
package com.rendator.common.utils.permission

/**
 * 外联权限操作类
 */

interface PermissionListener{

    companion object {
        const val PERMISSION_REQUEST_CODE = 101
    }


    /**
     * 授权之后的操作
     */
    fun onGranted();

    /**
     * 拒绝授权
     */
    fun onDenied();

    /**
     * 需要弹出dialog的申请
     */
    fun onNeedNotice(permission: String);
}
