/*
 * Checks the server for a newer app version and shows a non-cancelable dialog whose update button
 * opens a release APK link. checkUpdate passes the response to showUpdateDialog, which picks the
 * forced or the optional builder. That builder stores its choice in updateType, which the button
 * listener reads to build the link, and getChannel supplies the link's channel suffix.
 */
package com.rendator.android.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.text.TextUtils

import com.rendator.android.netdata.update.CheckUpdateResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.AppUtil
import com.rendator.common.basic.util.Utils
import com.rendator.support.data.DataCenter

import io.reactivex.disposables.Disposable

object VersionUtils {

    //强制更新
    private val FORCE = 1
    //友情提示
    private val WEAK = 2

    /**
     * Set by the dialog builders and read only when the update button is clicked, so it reflects
     * the most recently built dialog.
     */
    private var updateType = 0

    /**
     * Channels that have their own APK name; getChannel maps any other channel to share.
     */
    private val CHANNEL_LIST = arrayListOf(
            "share"
            , "ph360"
            , "yingyongbao"
            , "alibaba"
            , "xiaomi"
            , "oppo"
            , "vivo"
            , "huawei"
            , "meizu"
            , "sougou"
            , "baidu"
            , "chuizi"
            , "jinli"
            , "anzhi"
            , "sanding"
            , "google"
    )

    /**
     * Request errors are swallowed, so a failed check shows nothing; disposing the returned
     * Disposable ends the subscription.
     */
    fun checkUpdate(context: Context): Disposable {
        return SCommonModel.checkUpdate()
                .subscribe({
                    // 检查版本更新
                    showUpdateDialog(context, it)
                }, {
                })
    }


    internal fun showUpdateDialog(context: Context, checkUpdateResp: CheckUpdateResp) {
        // The forced version is checked first, and a branch is taken only when compareVersion
        // returns 1 for the server version against the installed one. Equal or older versions, or
        // empty fields, give no dialog.
        val updateDialog = if (!TextUtils.isEmpty(checkUpdateResp.forceVer)
                && Utils.compareVersion(checkUpdateResp.forceVer, AppUtil.appVersionName) == 1
        ) {
            forceUpdateDialog(context, checkUpdateResp)
        } else if (!TextUtils.isEmpty(checkUpdateResp.weakVer)
                && Utils.compareVersion(checkUpdateResp.weakVer, AppUtil.appVersionName) == 1) {
            weakUpdateDialog(context, checkUpdateResp)
        } else {
            null
        }
        updateDialog?.setCancelable(false)
        updateDialog?.setCanceledOnTouchOutside(false)
        updateDialog?.show()
        // Buttons exist only after show(). Setting the view listener replaces the dialog's own
        // handler, so clicking update opens the link but leaves the dialog open.
        updateDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            val updateUrl = when (updateType) {
                // For forceVer 2.1.0 and channel xiaomi, this appends
                // app_v2.1.0_release_xiaomi.apk to forceLink.
                FORCE -> String.format("%sapp_v%s_release_%s.apk", checkUpdateResp.forceLink, checkUpdateResp.forceVer, getChannel())
                WEAK -> String.format("%sapp_v%s_release_%s.apk", checkUpdateResp.weakLink, checkUpdateResp.weakVer, getChannel())
                else -> null
            }
            if (!TextUtils.isEmpty(updateUrl)) {
                // A failure to start the viewer, such as no app handling the link, is only
                // printed.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(updateUrl)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun forceUpdateDialog(context: Context, checkUpdateResp: CheckUpdateResp): AlertDialog {
        updateType = FORCE
        //强制更新
        val updateDialog = AlertDialog.Builder(context)
                .setTitle(checkUpdateResp.forceTitle)
                .setMessage(checkUpdateResp.forceContent)
                .setPositiveButton("更新") { _, _ -> }
                .setCancelable(false)
                .create()
        updateDialog.setCanceledOnTouchOutside(false)
        return updateDialog
    }

    private fun weakUpdateDialog(context: Context, checkUpdateResp: CheckUpdateResp): AlertDialog {
        updateType = WEAK
        //友情提示
        val updateDialog = AlertDialog.Builder(context)
                .setTitle(checkUpdateResp.weakTitle)
                .setMessage(checkUpdateResp.weakContent)
                .setPositiveButton("更新") { _, _ -> }
                .setNegativeButton("取消") { _, _ -> }
                .setCancelable(false)
                .create()
        updateDialog.setCanceledOnTouchOutside(false)
        return updateDialog
    }

    /**
     * A listed channel is returned as is, so oppo stays oppo, while an unlisted one yields share.
     */
    internal fun getChannel(): String {
        return if (CHANNEL_LIST.contains(DataCenter.getChannel())) {
            DataCenter.getChannel()
        } else {
            "share"
        }
    }
}
