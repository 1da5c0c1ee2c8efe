/*
 * Serves as the base for publish screens: it holds request codes, sets up the toolbar and status
 * bar, and uploads files to Tencent COS. An upload runs as a chain. uploadFile builds the object
 * key, fetches a COS token, builds a service from it and compresses JPEG images with Luban, then
 * upload starts a TransferManager task. Running tasks sit in cosxmlUploadTasks until they finish.
 * Success, failure and progress from a transfer reach the DownloadListener on the UI thread.
 */
package com.rendator.android.modules.compose

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.WindowManager
import com.github.zackratos.ultimatebar.UltimateBar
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
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.network.DownloadListener
import com.rendator.android.network.RxUtils
import com.rendator.android.network.ShareCredentialProvider
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Logger
import com.rendator.common.utils.FileUtils
import com.rendator.support.data.DataCenter
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

abstract class BaseComposeActivity : BaseActivity() {

    /**
     * The codes are distinct values from 1 to 8, so a result handler can tell which request came
     * back.
     */
    protected val REQUEST_ALBUM = 1
    protected val REQUEST_CAMERA_IMAGE = 2
    protected val REQUEST_CAMERA_VIDEO = 3
    protected val REQUEST_CODE_TAG = 4
    protected val REQUEST_CODE_LOCATION = 5
    protected val REQUEST_CODE_HASHTAG = 6
    protected val REQUEST_CODE_QRCODE = 7
    protected val REQUEST_CODE_LAYER = 8

    /**
     * Extra key under which getTag looks up the HashTag parcelable in a result Intent.
     */
    private val TAG_TITLE = "tag_title"

    /**
     * Only stored and returned here through setOtherCount and getOtherCount; it starts at 1.
     */
    private var otherCount : Int = 1

    /**
     * upload adds each new task, and both result callbacks remove it, so the list holds unfinished
     * tasks only. Removals happen inside COS listeners that hop to runOnUiThread, and a
     * copy-on-write list lets other code read the list meanwhile.
     */
    protected val cosxmlUploadTasks : MutableList<COSXMLUploadTask> by lazy {
        CopyOnWriteArrayList<COSXMLUploadTask>()
    }

    protected fun setOtherCount(otherCount : Int){
        this.otherCount = otherCount
    }

    protected fun getOtherCount() = this.otherCount

    protected fun getRequestAlbum() = REQUEST_ALBUM
    protected fun getRequestCameraImage() = REQUEST_CAMERA_IMAGE
    protected fun getRequestCameraVideo() = REQUEST_CAMERA_VIDEO
    protected fun getRequestCodeTag() = REQUEST_CODE_TAG
    protected fun getRequestCodeLocation() = REQUEST_CODE_LOCATION
    protected fun getRequestCodeHashtag() = REQUEST_CODE_HASHTAG
    protected fun getRequestCodeQrcode() = REQUEST_CODE_QRCODE
    protected fun getRequestCodeLayer() = REQUEST_CODE_LAYER

    protected fun getUploadTasks() = cosxmlUploadTasks

    protected fun beginUpload(filePath: String, suffix: String, listener: DownloadListener?) = uploadFile(filePath, suffix, listener)

    /**
     * Pans the window instead of resizing it when the soft keyboard opens.
     */
    override fun adjustSoftInput() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun initTitleBar() {
        setSupportActionBar(findViewById<CustomToolbar>(R.id.toolbar))
        // Only the back item is handled; other item ids are ignored.
        setToolbar(R.layout.custom_white_line_toolbar,ICustomToolbarOnClick { itemId ->
            when(itemId) {
                R.id.back -> onBackPressed()
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("发布宝贝", R.id.title)
        UltimateBar.with(this)
            .statusDrawable(ColorDrawable(Color.WHITE))
            .statusDrawable2(ColorDrawable(Color.GRAY))
            .statusDark(true)
            .create()
            .drawableBar()
    }

    /**
     * A new token and COS service are fetched for every call. Any error before the transfer
     * starts, from the token request or from building the service, ends in the error handler
     * below.
     */
    protected fun uploadFile(filePath: String, suffix: String, listener: DownloadListener?) {
        val objectKey = StringBuilder()
        // The key is "/" + user id + "_" + nextKeyTime. For example, user 42, key time T and
        // suffix "jpg" give "/42_T.jpg"; an empty suffix gives "/42_T" with no dot.
        objectKey.append("/").append(DataCenter.getUserId()).append("_").append(SCommonModel.nextKeyTime())
        if (!TextUtils.isEmpty(suffix)) {
            objectKey.append(".").append(suffix)
        }
        val disposable = SCommonModel.getCosToken()
                .compose(RxUtils.checkoutThread())
                .map {
                    // Region ap-shanghai, with credentials supplied from the fetched token through
                    // ShareCredentialProvider.
                    val builder = CosXmlServiceConfig.Builder()
                    builder.setAppidAndRegion("YOUR_COS_APP_ID", "ap-shanghai").setDebuggable(true)
                    val cosXmlServiceConfig = builder.builder()
                    val applicationLike = ShareApplicationLike.getInstance()
                    CosXmlSimpleService(applicationLike.application, cosXmlServiceConfig, ShareCredentialProvider(it))
                }
                .subscribe({
                    // This directory is made when missing, on every call, including for files that
                    // skip compression. It is not emptied, since uploads still running read their
                    // compressed files from it.
                    val tempFile = File(FileUtils.getRootCacheFile(), "compress").apply { FileUtils.createOrExistsDir(this) }
                    // Images are compressed first; on failure the original file is uploaded
                    if(TextUtils.equals(suffix,"jpg")) {
                        try {
                            // Luban leaves files under 80 KB uncompressed. Compressed output goes
                            // to the compress cache directory.
                            val compress = Luban.with(this)
                                    .load(File(filePath))
                                    .ignoreBy(80)
                                    .setFocusAlpha(false)
                            compress
                                    .setTargetDir(tempFile.absolutePath)
                                    .setCompressListener(object : OnCompressListener {
                                        override fun onStart() {
                                        }
                                        override fun onSuccess(compressFile: File?) {
                                            // A null result falls back to the original path. Both
                                            // branches reuse objectKey, so the stored name keeps
                                            // the .jpg suffix.
                                            if (compressFile == null) {
                                                upload(filePath, it, objectKey, listener)
                                            } else {
                                                upload(compressFile.absolutePath, it, objectKey, listener)
                                            }
                                        }

                                        override fun onError(e: Throwable?) {
                                            upload(filePath, it, objectKey, listener)
                                        }
                                    }).launch()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        upload(filePath, it, objectKey, listener)
                    }
                }) {

                    // Gets an empty message; the error itself is not passed on.
                    listener?.onFail("")
                }
        // Kept in the activity's disposables so the subscription can be disposed together with the
        // others.
        disposables?.add(disposable)
    }

    private fun upload(sourcePath : String, cosService: CosXmlSimpleService, objectKey: StringBuilder, listener: DownloadListener?){
        // 100 × 1024 × 1024 = 104,857,600 bytes. Files above this size go up as a multipart
        // upload, and smaller ones go in a single request.
        val transferConfig = TransferConfig.Builder().setDivisionForUpload(100L * 1024 * 1024).build()
        val transferManager = TransferManager(cosService, transferConfig)
        // Uploads to the "static" bucket. The null upload id starts a fresh transfer rather than
        // resuming one.
        val uploadTask = transferManager.upload("static", objectKey.toString(), sourcePath, null)
        // The task is added before listeners are attached, so a fast finish still finds it in the
        // list to remove.
        cosxmlUploadTasks.add(uploadTask)
        uploadTask.setCosXmlResultListener(object : CosXmlResultListener{
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                cosxmlUploadTasks.remove(uploadTask)
                runOnUiThread {
                    listener?.onSuccess("http://" + result?.accessUrl)
                }
            }

            override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                cosxmlUploadTasks.remove(uploadTask)
                runOnUiThread {
                    // The client and service exceptions are not forwarded; the listener only sees
                    // an empty message.
                    listener?.onFail("")
                }
            }

        })
        uploadTask.setCosXmlProgressListener { complete, target ->
            val progress = (100 * complete / target).toInt()
            Logger.d("publish","upload:" + progress)
            runOnUiThread {
                listener?.onProgress(progress)
            }
        }
    }

    /**
     * Returns null when the Intent is null or has no HashTag under TAG_TITLE.
     */
    fun getTag(data: Intent?): HashTag? {
        return data?.getParcelableExtra<HashTag>(TAG_TITLE)
    }

}
