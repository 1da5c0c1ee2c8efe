/*
 * Runs a barcode scanner screen: a camera preview on a SurfaceView, opened on a background thread
 * once the surface exists, whose CaptureActivityHandler feeds decoded frames back through
 * handleDecode. A toolbar gallery icon offers a second path, a picked image decoded by parseImage.
 * Both paths meet in handleResult, which uses mType to return the text to the caller, send it to
 * the server for in-app navigation, or show it in a copy dialog. onResume opens the camera or
 * waits for surfaceCreated, and onStop quits the handler and closes the camera.
 */
package com.rendator.android.modules.support

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.zxing.CaptureCallback
import com.rendator.support.thirdparty.zxing.camera.CameraManager
import com.rendator.support.thirdparty.zxing.decoding.CaptureActivityHandler
import com.rendator.support.thirdparty.zxing.decoding.InactivityTimer
import com.rendator.support.thirdparty.zxing.utils.CodeUtils
import com.rendator.support.thirdparty.zxing.utils.ImageUtil
import com.rendator.support.thirdparty.zxing.view.ViewfinderViewTest

import java.io.IOException
import java.util.Vector

import kotlin.jvm.JvmField

@Route(path = "/app/capture_code")
class CaptureActivity : BaseActivity(), SurfaceHolder.Callback, CaptureCallback {
    /**
     * Volume given to both channels of the beep player, on MediaPlayer's 0.0 to 1.0 scale.
     */
    private val BEEP_VOLUME = 0.10f
    /**
     * Vibration length in milliseconds after each decode.
     */
    private val VIBRATE_DURATION = 200L
    /**
     * Request code that onActivityResult matches to send a picked gallery image to parseImage.
     */
    private val REQUEST_IMAGE = 1002

    /**
     * Filled from the "type" intent extra by the generated injector; handleResult switches on it,
     * and any value other than the three it names falls through to the copy dialog.
     */
    @Autowired(name = "type")
    @JvmField
    var mType = ""

    private var camera: Camera? = null
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private var hasSurface: Boolean = false
    private var inactivityTimer: InactivityTimer? = null
    private var mediaPlayer: MediaPlayer? = null
    private var playBeep: Boolean = false
    private var vibrate: Boolean = false
    /**
     * Reset to null on every onResume and handed to CaptureActivityHandler when the camera opens.
     */
    private var decodeFormats: Vector<BarcodeFormat>? = null
    private var characterSet: String? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Optional listener told the outcome of each camera open from the background thread: the
     * exception on failure, null on success.
     */
    private var callBack: CameraInitCallBack? = null
    /**
     * Created on the UI thread only after the camera opens, and set to null in onStop so the next
     * open builds a fresh one.
     */
    private var handler: CaptureActivityHandler? = null
    private var analyzeCallback: CodeUtils.AnalyzeCallback =
            object : CodeUtils.AnalyzeCallback {
                override fun onAnalyzeSuccess(result: String): Boolean {
                    return this@CaptureActivity.handleResult(result)
                }

                // A camera frame with no text ends here: the caller gets RESULT_OK with
                // result_type 2 and an empty result_string, and the screen closes.
                override fun onAnalyzeFailed() {
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putInt("result_type", 2)
                    bundle.putString("result_string", "")
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }

    public override fun findViews() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_capture
    }

    /**
     * Rewinds the beep after each play so the same prepared player can start again on the next
     * scan.
     */
    private val beepListener = MediaPlayer.OnCompletionListener { mediaPlayer -> mediaPlayer.seekTo(0) }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar(getString(R.string.scan))
        // Relies on the toolbar's first child being a RelativeLayout; the gallery icon is added to
        // it, pinned right and vertically centred with a 30 px right margin.
        val layout: RelativeLayout = mCustomToolbar?.getChildAt(0) as RelativeLayout
        val imageView = ImageView(this@CaptureActivity)
        imageView.setImageResource(R.drawable.scan_gallery)
        val rightLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1)
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL, 1)
        rightLp.rightMargin = 30
        layout.addView(imageView, rightLp)
        imageView.setOnClickListener {
            // The image picker opens only after storage permission is granted; a denial shows a
            // toast and nothing else changes.
            checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
                override fun onGranted() {
                    try {
                        // Any failure to start the picker is caught and ignored, so the tap then
                        // does nothing.
                        val innerIntent = Intent().setAction("android.intent.action.PICK").setType("image/*")
                        startActivityForResult(innerIntent, REQUEST_IMAGE)
                    } catch (e: Exception) {

                    }
                }

                override fun onDenied() {
                    Toast.makeText(this@CaptureActivity, "未授予权限，无法获取本地的图片。", Toast.LENGTH_SHORT).show()
                }

                override fun onNeedNotice(permission: String) {
                }
            })

        }
    }

    override fun setViewsValue() {
        // Must run before any CameraManager.get() call in initCamera, onStop or surfaceDestroyed.
        CameraManager.init(ShareApplicationLike.getInstance().application)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        val surfaceView = findViewById<SurfaceView>(R.id.surface_view)
        surfaceHolder = surfaceView.holder
        analyzeCallback = this@CaptureActivity.analyzeCallback
    }

    override fun onResume() {
        super.onResume()
        // If the surface outlived the pause the camera is reopened now; otherwise surfaceCreated
        // calls initCamera once the holder is ready.
        if (hasSurface) {
            initCamera(surfaceHolder)
        } else {
            surfaceHolder?.addCallback(this)
            // This surface type is deprecated and ignored on newer platform levels, which set it
            // automatically.
            surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        decodeFormats = null
        characterSet = null

        // Beeps only in normal ringer mode, so silent and vibrate modes mute the sound; vibration
        // stays on in every mode.
        playBeep = true
        val audioService = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        initBeepSound()
        vibrate = true
    }

    override fun onStop() {
        super.onStop()
        // Stopping the decode handler before closing the driver keeps it from working on a closed
        // camera; onResume or surfaceCreated reopens both.
        handler?.quitSynchronously()
        handler = null
        CameraManager.get().closeDriver()
    }

    override fun onDestroy() {
        super.onDestroy()
        inactivityTimer?.shutdown()
        mediaPlayer?.release()
        mediaPlayer = null
        // Waits for a camera-open thread that may still be running before teardown finishes.
        initCameraThread?.join()
    }


    /**
     * Beeps and vibrates on every call, even when the decoded text turns out to be empty.
     */
    override fun handleDecode(result: Result?, barcode: Bitmap): Boolean {
        inactivityTimer?.onActivity()
        playBeepSoundAndVibrate()
        // Null or empty text counts as a failure and finishes the screen with result_type 2;
        // otherwise the return value is whatever handleResult reports.
        if (result != null && !TextUtils.isEmpty(result.text)) {
            return analyzeCallback.onAnalyzeSuccess(result.text)
        } else {
            analyzeCallback.onAnalyzeFailed()
            return true
        }


    }

    /**
     * The thread from the latest initCamera call, kept so onDestroy can join it.
     */
    var initCameraThread: Thread? = null

    /**
     * Swaps the viewfinder for a loading text, then opens the camera off the UI thread. On success
     * it returns to the UI thread to show the preview and builds the decode handler only if none
     * exists; on failure it passes the exception to callBack and the loading text stays shown.
     */
    @Synchronized
    private fun initCamera(holder: SurfaceHolder?) {
        findViewById<ViewfinderViewTest>(R.id.frame_view).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.init_text).visibility = View.VISIBLE
        initCameraThread = object : Thread() {
            override fun run() {

                try {
                    CameraManager.get().openDriver(holder)
                    camera = CameraManager.get().camera
                } catch (e: Exception) {
                    callBack?.callBack(e)
                    return
                }
                callBack?.callBack(null)
                runOnUiThread {
                    findViewById<SurfaceView>(R.id.surface_view).visibility = View.VISIBLE
                    findViewById<ViewfinderViewTest>(R.id.frame_view).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.init_text).visibility = View.GONE
                    if (handler == null)
                        handler = CaptureActivityHandler(this@CaptureActivity, decodeFormats,
                                characterSet, findViewById<ViewfinderViewTest>(R.id.frame_view))
                }
            }
        }
        initCameraThread?.start()
    }

    /**
     * Detaches the preview and auto-focus callbacks from the handler and marks the preview
     * stopped, so no frames are delivered for a surface that is gone.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        hasSurface = false
        if (CameraManager.get().isPreviewing) {
            if (!CameraManager.get().isUseOneShotPreviewCallback) {
                camera?.setPreviewCallback(null)
            }
            camera?.stopPreview()
            CameraManager.get().previewCallback.setHandler(null, 0)
            CameraManager.get().autoFocusCallback.setHandler(null, 0)
            CameraManager.get().setPreviewing(false)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        // Guards against opening the camera twice if this callback fires again before
        // surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
    }

    /**
     * Null until the camera has opened and again after onStop.
     */
    override fun getHandler(): Handler? {
        return handler
    }

    override fun drawViewfinder() {
        findViewById<ViewfinderViewTest>(R.id.frame_view).drawViewfinder()
    }

    /**
     * Builds the beep player once and only while beeping is on; a failed load leaves mediaPlayer
     * null, so playBeepSoundAndVibrate then skips the sound.
     */
    private fun initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Hardware volume keys then adjust the music stream that the beep plays on.
            volumeControlStream = AudioManager.STREAM_MUSIC
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setOnCompletionListener(beepListener)

            val fileDescriptor = resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer?.setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
                fileDescriptor.close()
                mediaPlayer?.setVolume(BEEP_VOLUME, BEEP_VOLUME)
                mediaPlayer?.prepare()
            } catch (e: IOException) {
                mediaPlayer = null
            }

        }
    }

    private fun playBeepSoundAndVibrate() {
        if (playBeep) {
            mediaPlayer?.start()
        }
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as (Vibrator)
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    /**
     * Must be set before initCamera runs for the listener to hear the outcome of that open.
     */
    fun setCameraInitCallBack(callBack: CameraInitCallBack) {
        this.callBack = callBack
    }

    interface CameraInitCallBack {
        fun callBack(e: Exception?)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gallery request that comes back with data is parsed; a pick without data leaves
        // the live scan as it was.
        if (requestCode == REQUEST_IMAGE && data != null) {
            parseImage(data)
        }
    }

    /**
     * Decodes the picked image from its file path. A found code goes through handleResult like a
     * camera scan, while no code or an exception only shows a toast and keeps the screen open.
     */
    private fun parseImage(data: Intent) {
        val uri = data.data
        try {
            CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), object : CodeUtils.AnalyzeCallback {
                override fun onAnalyzeSuccess(result: String): Boolean {
                    return handleResult(result)
                }

                override fun onAnalyzeFailed() {
                    Toast.makeText(this@CaptureActivity, "没有找到二维码", Toast.LENGTH_LONG).show()
                }
            }, 1, null)
        } catch (e: Exception) {
            Toast.makeText(this@CaptureActivity, "解析异常", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }

    }

    /**
     * Ends the scan with RESULT_OK and the given intent.
     */
    override fun finishWithResult(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * With mType "songshu" or "publish" the text goes back to the caller. With "home", text
     * starting with resultPrefix goes to the server and any other text opens the copy dialog, as
     * it does for every other mType. Each handled path returns true; any throwable shows a toast
     * and returns false.
     */
    private fun handleResult(result: String): Boolean {
        try {
            when (mType) {
                "songshu" -> {
                    returnWithResult(result)
                    return true
                }
                "publish" -> {
                    returnWithResult(result)
                    return true
                }
                "home" -> {
                    if (result.startsWith(resultPrefix)) {
                        requestWithResult(result)
                        return true
                    } else {
                        copyCommonResult(result)
                        return true
                    }

                }
                else -> {
                    copyCommonResult(result)
                    return true
                }
            }
        } catch (e: Throwable) {
            Toast.makeText(this, "无法操作解析结果", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
            return false
        }
    }

    /**
     * The text goes under "data" with result code 1006, not RESULT_OK, so the caller must check
     * for that code.
     */
    private fun returnWithResult(result: String) {
        val intent = Intent()
        intent.putExtra("data", result)
        setResult(1006, intent)
        finish()
    }

    /**
     * Shows the text with copy and retry buttons; copy puts it on the clipboard and finishes the
     * screen, and any dismissal of the dialog restarts preview and decoding through the dismiss
     * listener.
     */
    private fun copyCommonResult(result: String) {
        android.app.AlertDialog.Builder(this)
                .setMessage(result)
                .setTitle("扫码结果")
                .setPositiveButton("复制") { di, i ->
                    val clipboardManager = this@CaptureActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("", result)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(this@CaptureActivity, "复制成功", Toast.LENGTH_SHORT).show()
                    di.cancel()
                    this@CaptureActivity.finish()
                }
                .setNegativeButton("重试") { di, i ->
                    di?.dismiss()
                    restartPreview()
                }
                .create().apply {
                    setOnDismissListener {
                        restartPreview()
                    }
                }.show()
    }

    // Codes starting with this prefix are resolved by the server into an in-app route
    private val resultPrefix = "https://qrcode-share.example/channel/"
    /**
     * Shows progress and sends the code to the server. A successful reply navigates to the
     * returned path and closes the scanner; an unsuccessful reply or an error hides progress and
     * resumes scanning. The subscription is kept in disposables.
     */
    private fun requestWithResult(result: String) {
        showProgressDialog()
        val disposable = SCommonModel.qrDecoder(result).subscribe({
            if (it.success) {
                ARouterAgent.navigateByPathCode(it.url)
                finish()
            } else {
                restartPreview()
            }
            dismissProgressDialog()
        }, {
            dismissProgressDialog()
            restartPreview()
        })
        disposables?.add(disposable)
    }

    /**
     * Restarts the camera preview and, if a handler exists, asks it to resume decoding; called
     * after a dialog or a failed server lookup.
     */
    private fun restartPreview() {
        CameraManager.get().startPreview()
        handler?.restartPreviewAndDecode()
    }

    public override fun initData() {

    }

    enum class Source {
        GIVE_BOOK, COMMON
    }
}
