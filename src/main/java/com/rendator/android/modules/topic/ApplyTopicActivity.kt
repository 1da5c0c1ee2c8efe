/*
 * Runs the screen where a user applies for a topic: it loads pre-order info for mTopicId, takes a
 * delivery address, a written reason and either up to nine images or one video, then submits an
 * ApplyReq. Picked or captured media flows through addImages, addImage or addVideo into the shared
 * publish lists, and the adapter is notified. uploadFile then fetches a COS token, builds a
 * service and starts a transfer task. The task's callbacks switch to the UI thread and set each
 * Media's state: 2 while uploading, 1 when done, -1 on failure. Submission waits until
 * mCosxmlUploadTasks is empty and every Media is in state 1. Subscriptions go into disposables,
 * and onDestroy cancels tasks still in flight.
 */
package com.rendator.android.modules.topic

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.app.DialogFragment
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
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
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.compose.adapter.PublishImageAdapter
import com.rendator.android.modules.compose.dialog.PublishImageDialog2
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.netdata.order.Address
import com.rendator.android.netdata.order.PreOrderInfoResp
import com.rendator.android.netdata.order.Topic
import com.rendator.android.netdata.publish.Media
import com.rendator.android.netdata.publish.Publish
import com.rendator.android.network.DownloadListener
import com.rendator.android.network.NetWorkInitiator
import com.rendator.android.network.RxUtils
import com.rendator.android.network.ShareCredentialProvider
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.OrderModel
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.ApplyReq
import com.rendator.android.network.req.PreOrderInfoReq
import com.rendator.android.third.SensorManager
import com.rendator.android.third.glide.Glide4Engine
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.permission.NormalPermissionListener
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.android.synthetic.main.activity_apply_topic.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast

/**
 * Opened through ARouter at this path; the topic id arrives as the "topic_id" extra and is copied
 * in by ApplyTopicActivity$$ARouter$$Autowired.
 */
@Route(path = "/app/topic_apply")
class ApplyTopicActivity : BaseActivity(), PublishImageAdapter.Callback, PublishImageDialog2.Callback,
        ICustomToolbarOnClick {

    /**
     * Filled from the "topic_id" extra by the injector; if it is null, both the pre-order request
     * and submission are skipped by the ?.run and ?.let guards.
     */
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String? = ""
    /**
     * Created just before a camera launch and read back in onActivityResult for both photo and
     * video capture; each launch overwrites it.
     */
    private var cameraImageFile: File? = null
    private var cameraImageUri: Uri? = null
    var mAdapter: PublishImageAdapter? = null
    /**
     * Comes from the pre-order response or from the address picker, and is required before
     * submitting; only user_address is sent in the request.
     */
    var mAddress: Address? = null
    /**
     * Null until the picker returns; until then the picker preselects the default address id, or
     * 0.
     */
    var mAddressId: Int? = null
    /**
     * Set only from the picker result, so the default-address sign stays hidden after a pre-order
     * load.
     */
    var mIsDefaultAdd: Boolean? = false

    /**
     * Request codes for the album and camera results; the address picker uses the literal 100, so
     * none of them collide.
     */
    companion object {
        private const val REQUEST_ALBUM = 1
        private const val REQUEST_CAMERA_IMAGE = 2
        private const val REQUEST_CAMERA_VIDEO = 3
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_apply_topic
    }

    override fun initTitleBar() {
        setToolbar(R.layout.toolbar_green, this)
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("订单确认", R.id.title)

        StatusBarUtil.setColor(this, R.drawable.main_index_bg)
    }

    override fun initData() {
    }

    override fun findViews() {
        // Starts the address list with type 2 for result code 100, which onActivityResult handles
        // first.
        mLlReceiver.setOnClickListener {
            ARouterAgent.build("/app/address_index")
                    .withInt("type", 2)
                    .withInt("selected_id", mAddressId ?: NetWorkInitiator.defaultAddress?.id ?: 0)
                    .navigation(this, 100)
            mTopicId?.run { SensorManager.orderConfirmAddress(this) }
        }

        // Fits the banner to the window width less 10dp per side at an 80:712 aspect; at 1080px
        // and 3x density: width 1020, height 1020*80/712 = 114 by integer division.
        val layoutParams = applyFlowIv.layoutParams
        layoutParams.width = Utils.getWindowWidth(this) - dip(10) * 2
        layoutParams.height = layoutParams.width * 80 / 712
        applyFlowIv.layoutParams = layoutParams

        // The checks run in order (address, non-empty reason, length, uploads finished), and the
        // first failing one toasts and stops.
        applyTv.setOnClickListener {
            if (null == mAddress) {
                toast("请选择地址")
                return@setOnClickListener
            }
            if (mInputEv.text.toString().isEmpty()) {
                toast("请输入申请理由~")
                return@setOnClickListener
            }

            // length counts UTF-16 chars, so fifteen Chinese characters pass.
            if (mInputEv.text.toString().length < 15) {
                toast("至少十五个字哦~")
                return@setOnClickListener
            }
            // A task stays in this list from creation until COS reports success or failure; media
            // not yet uploaded also blocks submission.
            if (mCosxmlUploadTasks.size > 0 || publish.images.any { it.state != 1 } ||
                    publish.videos.any { it.state != 1 }) {
                toast("还有图片/视频未上传完毕")
                return@setOnClickListener
            }
            // After a successful upload, url holds the remote address; only the first video is
            // sent, and images whose url is null are left out.
            val images = ArrayList<String>()
            var video: String? = null
            if (publish.videos.size > 0) {
                video = publish.videos[0].url
            }
            if (publish.images.size > 0) {
                publish.images.forEach {
                    it.url?.let { url -> images.add(url) }
                }
            }
            mTopicId?.let {
                val req = ApplyReq(it,
                        mInputEv.text.toString(),
                        mAddress?.user_address ?: "",
                        images,
                        video)

                // On success, the dialog closes and apply_success opens with applyId (0 when
                // null), then this screen finishes; on error the message is toasted.
                showProgressDialog()
                val disposable = OrderModel.applyTopic(req)
                        .subscribe(
                                {
                                    dismissProgressDialog()
                                    ARouterAgent.build("/app/apply_success")
                                            .withInt("applyId", it.applyId ?: 0).navigation()
                                    finish()
                                },
                                object : ThrowableConsumer() {
                                    override fun accept(msg: String) {
                                        dismissProgressDialog()
                                        toast(msg)
                                    }
                                })
                disposables?.add(disposable)
            }
        }
        // Four columns; the cell size is (width - 40dp) / 4, so 1080px at 3x gives (1080 - 120) /
        // 4 = 240px.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        imageSize = (Utils.getWindowWidth(this) - dip(40)) / 4

        // The adapter gets the publish lists themselves, so later appends show up after a notify
        // call with no new data passed.
        mAdapter = PublishImageAdapter(this, publish.videos, publish.images, imageSize, "apply")
        recyclerView.adapter = mAdapter
        mAdapter?.callback = this
    }

    override fun setViewsValue() {
        // Errors are swallowed, so on failure the address and topic views keep their layout
        // defaults.
        mTopicId?.run {
            val preOrderDisposable = OrderModel.getPreOrderInfo(PreOrderInfoReq(this))
                    .subscribe(
                            { dealPreOrderInfo(it) },
                            object : ThrowableConsumer() {
                                override fun accept(msg: String) {
                                }

                            })
            disposables?.add(preOrderDisposable)
        }
    }

    private fun dealPreOrderInfo(resp: PreOrderInfoResp) {
        resp.address?.let {
            mAddress = it
            updateAddressView()
        }

        resp.topic?.let { updateTopicView(it) }
    }

    /**
     * Shows the name followed by two spaces and the phone; the default sign follows mIsDefaultAdd.
     */
    private fun updateAddressView() {
        mAddress?.let {
            mTvName.text = it.user_realname
            mTvName.append("  " + it.user_cell)
            mTvAddress.text = it.user_address
            mTvAddress.visibility = View.VISIBLE
            address_icon.visibility = View.GONE
        }

        mIsDefaultAdd?.let {
            if (it) {
                default_address_sign.visibility = View.VISIBLE
            } else {
                default_address_sign.visibility = View.GONE
            }
        }
    }

    private fun updateTopicView(topic: Topic) {
        GlideApp.with(this).load(topic.firstpic).into(mTopicPic)
        mTopicTitle.text = topic.topic_title
        mTvCost.text = topic.order_price.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Address picker result: a null bean is replaced by an empty AddressBean, so empty fields
        // trigger the toasts below; the view is refreshed either way.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            var addressBean = AddressIndexActivity.getAddress(data)
            if (addressBean == null) {
                addressBean = AddressBean()
            }
            if (mAddress == null) {
                mAddress = Address()
            }
            mAddress?.user_realname = addressBean.name
            mAddress?.user_cell = addressBean.tel.toString() + ""
            mAddress?.user_address = addressBean.addressIntegrated
            mIsDefaultAdd = addressBean.defaultX == 1
            mAddressId = addressBean.id
            when {
                // when stops at the first empty field, so an empty name and phone toast only about
                // the name.
                TextUtils.isEmpty(mAddress?.user_realname) -> toast("姓名不能为空")
                TextUtils.isEmpty(mAddress?.user_cell) -> toast("电话号码不能为空")
                TextUtils.isEmpty(mAddress?.user_address) -> toast("地址不能为空")
            }
            updateAddressView()
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_ALBUM -> {
                    dismissDialog("image")
                    val path = Matisse.obtainPathResult(data)
                    // The media kind is taken from the first selected item's Uri string alone; a
                    // video branch adds only path[0].
                    val mimeType = Matisse.obtainResult(data)[0].toString()
                    if (mimeType.contains("video")) {
                        addVideo(path[0])
                    } else {
                        addImages(path)
                    }
                }
                REQUEST_CAMERA_IMAGE -> {
                    // Both camera branches read the same cameraImageFile, which openCamera set for
                    // this capture.
                    cameraImageFile?.absolutePath?.run {
                        addImage(this)
                    }
                    dismissDialog("image")
                }
                REQUEST_CAMERA_VIDEO -> {
                    cameraImageFile?.absolutePath?.run {
                        addVideo(this)
                    }
                    dismissDialog("image")
                }
            }
        }
    }

    override fun onLinkClick() {
    }

    /**
     * Stops when a video or nine images are present; otherwise shows the picker dialog under the
     * "image" tag that dismissDialog looks up.
     */
    override fun onAddClick() {
        if (imageFull()) return
        PublishImageDialog2.newInstance().show(supportFragmentManager, "image")
    }

    override fun onImageLongClick(viewHolder: PublishImageAdapter.ViewHolder) {
    }

    /**
     * Re-sends media.url as the local path, with type 2 uploaded as mp4 and everything else as
     * jpg; the listener updates the same Media and redraws the given index.
     */
    override fun reUpload(index: Int, media: Media) {
        val type = if (media.type == 2) "mp4" else "jpg"
        uploadFile(media.url, type, object : DownloadListener {
            override fun onFail(msg: String) {
                media.state = -1
                mAdapter?.notifyItemChanged(index)
            }

            override fun onProgress(progress: Int) {
                media.state = 2
                media.progress = progress
                // The "progress" payload lets the adapter do a partial rebind instead of a full
                // one.
                mAdapter?.notifyItemChanged(index, "progress")

            }

            override fun onSuccess(url: String) {
                media.url = url
                media.state = 1
                mAdapter?.notifyItemChanged(index)
            }
        })
    }

    override fun removeMedia(index: Int, media: Media) {
    }

    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> finish()
        }
    }


    /**
     * The media lists shared by the adapter, the limit checks and the request built on submission.
     */
    private val publish = Publish()

    /**
     * -1 until findViews computes the grid cell size.
     */
    var imageSize: Int = -1

    /**
     * Copy-on-write because the COS callbacks remove tasks off the UI thread, while the submit
     * check reads the size and onDestroy iterates.
     */
    private val mCosxmlUploadTasks: MutableList<COSXMLUploadTask> by lazy {
        CopyOnWriteArrayList<COSXMLUploadTask>()
    }


    /**
     * True when one video or nine images already exist; it also closes the picker dialog and shows
     * the notice.
     */
    private fun imageFull(): Boolean {
        if (publish.videos.size == 1) {
            dismissDialog("image")
            imageVideoNotice()
            return true
        }

        if (publish.images.size >= 9) {
            dismissDialog("image")
            imageVideoNotice()
            return true
        }
        return false
    }

    /**
     * Keeps images and videos exclusive: any existing video blocks further media.
     */
    private fun isHaveVideo(): Boolean {
        if (publish.videos.isNotEmpty()) {
            dismissDialog("image")
            imageVideoNotice()
            return true
        }
        return false
    }

    /**
     * Blocks video capture when any image exists.
     */
    private fun isHaveImage(): Boolean {
        if (publish.images.isNotEmpty()) {
            dismissDialog("image")
            imageVideoNotice()
            return true
        }
        return false
    }

    /**
     * Allows at most one video; in the video capture path it runs only after isHaveImage returned
     * false.
     */
    private fun videoFull(): Boolean {
        if (publish.videos.isNotEmpty()) {
            dismissDialog("image")
            toast("最多只能选择 1 个视频") //最多选择一个视频
            return true
        }
        return false
    }

    private fun imageVideoNotice() {
        alert {
            title = "提示"
            message = "图片和视频只能上传一种，请删除后再上传"
            positiveButton("好的") {
                it.dismiss()
            }
        }.show()
    }

    /**
     * The album needs storage permission; on denial, isAlertNotice is called after the toast.
     */
    override fun openAlbumImageWithPermission() {
        checkPermission(PermissionConstant.STORAGE, object : NormalPermissionListener(this) {
            override fun onGranted() {
                openAlbum()
            }

            override fun onDenied() {
                toast("请前往设置打开存储权限")
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })
    }

    override fun openCameraImageWithPermission() {
        checkPermission(PermissionConstant.CAMERA, object : NormalPermissionListener(this) {
            override fun onDenied() {
                toast("请前往设置打开相机权限")
                isAlertNotice(PermissionConstant.CAMERA)
            }

            override fun onGranted() {
                // A photo is refused when a video exists; openCamera also checks the nine-image
                // limit.
                if (isHaveVideo()) return
                openCamera(MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_CAMERA_IMAGE)
            }
        })
    }

    override fun openCameraVideoWithPermission() {
        checkPermission(PermissionConstant.CAMERA, object : NormalPermissionListener(this) {
            override fun onDenied() {
                toast("请前往设置打开相机权限")
                isAlertNotice(PermissionConstant.CAMERA)
            }

            override fun onGranted() {
                // Video capture is refused when any image or a video already exists.
                if (isHaveImage() || videoFull()) return
                openCamera(MediaStore.ACTION_VIDEO_CAPTURE, REQUEST_CAMERA_VIDEO)
            }
        })
    }

    /**
     * With no images, all media types are allowed, up to 9 images or 1 video; with e.g. 3 images,
     * only images are allowed, at most 9 - 3 = 6.
     */
    private fun openAlbum() {
        if (imageFull()) return
        var openVideo = true
        if (publish.images.size > 0) openVideo = false  // 打开图片
        if (isHaveVideo()) return

        val builder: SelectionCreator
        if (openVideo) {
            builder = Matisse.from(this)
                    .choose(MimeType.ofAll())
                    .maxSelectablePerMediaType(9 - publish.images.size, 1)
        } else {
            builder = Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .maxSelectable(9 - publish.images.size)
        }
        // showSingleMediaType keeps the picker to one media type per session.
        builder.showSingleMediaType(true)
                .countable(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .forResult(REQUEST_ALBUM)
    }

    private fun openCamera(cameraAction: String, requestCode: Int) {
        if (imageFull()) return
        val file = createImgFile(folderName = "camera", action = cameraAction)
        cameraImageFile = file
        cameraImageUri = if (Build.VERSION.SDK_INT >= 24)
            FileProvider.getUriForFile(this, packageName + ".provider", file)
        else
            Uri.fromFile(file)

        val cameraIntent = Intent(cameraAction)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        startActivityForResult(cameraIntent, requestCode)
    }

    /**
     * Makes a single-level "camera" folder in the external cache and names the file by millisecond
     * timestamp, with .mp4 for video capture and .jpg otherwise.
     */
    private fun createImgFile(folderName: String, action: String): File {
        val tempFile = File(Utils.getApp().externalCacheDir, folderName)
        if (!tempFile.exists() || !tempFile.isDirectory) {
            tempFile.mkdir()
        }

        val suffix = when (action) {
            MediaStore.ACTION_VIDEO_CAPTURE -> ".mp4"
            else -> ".jpg"
        }

        val imgFile = File(tempFile, System.currentTimeMillis().toString() + suffix)
        if (!imgFile.exists() || !imgFile.isFile) {
            imgFile.createNewFile()
        }
        return imgFile
    }

    /**
     * The base index is taken before appending: with 0 videos, 2 images and 3 new paths, positions
     * are 2+1+0 = 3, then 4 and 5.
     */
    private fun addImages(paths: List<String>) {
        val index = publish.videos.size + publish.images.size + 1
        paths.forEachIndexed { i, url ->
            val media = Media(url, 1)
            publish.images.add(media)
            // Each listener captures its own position, so its progress and result redraw only that
            // cell.
            val position = i + index
            mAdapter?.notifyItemInserted(position)
            uploadFile(url, "jpg", object : DownloadListener {
                override fun onFail(msg: String) {
                    media.state = -1
                    mAdapter?.notifyItemChanged(position)
                }

                override fun onProgress(progress: Int) {
                    media.state = 2
                    media.progress = progress
                    mAdapter?.notifyItemChanged(position, "progress")
                }

                override fun onSuccess(path: String) {
                    media.url = path
                    media.state = 1
                    mAdapter?.notifyItemChanged(position)
                }
            })
        }
    }


    /**
     * The position is the new video count, so the first video notifies position 1.
     */
    private fun addVideo(path: String) {
        val media = Media(path, 2)
        publish.videos.add(media)
        val position = publish.videos.size

        mAdapter?.notifyItemInserted(position)

        uploadFile(path, "mp4", object : DownloadListener {
            override fun onFail(msg: String) {
                media.state = -1
                mAdapter?.notifyItemChanged(position)
            }

            override fun onProgress(progress: Int) {
                media.state = 2
                media.progress = progress
                mAdapter?.notifyItemChanged(position, "progress")
            }

            override fun onSuccess(path: String) {
                media.url = path
                media.state = 1
                mAdapter?.notifyItemChanged(position)
            }
        })
    }

    /**
     * Computed after the append, so the position is the adapter's new last index.
     */
    private fun addImage(path: String) {
        val media = Media(path, 1)
        publish.images.add(media)
        val position = mAdapter!!.itemCount - 1
        mAdapter?.notifyItemInserted(position)
        uploadFile(path, "jpg", object : DownloadListener {
            override fun onFail(msg: String) {
                media.state = -1
                mAdapter?.notifyItemChanged(position)
            }

            override fun onProgress(progress: Int) {
                media.state = 2
                media.progress = progress
                mAdapter?.notifyItemChanged(position, "progress")
            }

            override fun onSuccess(path: String) {
                media.url = path
                media.state = 1
                mAdapter?.notifyItemChanged(position)
            }
        })
    }

    /**
     * The object key is "/" + user id + "_" + nextKeyTime, plus "." + suffix when the suffix is
     * non-empty, e.g. ending in ".jpg".
     */
    private fun uploadFile(path: String?, suffix: String?, downloadListener: DownloadListener?) {
        val builder = StringBuilder("/" + DataCenter.getUserId() + "_" + SCommonModel.nextKeyTime())
        if (!TextUtils.isEmpty(suffix)) {
            builder.append(".")
            builder.append(suffix)
        }
        val disposable = SCommonModel.getCosToken().compose(RxUtils.checkoutThread())
                .map { token ->
                    val cosXmlServiceConfig = CosXmlServiceConfig.Builder()
                            .setAppidAndRegion("COS_APP_ID", "ap-shanghai")
                            .setDebuggable(true)
                            .builder()

                    // A new service is built for each upload, with credentials from the token just
                    // fetched.
                    val cosXmlService = CosXmlSimpleService(ShareApplicationLike.getInstance().application,
                            cosXmlServiceConfig,
                            ShareCredentialProvider(token))
                    cosXmlService
                }.subscribe(
                        {
                            // The upload division is set to 1024*1024*100 = 104,857,600 bytes.
                            val transferConfig = TransferConfig.Builder()
                                    .setDivisionForUpload(1024 * 1024 * 100L)
                                    .build()
                            val transferManager = TransferManager(it, transferConfig)

                            // Uploads to the "static" bucket under the built key; the null upload
                            // id starts a new transfer.
                            val cosxmlUploadTask = transferManager.upload("static",
                                    builder.toString(),
                                    path,
                                    null)
                            // The task is tracked from here until a result callback removes it,
                            // which is what makes the submit check wait.
                            mCosxmlUploadTasks.add(cosxmlUploadTask)
                            cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                                    mCosxmlUploadTasks.remove(cosxmlUploadTask)
                                    runOnUiThread {
                                        downloadListener?.onSuccess("http://" + result?.accessUrl)
                                    }
                                }

                                override fun onFail(request: CosXmlRequest?,
                                                    exception: CosXmlClientException?,
                                                    serviceException: CosXmlServiceException?) {
                                    mCosxmlUploadTasks.remove(cosxmlUploadTask)
                                    runOnUiThread {
                                        // An empty message is passed; the listeners here only mark
                                        // the Media failed.
                                        downloadListener?.onFail("")
                                    }
                                }
                            })

                            cosxmlUploadTask.setCosXmlProgressListener(object : CosXmlProgressListener {
                                override fun onProgress(complete: Long, target: Long) {
                                    // Integer percent: 512 of 2048 bytes gives 25.
                                    val progress = (complete * 100 / target).toInt()
                                    Logger.d("publish", "upload:$progress")
                                    runOnUiThread {
                                        downloadListener?.onProgress(progress)
                                    }

                                }
                            })
                        },
                        {
                            // A token error never creates a task, so only the Media state set by
                            // onFail blocks submission.
                            downloadListener?.onFail("")
                        })

        disposables?.add(disposable)
    }

    override fun onDestroy() {
        // Cancels in-flight uploads before teardown so their callbacks stop firing at a destroyed
        // activity.
        mCosxmlUploadTasks.forEach { it.cancel() }
        super.onDestroy()
    }

    /**
     * Does nothing when no fragment has the tag or it is not a DialogFragment.
     */
    private fun dismissDialog(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment is DialogFragment) fragment.dismiss()
    }
}
