/*
 * Checks the server for a newer patch, saves it to the external cache, then opens the
 * "/app/tinker" confirmation screen. Each start disposes the previous chain and builds a new one:
 * check, version filter, download, file write on an io thread, navigation on the main thread. The
 * shared local name carries the file name from the version step to the write and the navigation.
 * The service stops itself on error or completion.
 */
package com.rendator.android.third.tinker

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class TinkerService : Service() {

    private var disposable: Disposable? = null

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // This is the fallback name. A version that passes the filter replaces it with
        // "patch_v<updateVer>" before the download starts.
        var name = "patch"

        disposable?.dispose()
        disposable = SCommonModel.checkPatch()
            .filter {
                // Proceeds only when compareVersion returns 1 against the version stored under a
                // key built from the app version name. If nothing is stored, "0" is used.
                Utils.compareVersion(it.updateVer, XSPUtils.getString("patch_version_" + DataCenter.getAppVersionName(), "0")) == 1
            }
            .doOnNext {
                name = "patch_v" + it.updateVer
            }
            .flatMap {
                SCommonModel.downloadPatch(it.sourceLink)
            }
            .observeOn(Schedulers.io())
            .doOnNext {
                // This runs on the io scheduler, so the response body is read off the main thread.
                val inputStream = it.byteStream()
                writeFile(inputStream, name)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.d("tinker", "onNext")
                    // Sends the same name so TinkerActivity rebuilds the path written by
                    // writeFile.
                    ARouterAgent.build("/app/tinker").withString("name", name).navigation()
                },
                {
                    Logger.d("tinker", "onError: " + it.message)
                    stopSelf()
                },
                {
                    Logger.d("tinker", "onComplete")
                    stopSelf()
                }
            )
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun writeFile(`is`: InputStream, name: String) {
        val path = this@TinkerService.externalCacheDir.absolutePath
        val dir = File(path, "tinker")
        // mkdir creates only the last "tinker" level, so the cache directory itself must already
        // exist.
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdir()
        }
        val file = File(dir, name)
        // Removes an older copy so the new patch is written from scratch.
        if (file.exists()) {
            file.delete()
        }

        // available() reports only the bytes readable without blocking, which is not always the
        // full body size.
        Logger.d("tinker", "is.size = " + `is`.available())

        `is`.use {
            FileOutputStream(file).use { os -> `is`.copyTo(os, 1024) }
        }
    }


    companion object {

        /**
         * 开启服务
         */
        fun startAction(context: Context) {
            try {
                val intent = Intent(context, TinkerService::class.java)
                context.startService(intent)
            } catch (e: Exception) {
            }

        }
    }
}
