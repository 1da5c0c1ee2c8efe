/*
 * Lets the user pick a video from the gallery or record one, previews it, optionally attaches a
 * thank-you card image, then uploads the video and publishes a thank-video request for an order.
 * setViewsValue wires every control: the upload button opens a bottom popup whose gallery and
 * camera choices check a permission and start an activity for result. onActivityResult turns the
 * returned Uri into a VideoItem and shows the player. The card switcher loads card image keys once
 * into cardList. The confirm button fills the shared thankVideoReq, uploads the file and, only
 * after the upload completes, publishes the request; success closes the screen and posts an
 * OrderReloadEvent.
 */
package com.rendator.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.sobot.chat.utils.ToastUtil
import com.rendator.android.R
import com.rendator.android.adapter.video.ThankCardAdapter
import com.rendator.android.constant.PermissionConstant
import com.rendator.android.dialog.ProgressDialog
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.thank.ThankCardList
import com.rendator.android.netdata.thank.ThankVideoReq
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.permission.PermissionListener

import kotlinx.android.synthetic.main.activity_video_creation.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Opened through this router path; setViewsValue reads the order_id and topic_title extras that
 * callers pass.
 */
@Route(path = "/app/video_creation")
class VideoCreationActivity : BaseActivity() {
    companion object {
        /**
         * The two request codes let onActivityResult tell a gallery pick from a camera recording,
         * though both results are handled the same way.
         */
        private val REQUEST_VIDEO_CODE = 1002
        private val REQUEST_CAMERA_CODE = 1003
        /**
         * Holds the values read from one media store row plus a micro thumbnail; the thumbnail
         * bitmap is recycled when the user deletes the selected video.
         */
        class VideoItem(
                var id: Int?,
                var path: String?,
                var title: String?,
                var duration: Int?,
                var imageId: Int?,
                var size: Long?,
                var imagePath: String?,
                var bitmap: Bitmap?) {
        }
    }

    /**
     * Null means the cards have not been loaded yet, which is what makes the switcher fetch them;
     * its indices line up with the adapter's selectedIndex.
     */
    private var cardList: List<String>? = null

    private var orientationUtils: OrientationUtils? = null
    /**
     * Stays 0 until setViewsValue reads the intent extra, which yields -1 when the extra is
     * missing.
     */
    private var orderId = 0
    private var selectedVideoItem: VideoItem? = null
    private var topicTitle: String? = null
    /**
     * Built while orderId is still 0, so sendVideo writes orderId again before each send; videoUrl
     * is only filled in later by the upload's onNext callback.
     */
    private val thankVideoReq = ThankVideoReq("", "", orderId, "")


    /**
     * Dims the whole window behind the chooser popup (0.5 while it is shown, 1 again when it is
     * dismissed).
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha

        window.attributes = lp
    }

    /**
     * Both callbacks re-enable the switcher that the checked listener disabled while the request
     * was pending; a failure leaves cardList null, so switching on again retries the fetch.
     */
    private fun getThankCard() {
        ShareRequestManager.getMyCard("" + orderId, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Log.e("VideoCreationActivity", "$error_msg$statusCode")
                card_switcher.isEnabled = true
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val thankCardList = GsonManager.getModel<ThankCardList>(response, ThankCardList::class.java)
                // If the response has no imgs, cardList stays null and the adapter is updated with
                // null.
                cardList = thankCardList?.imgs
                val adapter = card_list_view.adapter as ThankCardAdapter
                adapter.update(cardList)
                card_switcher.isEnabled = true
            }

        })
    }

    private fun init() {
        val source1 = "file://" + selectedVideoItem?.path
        video_player.setUp(source1, true, selectedVideoItem?.title)


        //增加封面
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageBitmap(selectedVideoItem?.bitmap)
        video_player.thumbImageView = imageView
        //增加title
        video_player.titleTextView.visibility = View.VISIBLE

        video_player.titleTextView.visibility = View.GONE

        video_player.fullscreenButton.visibility = View.GONE
        video_player.backButton.visibility = View.GONE

        //设置旋转
        orientationUtils = OrientationUtils(this, video_player)

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        video_player.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                orientationUtils?.resolveByClick()
            }
        })

        //是否可以滑动调整
        video_player.setIsTouchWiget(true)
        //设置返回按键功能
        video_player.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    private fun readVideoFromCamera() {
        val camera = android.content.Intent("android.media.action.VIDEO_CAPTURE")

        // Quality 0 asks for low quality; the size limit is 1024 * 1024 * 10 = 10,485,760 bytes
        // and the duration limit is 10 seconds.
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
        camera.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024L * 1024L * 10L)
        camera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)

        startActivityForResult(camera, REQUEST_CAMERA_CODE)
    }

    private fun readVideoFromGallery() {
        val intent = android.content.Intent(
                android.content.Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, REQUEST_VIDEO_CODE)
    }

    /**
     * Reads only the first row of the query; returns null for a null Uri, an empty cursor or any
     * exception, such as a column that getColumnIndexOrThrow cannot find.
     */
    private fun readVideoFromUri(uri: Uri?): VideoItem? {
        if (uri == null) return null
        val resolver = contentResolver
        var videoItem: VideoItem? = null
        try {
            val cursor = resolver.query(uri, null, null, null, null)

            // use closes the cursor even when a column lookup throws.
            if (cursor != null) cursor.use {
                if (cursor.moveToFirst()) {

                    // Get the field values
                    val videoId = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val videoTitle: String = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
                    val videoPath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    val duration = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    val size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))

                    // imagePath and imageId come from the same DATA and _ID columns as videoPath
                    // and videoId.
                    val imagePath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    val imageId = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    val thumbnail = ThumbnailUtils.createVideoThumbnail(
                            imagePath, MediaStore.Video.Thumbnails.MICRO_KIND)

                    videoItem = VideoItem(videoId, videoPath, videoTitle, duration, imageId, size, imagePath, thumbnail)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast(this, getString(R.string.data_error_parse))
            // Returns the screen to its empty state; the null result then makes setupVideoView
            // return early.
            switchVideoViewState(false)
        }

        return videoItem
    }


    /**
     * Runs only from the upload's onComplete, so thankVideoReq already holds videoUrl.
     */
    private fun sendFeedBack() {
        ShareRequestManager.publishThankVideo(thankVideoReq).subscribe(

                { resp ->
                    Log.e(mRequestTag, "onnext ")
                },
                { e ->
                    Toast.makeText(this, e.message ?: "发送失败", Toast.LENGTH_SHORT).show()
                    Log.e(mRequestTag, "onerror ")
                    dismissProgressDialog()
                },
                {
                    Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show()
                    Log.e(mRequestTag, "onComplete ")
                    finish()
                    // Sent after finish so other screens reload the order that now has a thank
                    // video.
                    EventBus.getDefault().post(OrderReloadEvent("done"))
                }
        )
    }

    /**
     * it is the clicked confirm button, passed to the progress dialog listener.
     */
    private fun sendVideo(it: View) {
        if (TextUtils.isEmpty(selectedVideoItem?.path)) {
            ToastUtil.showToast(this, getString(R.string.select_video))
            return
        }
        thankVideoReq.topicAbstract = note_editor.text.toString()
        thankVideoReq.orderId = orderId
        val selectedIndex = (card_list_view.adapter as ThankCardAdapter).selectedIndex
        // Reset on every send so a card picked earlier is dropped once the switcher is off or
        // nothing is selected; for example, selectedIndex 2 with the switcher checked and cards
        // loaded sends cardList[2], while selectedIndex -1 sends an empty key.
        thankVideoReq.imgKey = ""
        if (selectedIndex != -1 && cardList != null) {
            if (card_switcher.isChecked)
                thankVideoReq.imgKey = cardList!![selectedIndex]
        }
        // The four callbacks are onNext, onError, onComplete and onSubscribe; the progress dialog
        // opens on subscribe and the error path dismisses it.
        ShareRequestManager.uploadVideo(selectedVideoItem?.path).subscribe(
                { uploadResp ->
                    Log.e(mRequestTag, "onnext ")
                    thankVideoReq.videoUrl = uploadResp.data.source_url
                },
                { e ->
                    Toast.makeText(this, e.message ?: "上传失败", Toast.LENGTH_SHORT).show()
                    Log.e(mRequestTag, "onerror ")
                    dismissProgressDialog()
                },
                {
                    Log.e(mRequestTag, "onComplete ")
                    // Publishing is chained here so the request is only sent after the upload has
                    // delivered its URL.
                    sendFeedBack()
                },
                {
                    showProgressDialog(ProgressDialog.DisposableListener(it))
                    Log.e(mRequestTag, "subscribe ")
                }
        )
    }


    /**
     * Does nothing when no video has been read, so a failed or empty pick leaves the view as it
     * is.
     */
    private fun setupVideoView() {
        if (selectedVideoItem == null) return

        switchVideoViewState(true)

        init()


    }

    /**
     * Shows either the player with its delete icon on a black frame, or the upload button on a
     * gray frame, never both.
     */
    private fun switchVideoViewState(isVideoSelected: Boolean) {
        if (isVideoSelected) {
            video_player.visibility = View.VISIBLE
            delete_video_icon.visibility = View.VISIBLE
            place_holder_view.setBackgroundResource(R.drawable.video_creation_frame_black_bg)
            upload_btn.visibility = View.GONE
        } else {

            video_player.visibility = View.GONE
            delete_video_icon.visibility = View.GONE
            place_holder_view.setBackgroundResource(R.drawable.video_creation_frame_gray_bg)
            upload_btn.visibility = View.VISIBLE
        }
    }

    override fun findViews() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_video_creation
    }

    override fun initData() {
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar(getString(R.string.send_thank_video))
    }

    /**
     * Results that are cancelled or carry other request codes return early and keep the current
     * selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_VIDEO_CODE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            selectedVideoItem = readVideoFromUri(uri)
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            selectedVideoItem = readVideoFromUri(uri)
        } else {
            // Skipping setupVideoView here also keeps the current player untouched.
            return
        }
        setupVideoView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by the player manager as the screen is destroyed.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()

    }

    /**
     * Playback pauses and resumes with the activity lifecycle.
     */
    override fun onPause() {
        super.onPause()
        video_player.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        video_player.onVideoResume()
    }

    override fun setViewsValue() {
        orderId = intent.getIntExtra("order_id", -1)
        topicTitle = intent.getStringExtra("topic_title")
        switchVideoViewState(false)

        // The popup is built on each tap, and its buttons each dismiss it.
        upload_btn.setOnClickListener {
            val inflate = LayoutInflater.from(this).inflate(R.layout.video_source_chooser_dialog, null)
            val window = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            inflate.findViewById<View>(R.id.gallery_btn).setOnClickListener {
                checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
                    override fun onGranted() {
                        readVideoFromGallery()
                    }

                    override fun onDenied() {
                        ToastUtil.showToast(this@VideoCreationActivity, getString(R.string.storage_denied))
                    }

                    override fun onNeedNotice(permission: String) {
                        TODO("not implemented")
                    }
                })
                // Dismissed as soon as the permission check starts, whatever its outcome.
                window.dismiss()
            }
            inflate.findViewById<View>(R.id.camera_btn).setOnClickListener {
                checkPermission(PermissionConstant.CAMERA, object : PermissionListener {
                    override fun onGranted() {
                        ToastUtil.showToast(this@VideoCreationActivity, "camera granted ")
                        readVideoFromCamera()
                    }

                    override fun onDenied() {
                        ToastUtil.showToast(this@VideoCreationActivity, "camera denied ")
                    }

                    override fun onNeedNotice(permission: String) {
                        TODO("not implemented")
                    }
                })
                window.dismiss()
            }
            inflate.findViewById<View>(R.id.cancel_btn).setOnClickListener {
                ToastUtil.showToast(this@VideoCreationActivity, "canceled ")
                window.dismiss()
            }
            window.animationStyle = R.style.create_video_PopupWindow_anim_style
            window.showAtLocation(root_view, Gravity.BOTTOM, 0, 0)
            // These flags are set after showAtLocation.
            window.isOutsideTouchable = false
            window.isFocusable = true
            backgroundAlpha(0.5f)
            // Restores full window opacity however the popup closes.
            window.setOnDismissListener { backgroundAlpha(1f) }

        }


        delete_video_icon.setOnClickListener {
            // Recycles the thumbnail before the reference is dropped, then releases the player so
            // the next selection is set up from scratch.
            selectedVideoItem?.bitmap?.recycle()
            selectedVideoItem = null
            switchVideoViewState(false)
            GSYVideoManager.releaseAllVideos()
            orientationUtils?.releaseListener()
        }

        // Starts empty; getThankCard fills it the first time the switcher is turned on.
        card_list_view.adapter = ThankCardAdapter(this, arrayListOf())
        card_list_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        card_switcher.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                if (cardList == null) {
                    // Disabled until getThankCard answers, so repeated toggling cannot start more
                    // than one request.
                    compoundButton.isEnabled = false
                    getThankCard()
                }
                card_list_view.visibility = View.VISIBLE
            } else {
                card_list_view.visibility = View.GONE
            }
        }
        confirm_send_btn.setOnClickListener {
            sendVideo(it)
        }
        // Shows the topic title passed in the intent, or nothing when that extra is missing.
        topic_text.text = topicTitle
    }
}
