/*
 * Starts an upload of one local file once a COS service is emitted, and reports the outcome and
 * progress to an optional listener. The object key is read from the shared StringBuilder when
 * accept runs. A TransferManager is built around the service for this one upload. The result and
 * progress callbacks are registered on the task after upload returns.
 */
package com.rendator.android.network.model

import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.rendator.android.network.DownloadListener

import io.reactivex.functions.Consumer

internal class UploadTaskConsumer(private val cosPathBuilder: StringBuilder,
                                   private val srcPath: String,
                                   private val listener: DownloadListener?) : Consumer<CosXmlSimpleService> {
    override fun accept(service: CosXmlSimpleService) {
        // The upload division size is 100 MiB, which is 100 × 1024 × 1024 = 104,857,600 bytes.
        val transferConfig = TransferConfig.Builder().setDivisionForUpload(100L * 1024 * 1024).build()
        val transferManager = TransferManager(service, transferConfig)

        // The bucket is "static", the object key is the builder's current text, and srcPath is the
        // local file; a null upload id starts a new upload.
        val uploadTask = transferManager.upload("static", cosPathBuilder.toString(), srcPath, null)

        uploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                // Neither the client exception nor the service exception is passed on to the
                // listener.
                listener?.onFail("")
            }

            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                listener?.onSuccess("http://" + result?.accessUrl)
            }

        })

        uploadTask.setCosXmlProgressListener(object : CosXmlProgressListener {
            override fun onProgress(complete: Long, target: Long) {
                // The code multiplies by 100 before dividing so the Long math does not drop to 0.
                // For example, 50 of 200 bytes gives 5000 / 200 = 25. A target of 0 throws
                // ArithmeticException.
                val progress = (complete * 100 / target).toInt()
                listener?.onProgress(progress)
            }
        })
    }
}
