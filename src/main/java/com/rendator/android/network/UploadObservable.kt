/*
 * Wraps one upload of a local file to Tencent COS as an RxJava Observable that emits the upload
 * result once and then completes. Each subscription builds its own service config, credential
 * provider, transfer manager and upload task, so nothing is shared between subscribers. The
 * Listener serves as both the observer's Disposable and the task's result callback. Disposing it
 * cancels the task and detaches the callback, and any callback that still arrives after disposal
 * is dropped.
 */
package com.rendator.android.network

import android.os.Looper

import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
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

class UploadObservable(private val cosTokenResp: CosTokenResp,
                       private val srcPath: String,
                       private val cosPath: String): Observable<CosXmlResult>() {

    override fun subscribeActual(observer: Observer<in CosXmlResult>?) {
        val appid = "YOUR_APP_ID"
        val region = "ap-shanghai"
        val bucket = "static"

        // Debug mode is on for every upload made through this service.
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setAppidAndRegion(appid, region)
            .setDebuggable(true)
            .builder()

        //创建 COSXMLUploadTask 用于上传
        //初始化 TransferConfig
        val transferConfig = TransferConfig.Builder()
            .setDivisionForUpload(100 * 1024 * 1024) // 设置启用分块上传的文件大小临界值
            .build()

        // Credentials come only from the token response given to the constructor. The service is
        // tied to the application context rather than any screen.
        val cosXmlService = CosXmlSimpleService(
            ShareApplicationLike.getInstance().application,
            serviceConfig,
            CredentialProvider(cosTokenResp)
        )
        val manager = TransferManager(cosXmlService, transferConfig)
        // Uploads the file at srcPath to the key cosPath in the bucket named above.
        val cosxmlTask = manager.upload(
            bucket,
            cosPath,
            srcPath, null
        )
        val listener = Listener(observer, cosxmlTask)
        // The observer receives the Listener as its Disposable before the Listener is registered
        // with the task. This lets the observer dispose before any result callback can reach it.
        observer?.onSubscribe(listener)
        cosxmlTask.setCosXmlResultListener(listener)
    }

    /**
     * Returns false and reports an IllegalStateException to the observer when the current thread's
     * looper is not the main looper.
     */
    private fun checkMainThread(observer: Observer<*>?): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer?.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    /**
     * Each fetch rebuilds session credentials from the same token response: temporary secret id
     * and key, session token, server time and expiry time. Null credential fields are passed
     * through as null.
     */
    private class CredentialProvider(val cosTokenResp: CosTokenResp) : BasicLifecycleCredentialProvider() {
        override fun fetchNewCredentials(): QCloudLifecycleCredentials{
            return SessionQCloudCredentials(cosTokenResp.credentials?.tmpSecretId, cosTokenResp.credentials?.tmpSecretKey,
                cosTokenResp.credentials?.sessionToken,cosTokenResp.serverTime,cosTokenResp.expiredTime)
        }
    }

    /**
     * Because it is a MainThreadDisposable, onDispose runs on the main thread even when dispose is
     * called from another thread.
     */
    class Listener(private val observer: Observer<in CosXmlResult>?,
                   private val cosxmlUploadTask: COSXMLUploadTask?): MainThreadDisposable(), CosXmlResultListener {
        override fun onDispose() {
            cosxmlUploadTask?.cancel()
            cosxmlUploadTask?.setCosXmlResultListener(null);
        }

        /**
         * A null result still completes the stream, but without emitting any item.
         */
        override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
            if (!isDisposed) {
                Logger.d("upload---","success:${Thread.currentThread().name}")
                result?.let {
                    observer?.onNext(it)
                }
                observer?.onComplete()
            }
        }

        /**
         * Logging happens even after disposal. The error passed on is the client exception if
         * present, otherwise the service exception, otherwise a bare Throwable.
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
