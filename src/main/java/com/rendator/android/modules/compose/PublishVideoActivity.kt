/*
 * Screen for publishing a thank-you post for an order, either as an original post built from
 * picked or captured media with text and hashtags, or from a server-supplied template. On start
 * the presenter fetches card data: its hashtag is pre-added and its templates fill a horizontal
 * list, and a template click switches which editor is visible and sets mTemplateId. Media enters
 * the shared mVideos and mImages lists through album or camera results in onActivityResult, and
 * the adapter and drag helper read and reorder those same lists. The send button uploads any local
 * files with RxJava and then hands a PublishTksReq to the presenter. The presenter's success or
 * failure callback shows a dialog or logs a stat event, and onDismiss finally logs success, posts
 * reload events and closes the screen.
 */
package com.rendator.android.modules.compose

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.compose.adapter.PublishImageAdapter2
import com.rendator.android.modules.compose.adapter.ThxTemplateAdapter
import com.rendator.android.modules.compose.contract.VideoCreationContract
import com.rendator.android.modules.compose.dialog.PublishImageDialog2
import com.rendator.android.modules.compose.dialog.UploadVideoSuccessDialog
import com.rendator.android.modules.compose.presenter.VideoCreationPresenter
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.netdata.publish.Media
import com.rendator.android.netdata.thank.GetTksCardListResp
import com.rendator.android.netdata.thank.ThxTemplateBean
import com.rendator.android.netdata.thank.ThxVideoResp
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.PublishTksReq
import com.rendator.android.third.glide.Glide4Engine
import com.rendator.android.ui.widgt.HashTagViewOfTksVideo
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.permission.NormalPermissionListener
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Collections

import kotlinx.android.synthetic.main.activity_publish_video.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip

@Route(path = "/app/publish_video_new")
class PublishVideoActivity : MVPActivity<VideoCreationPresenter>(),
    DialogInterface.OnDismissListener, ThxTemplateAdapter.TemplateClickCallback,
    VideoCreationContract.View, PublishImageDialog2.Callback {

    override fun getContentViewId() = R.layout.activity_publish_video

    override fun initData() {
    }

    override fun createPresenter() = VideoCreationPresenter(this, disposables)

    override fun initTitleBar() {
        // Colors the status bar charcoal, with gray as the second drawable and dark status icons.
        UltimateBar.with(this).statusDrawable(ColorDrawable(ContextCompat.getColor(this,R.color.colorCharcoal))).statusDrawable2(ColorDrawable(Color.GRAY)).statusDark(true).create().drawableBar()

        setToolbar(R.layout.custom_thx_video_toolbar, object :ICustomToolbarOnClick{
            override fun customToolbarOnClick(itemId: Int) {
                when (itemId) {
                    R.id.back -> {
                        finish()
                    }
                }
            }
        })
        // The back id is registered with the toolbar, and the listener above finishes the activity
        // for it.
        mCustomToolbar?.setItemOnClick(R.id.back)
    }


    /**
     * Request codes keep the four startActivityForResult flows apart in onActivityResult; album
     * picks come back on this one.
     */
    private val REQUEST_ALBUM = 1

    private val REQUEST_CAMERA_IMAGE = 2

    private val REQUEST_CAMERA_VIDEO = 3

    private val REQUEST_CODE_HASHTAG = 6

    /**
     * File the camera writes into. openCamera sets it before launching and the camera result reads
     * it back, so only one capture is tracked at a time.
     */
    private var cameraImageFile: File? = null

    /**
     * URI handed to the camera as EXTRA_OUTPUT for cameraImageFile.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Hashtag strings as shown, including the surrounding # on the server-supplied tag. The add
     * button caps the list at three, and on send the tags are joined without # into req.hashTags.
     */
    val mHashTagList: ArrayList<String> by lazy { arrayListOf<String>() }

    /**
     * At most one picked or recorded video. The adapter, the drag callback and the uploads all
     * index into this list.
     */
    private val mVideos: MutableList<Media> by lazy { arrayListOf<Media>() }

    /**
     * Picked or captured images in display order. Drag moves reorder this list, and a successful
     * upload rewrites each entry's url and state in place.
     */
    private val mImages: MutableList<Media> by lazy { arrayListOf<Media>() }


    /**
     * Built over the same two list instances, so new media shows up by adding to those lists and
     * calling notifyDataSetChanged.
     */
    private val mAdapter: PublishImageAdapter2 by lazy {
        PublishImageAdapter2(
                this,
                mVideos,
                mImages
        )
    }

    /**
     * Drives image reordering; drags are started only by hand from onImageLongClick.
     */
    private val mVideoTouchHelper: ItemTouchHelper by lazy { ItemTouchHelper(ImageTouchHelperCallback()) }

    /**
     * Filled by the router from the order_id extra and empty if that extra is absent. It goes into
     * every PublishTksReq and both stat events.
     */
    @Autowired(name = "order_id")
    @JvmField
    var mOrderId: String = ""

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String = ""

    @Autowired(name = "topic_title")
    @JvmField
    var mTopicTitle: String = ""

    /**
     * Index of the image whose upload result arrives next; reset on each image-upload
     * subscription.
     */
    private var mImagePosition = 0

    override fun findViews() {

        // Limits tags to three, counting the pre-added server tag. The add-hashtag screen gets the
        // current list and answers on REQUEST_CODE_HASHTAG.
        mTvTagAdd.setOnClickListener {
            if (mHashTagList.size >= 3) {
                Toast.makeText(this, "最多只能添加三个标签", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            ARouterAgent.build("/app/publish_add_hashtag")
                .withStringArrayList("tag_titles", mHashTagList)
                .withInt("sourceType", 1)
                .navigation(this, REQUEST_CODE_HASHTAG)
        }
        mRvVideo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mAdapter.callback = object : PublishImageAdapter2.Callback {
            override fun onAddClick() {
                // Stops before asking for permissions once nine media items are held.
                if (imageFull()) return
                // Camera and storage are requested together, and the source dialog opens only if
                // both are granted. The subscription is kept in disposables.
                disposables?.add(RxPermissions(this@PublishVideoActivity)
                    .request(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it) {
                            PublishImageDialog2.newInstance("怎么发布视频？")
                                .show(supportFragmentManager, "image")
                        } else {
                            Toast.makeText(
                                this@PublishVideoActivity,
                                "请开启相机和文件读取权限",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            }

            override fun onImageLongClick(viewHolder: PublishImageAdapter2.ViewHolder) {
                // Adapter positions 0 to mVideos.size are not images (see onMove), so only image
                // rows can start a drag; with one video, position 2 is the first draggable row.
                if (viewHolder.adapterPosition >= mVideos.size + 1) {
                    mVideoTouchHelper.startDrag(viewHolder)
                }
            }

            override fun removeMedia(index: Int, media: Media) {

            }

        }

        mRvVideo.adapter = mAdapter
        mVideoTouchHelper.attachToRecyclerView(mRvVideo)

        // A non-empty mTemplateId, set by a template click, routes to the template publish;
        // otherwise local media is uploaded first.
        mSendThx.setOnClickListener {
            if (mTemplateId != null && mTemplateId!!.isNotEmpty()){
                uploadTemplateVideo()
            }else{
                uploadCreateVideo()
            }
        }

        mThxTip.setOnClickListener{
            // 感谢提示
            ARouterAgent.build("/app/imageview")
                .withString("url", "https://images.example/8209d090fe4d411454abccc66b53b7d4.gif")
                .withString("title", "")
                .withBoolean("fit_image",false)
                .navigation()
        }

        // Shows the remaining characters out of 200, counted on the trimmed text and prefixed with
        // a minimum-length hint below 5. For example, 3 characters give the hint plus 197 / 200,
        // and 10 characters give 190 / 200.
        mEtTks.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val count = s.toString().trim().length
                if (count < 5) {
                    mTvCount.text = "最少5个字的感谢，" + (200 - count) + " / 200"
                } else {
                    mTvCount.text = (200 - count).toString() + " / 200"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Same counter for the template editor's text.
        mTemplateEtTks.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val count = s.toString().trim().length
                if (count < 5) {
                    mTemplateTvCount.text = "最少5个字的感谢，" + (200 - count) + " / 200"
                } else {
                    mTemplateTvCount.text = (200 - count).toString() + " / 200"
                }
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun setViewsValue() {
        // Starts the card-list request; its result arrives in setThsCardListSuccess.
        presenter.getTksCardList()
    }
    override fun getTksCardListSuccess(imgs: java.util.ArrayList<String>){
    }

    private var mTemplateId: String? = null
    /**
     * Pre-adds the server hashtag wrapped as #tag# with isDelete false, and builds the template
     * list only when templates are present.
     */
    override fun setThsCardListSuccess(bean: GetTksCardListResp){
        if (!TextUtils.isEmpty(bean.thxHashTag)) {
            addHashTag("#${bean.thxHashTag}#",false)
        }
        if (bean.templateList.isNotEmpty()) {
            mThxTemplateList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mThxTemplateList.addItemDecoration(SpaceItemDecorationUtil.getHeadSpaceItemDecoration(dip(15),0,dip(10f),0))
            val adapter = ThxTemplateAdapter(this, bean.templateList,this)
            mThxTemplateList.adapter = adapter
        }
    }

    /**
     * Switches editors by template. An empty id or type original shows the original editor, type
     * video plays templateUrl with the screenshot as thumbnail, and any other type shows
     * templateUrl as an image card. mTemplateId takes the clicked id in every case, and that value
     * decides the send path.
     */
    override fun callback(templateBean: ThxTemplateBean,position : Int) {
        mTemplateId = templateBean.templateId
        if (templateBean.templateId.isNotEmpty() && "original" != templateBean.type){
            // video or img
            createVideoView.visibility = View.GONE
            templateView.visibility = View.VISIBLE
            if ("video" == templateBean.type) {
                // video
                mVideoView.visibility = View.VISIBLE
                mCardIv.visibility = View.GONE
                // 显示视频
                val img = ImageView(this)
                img.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideApp.with(this).load(templateBean.screenshot).into(img)
                mPlayerView.setThumbImageView(img)
                mPlayerView.setUp(templateBean.templateUrl,true,"")
                mPlayerView.backButton?.visibility = View.GONE
                mThankType = "模版视频"
            } else {
                // img
                mVideoView.visibility = View.GONE
                mCardIv.visibility = View.VISIBLE
                GlideApp.with(this).load(templateBean.templateUrl).into(mCardIv)
                mThankType = "模版卡片"
            }
        }else{
            // original
            createVideoView.visibility = View.VISIBLE
            templateView.visibility = View.GONE
            mThankType = "原创"
        }
    }

    /**
     * Label for the kind of publish, sent as thank_type in both stat events; it starts as the
     * original kind.
     */
    private var mThankType = "原创"

    override fun publishTksSuccess(thxVideoResp: ThxVideoResp) {
        // Only shows the success dialog; the success stat, the reload events and finish happen in
        // onDismiss.
        UploadVideoSuccessDialog.newInstance(thxVideoResp.msg).show(supportFragmentManager,"success")
    }

    override fun publishFailed() {
        // Logs the same event as onDismiss, but with thank_result false.
        StatAgent.logEvent("app_thankvideo", BundleBuilder.newBuilder()
            .put("thank_type", mThankType)
            .put("thank_result",false)
            .put("topic_id", mTopicId)
            .put("order_id", mOrderId)
            .put("topic_name", mTopicTitle)
            .build())
    }

    /**
     * Ignores null or empty tags; otherwise it adds the tag to both mHashTagList and the flow
     * layout. isDelete is passed to the chip view. If that view has a delete icon, its click
     * removes both the chip and the exact string.
     */
    private fun addHashTag(hashTag: String?, isDelete: Boolean? = true) {
        if (TextUtils.isEmpty(hashTag)) {
            return
        }
        if (hashTag != null) {
            mHashTagList.add(hashTag)
        }
        val hashtagLayout = HashTagViewOfTksVideo(this ,hashTag ?: "", isDelete)
        mFlowLayout.addView(hashtagLayout)

        hashtagLayout.iv_delete?.setOnClickListener {
            mFlowLayout.removeView(hashtagLayout)
            mHashTagList.remove(hashTag)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_ALBUM) {
            // 处理相册
            dismissDialog("image")
            val list = Matisse.obtainPathResult(data)
            // The first chosen URI decides the kind. If its string contains video, only list[0] is
            // added, as kind 2; otherwise every path is added as an image of kind 1.
            val firstUri = Matisse.obtainResult(data)[0].toString()
            if (firstUri.contains("video")) {
                mVideos.add(Media(list[0], 2))
            } else {
                list.forEach { mImages.add(Media(it, 1)) }
            }
            mAdapter.notifyDataSetChanged()
        } else if (requestCode == REQUEST_CAMERA_IMAGE) {
            // Camera results carry no path in data, so the file prepared by openCamera is read
            // back instead.
            cameraImageFile?.absolutePath?.let { mImages.add(Media(it, 1)) }
            dismissDialog("image")
            mAdapter.notifyDataSetChanged()
        } else if (requestCode == REQUEST_CAMERA_VIDEO) {
            cameraImageFile?.absolutePath?.let { mVideos.add(Media(it,2)) }
            dismissDialog("image")
            mAdapter.notifyDataSetChanged()
        } else if (requestCode == REQUEST_CODE_HASHTAG) {
            // The add-hashtag screen returns a HashTag parcelable under tag_title. Its name is
            // added with isDelete left at its default of true.
            val hashTag = getTag(data)
            addHashTag(hashTag?.name)
        }
    }

    fun getTag(data: Intent?): HashTag? {
        return data?.getParcelableExtra<HashTag>("tag_title") as HashTag?
    }

    /**
     * Returns true once videos and images together reach nine, after closing the source dialog and
     * showing a toast; for example, one video plus eight images is full.
     */
    private fun imageFull(): Boolean {
        return if (mVideos.size + mImages.size >= 9) {
            dismissDialog("image")
            Toast.makeText(this, "最多只能选择 9 张图片", Toast.LENGTH_SHORT).show()
            true
        } else {
            false
        }
    }

    /**
     * Allows a single video: any existing one blocks recording another.
     */
    private fun videoFull(): Boolean {
        return if (mVideos.isNotEmpty()) {
            dismissDialog("image")
            Toast.makeText(this, "最多只能选择 1 个视频", Toast.LENGTH_SHORT).show()
            true
        } else {
            false
        }
    }

    override fun openAlbumImageWithPermission() {
        // The storage permission is checked before the album opens. On denial a toast points to
        // settings and isAlertNotice is called with the storage constant.
        checkPermission(PermissionConstant.STORAGE,object : NormalPermissionListener(this){
            override fun onGranted() {
                openAlbum()
            }

            override fun onDenied() {
                Toast.makeText(this@PublishVideoActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })
    }

    override fun openCameraImageWithPermission() {
        checkPermission(PermissionConstant.CAMERA,object : NormalPermissionListener(this){
            override fun onDenied() {
                Toast.makeText(this@PublishVideoActivity, "请前往设置打开相机权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.CAMERA)
            }

            override fun onGranted() {
                openCamera(MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_CAMERA_IMAGE)
            }
        })
    }

    override fun openCameraVideoWithPermission() {
        checkPermission(PermissionConstant.CAMERA,object : NormalPermissionListener(this){
            override fun onDenied() {
                Toast.makeText(this@PublishVideoActivity, "请前往设置打开相机权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.CAMERA)
            }

            override fun onGranted() {
                // Checks the one-video limit first; openCamera then checks the nine-item total.
                if (videoFull()) return
                openCamera(MediaStore.ACTION_VIDEO_CAPTURE, REQUEST_CAMERA_VIDEO)
            }
        })
    }

    private fun openAlbum() {
        if (imageFull()) return
        // With no video, any media type can be picked: up to 9 minus the current images, or one
        // video. With a video present, only images can be picked, with one slot fewer. For
        // example, 3 images and no video allow 6 images or 1 video, while 3 images plus a video
        // allow 5 images.
        val choose = if (mVideos.isEmpty()) {
            Matisse.from(this)
                .choose(MimeType.ofAll())
                .maxSelectablePerMediaType(9 - mImages.size, 1)

        } else {
            Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectablePerMediaType(9 - 1 - mImages.size, 1)
        }
        // The picker's result comes back through onActivityResult on REQUEST_ALBUM.
        choose.showSingleMediaType(true)
            .countable(true)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_ALBUM)
    }

    /**
     * Prepares a cache file and remembers it in cameraImageFile for the result, then launches the
     * capture action with that file as output.
     */
    private fun openCamera(action: String, requestCode: Int) {
        if (imageFull()) return

        val cameraFile = createImgFile("camera", action)
        cameraImageFile = cameraFile
        // From API 24, plain file URIs can't be passed to other apps, so a FileProvider content
        // URI is used instead. Its authority, packageName plus .provider, must match the provider
        // declared in the manifest.
        val cameraUri =
            if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(
                this,
                this.packageName + ".provider",
                cameraFile
            ) else Uri.fromFile(cameraFile)
        cameraImageUri = cameraUri

        val intent = Intent(action)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        startActivityForResult(intent, requestCode)
    }

    /**
     * 创建图片文件
     */
    private fun createImgFile(folderName: String, action: String): File {
        // Files go in the named folder under the app's external cache. Each is named by the
        // current milliseconds, with .mp4 for video capture and .jpg for any other action.
        val externalCacheDir = Utils.getApp().externalCacheDir
        val folder = File(externalCacheDir, folderName)
        if (!folder.exists() || !folder.isDirectory) {
            folder.mkdir()
        }
        val fileName =
            System.currentTimeMillis().toString() + if (MediaStore.ACTION_VIDEO_CAPTURE != action) {
                ".jpg"
            } else {
                ".mp4"
            }
        val cameraFile = File(folder, fileName)
        if (!cameraFile.exists() || !cameraFile.isFile) {
            cameraFile.createNewFile()
        }
        return cameraFile
    }

    /**
     * Closes the dialog shown under the given tag, if there is one. Any exception from dismiss is
     * swallowed, so callers can call this unconditionally.
     */
    private fun dismissDialog(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment is DialogFragment) {
            try {
                fragment.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 自建感谢
     */
    private fun uploadCreateVideo() {
        // At least one medium and five characters of untrimmed text are needed before anything is
        // uploaded.
        if (mVideos.size ==0 && mImages.size==0){
            Toast.makeText(this,"请至少上传一张图片或者一段视频",Toast.LENGTH_SHORT).show()
            return
        }
        if (mEtTks.text.toString().length < 5) {
            Toast.makeText(this, "写满5个字更温暖哟", Toast.LENGTH_SHORT).show()
            return
        }

        val req = PublishTksReq(mOrderId)
        req.topicAbstract = mEtTks.text.toString()
        // Strips one leading and one trailing # from each tag, joins the tags with commas and
        // drops the final comma; for example, #abc# and xyz give abc,xyz. With no tags, hashTags
        // is left unset.
        var tagBuilder = StringBuilder()
        mHashTagList.forEach {
            var value = if(it.startsWith("#")) it.substring(1) else it.substring(0)
            if(value.endsWith("#")){
                value = value.substring(0,value.length-1)
            }
            tagBuilder.append(value).append(",")
        }
        if (tagBuilder.endsWith(",")){
            req.hashTags = tagBuilder.subSequence(0, tagBuilder.lastIndexOf(",")).toString()
        }

        // A video with state 1 is emitted as it is, and any other is uploaded as mp4; the
        // resulting URL goes into req.videoUrl. No video gives an empty stream.
        val videoUpload = if(mVideos.isEmpty()) Observable.empty<String>()
                     else { if (mVideos[0].state == 1) Observable.just(mVideos[0].url) else SCommonModel.uploadFile(mVideos[0].url, "mp4") }.doOnNext {
                         req.videoUrl = it
                     }

        val filesBuilder = StringBuilder()
        // Images upload on the io scheduler through concatMap, so URLs arrive in list order, and
        // that order lets mImagePosition match each URL to its image. Each finished image is
        // marked state 1 with its remote url, so a later send emits it without uploading again. On
        // completion the comma-joined URLs go into req.files, which is an empty string when there
        // are no images.
        val imageUploads = Observable.fromIterable(mImages).subscribeOn(Schedulers.io())
            .concatMap { if (it.state == 1) Observable.just(it.url) else SCommonModel.uploadFile(it.url, "jpg") }
            .doOnSubscribe { mImagePosition = 0 }
            .doOnNext {
                if (mImagePosition == 0) {
                    filesBuilder.append(it)
                } else {
                    filesBuilder.append(",").append(it)
                }
                mImages[mImagePosition].state = 1
                mImages[mImagePosition].url = it
                mImagePosition++
            }.doOnComplete {
                req.files = filesBuilder.toString()
            }

        // merge runs the video and image uploads together, and toList waits for all of them before
        // the request is published. The progress dialog shows on subscribe. On error it is
        // dismissed and the message is toasted; on success it stays until onDismiss.
        disposables?.add(
            Observable.merge(videoUpload, imageUploads)
                .toList().toObservable()
                .doOnSubscribe { showProgressDialog() }
                .subscribe ( {
                    presenter.publishTks(req)
                },object: ThrowableConsumer(){
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        Toast.makeText(this@PublishVideoActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                })
        )

    }

    /**
     * 模版感谢
     */
    private fun uploadTemplateVideo() {
        // Template publishing uploads nothing: it sends the template id and the trimmed text.
        if (mTemplateEtTks.text.toString().length < 5) {
            Toast.makeText(this, "写满5个字更温暖哟", Toast.LENGTH_SHORT).show()
            return
        }
        var req = PublishTksReq(mOrderId)
        req.templateId = mTemplateId
        req.topicAbstract = mTemplateEtTks.text.toString().trim()
        presenter.publishTks(req)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Reorders image rows by horizontal drag only. Swipes are disabled, and drags start only
     * through startDrag.
     */
    inner class ImageTouchHelperCallback : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView?,
            viewHolder: RecyclerView.ViewHolder?
        ): Int {
            return makeMovementFlags(
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    0
            )
        }

        override fun isLongPressDragEnabled() = false

        override fun onMove(
            recyclerView: RecyclerView?,
            viewHolder: RecyclerView.ViewHolder?,
            target: RecyclerView.ViewHolder?
        ): Boolean {
            // Positions below 1 + mVideos.size are not images, so moves from or onto them are
            // refused. An image's list index is its adapter position minus firstImagePosition.
            val fromPosition = viewHolder?.adapterPosition ?: 0
            val toPosition = target?.adapterPosition ?: 0

            val firstImagePosition = 1 + mVideos.size
            if (fromPosition < 1 + mVideos.size || toPosition < 1 + mVideos.size) {
                return false
            }

            // Adjacent swaps carry the dragged image one step at a time. For example, with one
            // video the first image is at 2; moving 2 to 4 swaps list indices 0 and 1, then 1 and
            // 2, so the image ends at index 2.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mImages, i - firstImagePosition, i + 1 - firstImagePosition)
                }
            } else if (fromPosition >= toPosition + 1) {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mImages, i - firstImagePosition, i - 1 - firstImagePosition)
                }
            }
            // notifyItemMoved animates the move, and the two notifyItemChanged calls rebind both
            // rows.
            mAdapter.notifyItemMoved(fromPosition, toPosition)
            mAdapter.notifyItemChanged(fromPosition)
            mAdapter.notifyItemChanged(toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {}

    }

    /**
     * Runs when a dialog reports its dismissal to this activity. It logs a successful publish,
     * hides the progress dialog left over from the upload, posts the two reload events and closes
     * the screen.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        StatAgent.logEvent("app_thankvideo", BundleBuilder.newBuilder()
            .put("thank_type", mThankType)
            .put("thank_result",true)
            .put("topic_id", mTopicId)
            .put("order_id", mOrderId)
            .put("topic_name", mTopicTitle)
            .build())
        dismissProgressDialog()
        EventBus.getDefault().post(OrderReloadEvent("done"))
        EventBus.getDefault().post(OrderReloadEvent("all"))
        finish()
    }

}
