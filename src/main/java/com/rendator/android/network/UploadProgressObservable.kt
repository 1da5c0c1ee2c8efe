/*
 * Runs the same per-subscription COS upload as UploadObservable, but emits whole-number progress
 * percentages instead of the result. It completes on success with no final item. One Listener
 * receives both progress and result callbacks from the task and also acts as the observer's
 * Disposable. Each callback checks isDisposed, so nothing reaches the observer after disposal.
 */
package com.rendator.android.network

import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.rendator.android.netdata.upload.CosTokenResp
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.util.Logger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class UploadProgressObservable(private val cosTokenResp: CosTokenResp,
                               private val srcPath: String,
                               private val cosPath: String): Observable<Int>() {

    override fun subscribeActual(observer: Observer<in Int>?) {
        val appid = "YOUR_APP_ID"
        val region = "ap-shanghai"
        val bucket = "static"

        // Debug mode is on. This config carries the app id and region fixed above.
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setAppidAndRegion(appid, region)
            .setDebuggable(true)
            .builder()

        //创建 COSXMLUploadTask 用于上传
        //初始化 TransferConfig
        val transferConfig = TransferConfig.Builder()
            .setDivisionForUpload(100 * 1024 * 1024) // 设置启用分块上传的文件大小临界值
            .build()

        // Credentials come only from the constructor's token response. They are re-read from it on
        // every fetch.
        val cosXmlService = CosXmlSimpleService(
            ShareApplicationLike.getInstance().application,
            serviceConfig,
            CredentialProvider(cosTokenResp)
        )
        val manager = TransferManager(cosXmlService, transferConfig)
        val cosxmlTask = manager.upload(
            bucket,
            cosPath,
            srcPath, null
        )
        val listener = Listener(observer, cosxmlTask)
        // The Disposable is handed over before either listener is registered with the task.
        observer?.onSubscribe(listener)
        cosxmlTask.setCosXmlResultListener(listener)
        // Progress callbacks use the same Listener, so they are filtered by the same disposal
        // check.
        cosxmlTask.setCosXmlProgressListener(listener)
    }

    /**
     * Each fetch builds session credentials from the same token fields. No refresh call is made
     * here.
     */
    private class CredentialProvider(val cosTokenResp: CosTokenResp) : BasicLifecycleCredentialProvider() {
        override fun fetchNewCredentials(): QCloudLifecycleCredentials{
            return SessionQCloudCredentials(cosTokenResp.credentials?.tmpSecretId, cosTokenResp.credentials?.tmpSecretKey,
                cosTokenResp.credentials?.sessionToken,cosTokenResp.serverTime,cosTokenResp.expiredTime)
        }
    }

    class Listener(private val observer: Observer<in Int>?, private val cosxmlUploadTask: COSXMLUploadTask?): MainThreadDisposable(),
        CosXmlProgressListener, CosXmlResultListener {
        /**
         * complete is the number of bytes sent so far, and target is the total number of bytes.
         */
        override fun onProgress(complete: Long, target: Long) {
            if(!isDisposed) {
                // Multiplies before dividing in Long arithmetic, so percentages are truncated
                // toward zero. For example, complete=512 and target=2048 gives 51200/2048 = 25,
                // and 2047 of 2048 gives 99. A value of 100 can be emitted before onComplete.
                val percent = (complete*100/target).toInt()
                observer?.onNext(percent)
            }
        }

        override fun onDispose() {
            cosxmlUploadTask?.cancel()
            cosxmlUploadTask?.setCosXmlResultListener(null);
        }

        /**
         * Success only ends the stream; the CosXmlResult is not emitted.
         */
        override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
            if (!isDisposed) {
                observer?.onComplete()
            }
        }

        /**
         * The error passed on prefers the client exception, then the service exception, then a
         * bare Throwable.
         */
        override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?,
                            serviceException: CosXmlServiceException?) {
            Logger.d("upload---","fail:${Thread.currentThread().name}")
            if (!isDisposed) {
                observer?.onError(clientException?:(serviceException?:Throwable()))
            }
        }
    }


}
