/*
 * Groups Android manifest permission names into arrays, one per feature, so each feature's whole
 * set is passed around together.
 */
package com.rendator.support.constants

import android.Manifest

/**
 *  全局权限
 */
object PermissionConstant {
    /**
     * 拍照相关
     */
    val STORAGE = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)

    val CAMERA = arrayOf(Manifest.permission.CAMERA)

    /**
     * Union of CAMERA and STORAGE, with camera listed first.
     */
    val STORAGE_CAMERA = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     *  读取手机状态
     */
    val PHONE_STATE = arrayOf(
            Manifest.permission.READ_PHONE_STATE)
}
