/*
 * Checks the server for a newer app version and shows a forced or optional update dialog. It then
 * downloads the matching channel apk with a progress notification and hands the file to the
 * installer. checkUpdate subscribes to the request, and showUpdateDialog picks a dialog, which
 * records updateType. showUpdateDialog then replaces the positive button handler so that the
 * download starts from there. The downloading flag lives in the companion and is shared by every
 * instance, while each instance creates its notification builder in onStart.
 */
package com.rendator.android.modules.support.update

import android.content.Context
import android.content.DialogInterface
import android.app.NotificationManager
import android.support.v4.app.NotificationCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.widget.Toast

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.netdata.update.CheckUpdateResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.util.AppUtil
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.updownloader.Updownloader
import com.rendator.common.network.updownloader.strategy.LoaderListener
import com.rendator.common.utils.AppUtils
import com.rendator.support.data.DataCenter

import io.reactivex.disposables.Disposable

class UpdateHelper private constructor(private val context: Context) {


    /**
     * Set by whichever dialog builder ran last. The click handler reads it to choose the force or
     * weak link and version.
     */
    private var updateType = TYPE_WEAK
    private var notificationBuilder: NotificationCompat.Builder? = null

    companion object {

        private const val TYPE_FORCE = 1
        private const val TYPE_WEAK = 2
        /**
         * Only consulted when tip is true, so silent checks still run during an active download.
         */
        private var downloading = false
        /**
         * A channel from DataCenter that is not in this list falls back to "share" in getChannel.
         */
        private val CHANNEL_LIST: ArrayList<String> = arrayListOf("share", "ph360",
                "yingyongbao", "alibaba", "xiaomi", "oppo", "vivo",
                "huawei", "meizu", "sougou", "baidu", "chuizi", "jinli",
                "anzhi", "sanding", "google")

        fun newInstance(context: Context): UpdateHelper {

            return UpdateHelper(context)
        }
    }

    /**
     * When tip is true, the user sees toasts for a running download, a request error or an
     * up-to-date app; when false, failures stay silent. Returns null when refused, otherwise the
     * subscription for the caller to dispose.
     */
    fun checkUpdate(tip: Boolean = false): Disposable? {
        if (tip && downloading) {
            Toast.makeText(context, "正在下载中", Toast.LENGTH_SHORT).show()
            return null
        }
        return SCommonModel.checkUpdate()
                .subscribe({ showUpdateDialog(it, tip) }, {
                    if (tip) {
                        Toast.makeText(context, ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun showUpdateDialog(resp: CheckUpdateResp, tip: Boolean) {
        // The force version is tested first and wins, so a newer forceVer shows the force dialog
        // even if weakVer is also newer. Only a compareVersion result of 1 counts as the server
        // version being ahead.
        val dialog: AlertDialog?
        if (!TextUtils.isEmpty(resp.forceVer) && Utils.compareVersion(resp.forceVer, AppUtil.getAppVersionName()) == 1) {
            dialog = forceUpdateDialog(resp)
        } else
            if (!TextUtils.isEmpty(resp.weakVer) && Utils.compareVersion(resp.weakVer, AppUtil.getAppVersionName()) == 1) {
                dialog = weakUpdateDialog(resp)
            } else {
                dialog = null
                if (tip) {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show()
                }

            }

        // A null dialog means nothing is shown and no download can start.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()

        // Replaces the positive button's default handler so it starts the apk download
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            // A listener set directly on the button bypasses AlertDialog's automatic dismissal, so
            // the dialog is closed here.
            dialog.dismiss()
            val url: String
            // The link is concatenated without a separator. For example, weakVer "3.2.0" on
            // channel "oppo" appends "app_v3.2.0_release_oppo.apk" to weakLink, so the link must
            // already end with a path separator.
            if (updateType != TYPE_WEAK) {
                url = String.format("%sapp_v%s_release_%s.apk", resp.forceLink, resp.forceVer, getChannel())
            } else {
                url = String.format("%sapp_v%s_release_%s.apk", resp.weakLink, resp.weakVer, getChannel())
            }
            Updownloader.downloadFile(url)
                    .setLoaderListener(object : LoaderListener<String>() {
                        // Progress updates only change the notification once this has created the
                        // builder.
                        override fun onStart() {
                            downloading = true
                            initNotification()
                        }

                        override fun onSuccess(s: String) {
                            downloading = false
                            downloadSuccess(s)
                        }

                        // The flag is cleared on both success and failure so that a later user
                        // check is not blocked.
                        override fun onFailure(error: ResponseError) {
                            super.onFailure(error)
                            downloading = false
                            downloadFail()
                        }
                    })
                    .setProgressListener { updateNotification(it.getPercent()) }.execute()
        }
    }

    /**
     * Has no negative button and cannot be cancelled, so updating is the only exit. Its click
     * lambda only tracks the click, because showUpdateDialog replaces the button handler after
     * show.
     */
    private fun forceUpdateDialog(resp: CheckUpdateResp): AlertDialog {
        updateType = TYPE_FORCE
        val dialog = AlertDialog.Builder(context)
                .setTitle(resp.forceTitle)
                .setMessage(resp.forceContent)
                .setPositiveButton("更新", { dialog, which ->
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                })
                .setCancelable(false)
                .create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * The cancel button keeps its default handler and simply closes the dialog.
     */
    private fun weakUpdateDialog(resp: CheckUpdateResp): AlertDialog {
        updateType = TYPE_WEAK
        val dialog = AlertDialog.Builder(context)
                .setTitle(resp.weakTitle)
                .setMessage(resp.weakContent)
                .setPositiveButton("更新", { dialog, which ->
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }).setNegativeButton("取消",{ dialog, which ->
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                })
                .setCancelable(false)
                .create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private fun initNotification() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification id 1 is shared by every notify and cancel in this class, so each call
        // replaces the same entry.
        notificationBuilder = NotificationCompat.Builder(context, "download")
                .setSmallIcon(R.drawable.icon_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .setContentText("下载进度：0%")
        notificationManager.notify(1, notificationBuilder?.build())
    }

    private fun updateNotification(progress: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // progress is a percent on a 0 to 100 bar, for example 42 fills 42 of 100.
        notificationBuilder?.setContentTitle("正在下载")?.setProgress(100, progress, false)?.setContentText("下载进度：$progress%")
        notificationManager.notify(1, notificationBuilder?.build())
    }

    private fun downloadSuccess(path: String?) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes the ongoing progress entry before the installer opens the downloaded path.
        notificationManager.cancel(1)
        AppUtils.installApp(path)
    }

    private fun downloadFail() {
        // Keeps the last progress state but turns the notification from ongoing into one the user
        // can swipe away.
        notificationBuilder?.setContentTitle("下载失败")
                ?.setOngoing(false)
                ?.setAutoCancel(true)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1, notificationBuilder?.build())
    }

    private fun getChannel(): String {
        // For example, "xiaomi" is returned as is, while an unlisted channel yields "share".
        return if (CHANNEL_LIST.contains(DataCenter.getChannel())) DataCenter.getChannel() else "share"
    }
}
