/*
 * Reads the installed app's version name from the package manager, using the running app's own
 * package unless another package name is given.
 */
package com.rendator.common.basic.util

import android.content.pm.PackageManager
import android.text.TextUtils

/**
 * 获取应用信息
 */
object AppUtil {

    val appVersionName: String?
        get() {
            val packageName = Utils.getApp().packageName
            return getAppVersionName(packageName)
        }

    fun getAppVersionName(packageName: String = Utils.getApp().packageName): String? {
        // An empty name, or a package that isn't installed, yields an empty string; a null
        // versionName is returned as null.
        if (TextUtils.isEmpty(packageName)) return ""
        var ret: String? = ""
        try {
            val app = Utils.getApp()
            val pi = app.packageManager.getPackageInfo(packageName, 0)
            ret = pi?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return ret
    }
}
