/*
 * Builds a screen for composing a post: text, up to three hashtags, up to nine media files and up
 * to five external links, then submits them through SCommonModel.articleSave. Picked or captured
 * files go into the videos and images lists. The grid adapter shows them after getOtherCount()
 * leading positions, with videos first and images after. Each file starts uploading at once, and
 * its Media state becomes 2 while uploading, 1 on success and -1 on failure. Camera and album
 * pickers return through onActivityResult, which routes results to addImage, addImages, addVideo
 * or addHashtag. Publishing waits until every Media has state 1.
 */
package com.rendator.android.modules.compose

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.app.DialogFragment
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.ProgressDialog
import com.rendator.android.modules.compose.adapter.LinkAdapter
import com.rendator.android.modules.compose.adapter.PublishImageAdapter
import com.rendator.android.modules.compose.dialog.LinkDialog
import com.rendator.android.modules.compose.dialog.PublishImageDialog
import com.rendator.android.modules.compose.dialog.PublishImageDialog2
import com.rendator.android.modules.compose.dialog.PublishVideoDialog
import com.rendator.android.netdata.outLink.LinkInfoResp
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.netdata.publish.Media
import com.rendator.android.network.DownloadListener
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.ArticleSaveReq
import com.rendator.android.third.glide.Glide4Engine
import com.rendator.android.ui.widgt.HashTagView2
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.SPUtils
import com.rendator.common.utils.permission.NormalPermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.io.File
import java.util.Collections

import kotlinx.android.synthetic.main.activity_publish_hashtag.*
import org.jetbrains.anko.dip

/**
 * The router opens this screen by path, and topic_id and hash_tag are filled by the router's field
 * injection.
 */
@Route(path = "/app/publish_hashtag")
class PublishDynamicActivity : BaseComposeActivity(), LinkAdapter.Callback , PublishImageAdapter.Callback, LinkDialog.Callback, PublishImageDialog.Callback, PublishImageDialog2.Callback, PublishVideoDialog.Callback {

    /**
     * When topic_id is non-zero and hash_tag is non-empty, setViewsValue turns the pair into a
     * first, preselected hashtag.
     */
    @JvmField @Autowired var topic_id = 0
    @JvmField @Autowired var hash_tag = ""

    /**
     * Target file for the camera app's output. openCamera sets it and onActivityResult reads it
     * for both photo and video capture, so only the latest capture is kept.
     */
    private var cameraImageFile: File? = null
    private var cameraImageUri: Uri? = null
    /**
     * Pixel side of one grid cell: window width minus 40dp, split over four columns. For example,
     * a 1080px window at 3x density gives (1080 - 120) / 4 = 240.
     */
    private var itemViewScale = 0
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Lazy, so it is built on first access in setViewsValue, after itemViewScale is computed;
     * built earlier it would receive 0.
     */
    private val adapter: PublishImageAdapter by lazy { PublishImageAdapter(this, videos, images, itemViewScale,null, true) }
    /**视频用这个**/
    val videos : MutableList<Media> = mutableListOf()
    /**图片用这个**/
    val images : MutableList<Media> = mutableListOf()

    /**
     * Selected tags. The add button refuses a fourth, and each tag view's delete icon removes its
     * own entry.
     */
    val hashTags : ArrayList<HashTag> = arrayListOf()

    /**
     * True while the link list is at full height, false while it is clipped to 75dp.
     */
    private var expand = false

    private val linkList = arrayListOf<LinkInfoResp.OutLinkInfo>()
    private val linkAdapter : LinkAdapter by lazy { LinkAdapter(linkList, this) }

    override fun getContentViewId(): Int {
       return R.layout.activity_publish_hashtag
    }

    override fun initData() {
        // Reserves two leading adapter positions; every position calculation below adds
        // getOtherCount() to find where videos and images start.
        setOtherCount(2)
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("发布动态")
    }

    override fun findViews() {
    }

    override fun setViewsValue() {
        toolbar.setBackgroundColor(Color.WHITE)
        itemViewScale = (Utils.getWindowWidth(this) - dip(40)) / 4
        rv_image.layoutManager = GridLayoutManager(this, 4)
        rv_image.adapter = adapter
        adapter.callback = this
        addHashTag.setOnClickListener {
            // With size > 2 as the test, a third tag can still be added and a fourth is refused
            // with a toast.
            if (hashTags.size > 2) {
                Toast.makeText(this@PublishDynamicActivity, "最多只能添加三个标签", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Sends the current tags to the picker; its result arrives under
            // getRequestCodeHashtag() and is handled in onActivityResult.
            ARouterAgent.build("/app/publish_add_hashtag")
                    .withParcelableArrayList("tag_titles_2", hashTags)
                    .withInt("sourceType", 1)
                    .navigation(this@PublishDynamicActivity, getRequestCodeHashtag())
        }
        tv_publish.setOnClickListener { assembleForPublish() }
        // Drag is never started by the helper itself; onImageLongClick calls startDrag, and
        // ImageTouchHelperCallback limits moves to the images block.
        itemTouchHelper = ItemTouchHelper(ImageTouchHelperCallback())
        itemTouchHelper?.attachToRecyclerView(rv_image)
        if (!TextUtils.isEmpty(hash_tag) && topic_id != 0) {
            HashTag(topic_id, hash_tag).run {
                hashTags.add(this)
                addHashtag(this)
            }
        }
        // The guidance screen opens whenever the preference is missing or true.
        if (SPUtils.getInstance().getBoolean("first_publish_dynamic" , true)){
            ARouterAgent.build("/app/dynamic_guidance").navigation()
        }

        rvLink.layoutManager = LinearLayoutManager(this)
        rvLink.isNestedScrollingEnabled = false
        rvLink.adapter = linkAdapter
        llExpand.setOnClickListener {
            // Collapsing sets a fixed 75dp height; expanding lets the list wrap its content. The
            // label, arrow icon and flag flip together.
            val lp  = flLink.layoutParams
            if (expand) {
                lp.height = dip(75)
                tvExpand.text = "展开全部"
                ivExpand.setImageResource(R.drawable.blue_down)
            } else {
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
                tvExpand.text = "收起"
                ivExpand.setImageResource(R.drawable.blue_up)
            }
            flLink.layoutParams = lp
            expand = !expand
        }
    }

    override fun removeMedia(index: Int, media: Media) {

    }
    override fun onAddClick() {
        // When the limit is reached, imageFull also closes any open picker dialog and shows a
        // toast.
        if (imageFull()) return
        PublishImageDialog2.newInstance().show(supportFragmentManager, "image")
    }

    override fun onLinkClick() {
        // A sixth link is refused. The check runs before the dialog opens, so a single response
        // carrying several links can still push the count past five.
        if(linkList.size >= 5) {
            Toast.makeText(this, "最多只能添加5条", Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = LinkDialog.newInstance()
        dialog.callback = this
        dialog.show(supportFragmentManager, "link")
    }

    override fun onResponse(linkInfoResp: LinkInfoResp?) {
        // Hands the response's link list, possibly null, to the adapter, which reports the new
        // count back through onItemChange.
        linkAdapter.addItem(linkInfoResp?.outLinks)
    }

    /**
     * No links hides the whole area; one link shows it without the expand toggle; two or more show
     * both.
     */
    override fun onItemChange(count: Int) {
        if (count < 1) {
            llExpand.visibility = View.GONE
            flLink.visibility = View.GONE
        } else if (count == 1){
            llExpand.visibility = View.GONE
            flLink.visibility = View.VISIBLE
        } else {
            llExpand.visibility = View.VISIBLE
            flLink.visibility = View.VISIBLE
        }
    }

    override fun onImageLongClick(viewHolder: PublishImageAdapter.ViewHolder) {
        // Positions below getOtherCount() + videos.size hold the leading slots and videos, so only
        // image cells can start a drag. For example, with 2 leading slots and 1 video, positions 3
        // and up are draggable.
        var count: Int = getOtherCount() + videos.size
        if(viewHolder.adapterPosition >= count) itemTouchHelper?.startDrag(viewHolder)
    }

    override fun reUpload(position: Int,media: Media) {
        // Uploads whatever media.url now holds; a type of 2 uploads as mp4 and any other type as
        // jpg, and the callbacks follow the same state rules as the add methods.
        uploadFile(media.url, if(media.type != 2) "jpg" else "mp4", object : DownloadListener{
            override fun onFail(msg: String) {
                media.state = -1
                adapter.notifyItemChanged(position)
            }

            override fun onProgress(progress: Int) {
                media.state = 2
                media.progress = progress
                // The "progress" payload lets the adapter rebind only the progress part of the
                // cell instead of the whole item.
                adapter.notifyItemChanged(position, "progress")
            }

            override fun onSuccess(url: String) {
                media.url = url
                media.state = 1
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == getRequestAlbum()) {
                dismissDialog("image")
                // The first chosen Uri's text decides the kind: if it contains "video", only the
                // first path is added as a video; otherwise every path is added as an image.
                var result = Matisse.obtainPathResult(data)
                val type = Matisse.obtainResult(data)[0].toString()
                if (type.contains("video")) addVideo(result[0]) else addImages(result)
            } else if (requestCode == getRequestCameraImage()) {
                // Uses the file chosen in openCamera, since that is where EXTRA_OUTPUT told the
                // camera app to write.
                cameraImageFile?.absolutePath?.let { addImage(it) }
                dismissDialog("image")
            } else if (requestCode == getRequestCameraVideo()) {
                cameraImageFile?.absolutePath?.let { addVideo(it) }
                dismissDialog("image")
            } else if (requestCode == getRequestCodeHashtag()) {
                // getTag may return null; it is then neither stored nor drawn, because addHashtag
                // returns early.
                getTag(data).run {
                    if (this != null) hashTags.add(this)
                    addHashtag(this)
                }
            }
        }
    }

    /**
     * Adds one removable tag view to label_container; its delete icon removes both that view and
     * the matching entry in hashTags.
     */
    private fun addHashtag(tag: HashTag?) {
        if (tag == null) return
            HashTagView2(this, tag.name?:"").run {
                label_container.addView(this)
                iv_delete?.setOnClickListener {
                    label_container.removeView(this)
                    hashTags.remove(tag)
                }
            }
    }

    private fun addImage(image :String?) {
        image?.run {
            val media = Media(this, 1)
            images.add(media)
            // Takes the adapter's last position after the insert and reuses it in all upload
            // callbacks for this file.
            val position = adapter.itemCount - 1
            adapter.notifyItemInserted(position)
            uploadFile(media.url, "jpg", object : DownloadListener{
                override fun onFail(msg: String) {
                    media.state = -1
                    adapter.notifyItemChanged(position)
                }

                override fun onProgress(progress: Int) {
                    media.state = 2
                    media.progress = progress
                    adapter.notifyItemChanged(position, "progress")
                }

                override fun onSuccess(url: String) {
                    media.url = url
                    media.state = 1
                    adapter.notifyItemChanged(position)
                }
            })
        }
    }

    private fun addImages(medias : List<String>) {
        // Computed once before the loop, so each path gets its own position. With 2 leading slots,
        // 1 video and 2 images, count is 5 and three new paths take positions 5, 6 and 7.
        val count = videos.size + images.size + getOtherCount()
        medias.forEachIndexed { index,path ->
            val media = Media(path, 1)
            images.add(media)
            adapter.notifyItemInserted(count + index)
            uploadFile(path, "jpg", object : DownloadListener{
                override fun onFail(msg: String) {
                    media.state = -1
                    adapter.notifyItemChanged(count + index)
                }

                override fun onProgress(progress: Int) {
                    media.state = 2
                    media.progress = progress
                    adapter.notifyItemChanged(count + index, "progress")
                }

                override fun onSuccess(url: String) {
                    media.url = url
                    media.state = 1
                    adapter.notifyItemChanged(count + index)
                }
            })
        }
    }

    private fun addVideo(video : String?) {
        video?.run {
            val media = Media(this, 2)
            videos.add(media)
            // A video sits right after the leading slots, ahead of all images.
            val position = getOtherCount()
            adapter.notifyItemInserted(position)
            uploadFile(media.url, "mp4", object : DownloadListener{
                override fun onFail(msg: String) {
                    media.state = -1
                    adapter.notifyItemChanged(position)
                }
                override fun onProgress(progress: Int) {
                    media.state = 2
                    media.progress = progress
                    adapter.notifyItemChanged(position, "progress")
                }

                override fun onSuccess(url: String) {
                    media.url = url
                    media.state = 1
                    adapter.notifyItemChanged(position)
                }
            })
        }
    }

    /**
     * Checks run in order: content text, at least one tag, then every image and video uploaded.
     * Each failure stops. Tag names are sent comma-joined with "#" removed, so "#a" and "#b" become "a,b".
     */
    private fun assembleForPublish() {
        val text = et_content.text
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this@PublishDynamicActivity, "请和大家分享下您的心情吧", Toast.LENGTH_SHORT).show()
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布动态").put("fail_reason", "请输入宝贝描述").build())
            return
        }

        if (hashTags.isEmpty()) {
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布动态").put("fail_reason", "请添加花园").build())
            Toast.makeText(this@PublishDynamicActivity, "请选择要分享到的花园吧", Toast.LENGTH_SHORT).show()
            return
        }
        // Any file still uploading (2), failed (-1) or not yet started blocks publishing.
        if (images.any { it.state != 1 } || videos.any { it.state != 1 }) {
            Toast.makeText(this@PublishDynamicActivity, "还有图片/视频未上传完毕", Toast.LENGTH_SHORT).show()
            return
        }

        // This local builder shadows the field; this.hashTags still refers to the tag list.
        val hashTags = StringBuilder()
        for (i in this.hashTags.indices) {
            hashTags.append(this.hashTags[i].name?.replace("#", ""))
            if (i < this.hashTags.size - 1) hashTags.append(",")
        }
        if (hashTags.contains(",")) hashTags.removeSuffix(",")

        val params = ArticleSaveReq(text.toString(), hashTags.toString())
        // Image URLs are joined by commas in list order, so drag reordering decides their upload
        // order in the request.
        val files = StringBuilder()
        for (i in images.indices) {
            files.append(images[i].url)
            if (i < this.images.size - 1) files.append(",")
        }
        params.files = files.toString()
        // Only the first video's URL is sent.
        if (videos.isNotEmpty()) params.videourl = videos[0].url
        params.outerLinks = linkList
        publish(params)
    }

    /**
     * Subscribes with four handlers: result, error, completion and subscription. The progress
     * dialog opens on subscription and receives the Disposable. Success closes it, logs the event,
     * opens the success screen with the response's topic_id and finishes. An error closes it and
     * shows the error message, or a fallback text when that is null.
     */
    private fun publish(params: ArticleSaveReq) {
        kotlin.run {
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布动态").put("hashtag_name", params.hashTags).build())
            val disposable = SCommonModel.articleSave(params)
                    .subscribe({
                        Toast.makeText(this@PublishDynamicActivity, "发布成功！", Toast.LENGTH_SHORT).show()
                        dismissProgressDialog()
                        StatAgent.publishResult(BundleBuilder.newBuilder().put("publish_type", "发布动态").put("publish_success", true).build())
                        ARouterAgent.build("/app/publish_success")
                                .withString("publish_type", "post")
                                .withString("topic_id", it.topic_id)
                                .navigation()
                        finish()
                    }, { e ->
                        dismissProgressDialog()
                        Toast.makeText(this@PublishDynamicActivity, e.message?:"网络错误", Toast.LENGTH_SHORT).show()
                        StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布动态").put("publish_success", false).put("fail_reason", e.message).build())
                    }, {},
                            {
                                showProgressDialog(ProgressDialog.DisposableListener(it))
                            })
            // Keeps the subscription in the base class's disposables collection, skipped when that
            // is null.
            disposables?.add(disposable)
        }
    }

    override fun openAlbumImageWithPermission() {
        checkPermission(PermissionConstant.STORAGE, object : NormalPermissionListener(this) {
            override fun onGranted() {
                // The selectable count shrinks as videos and images are added.
                openAlbum(MimeType.ofImage() , 9 - videos.size - images.size , getRequestAlbum())
            }

            override fun onDenied() {
                Toast.makeText(this@PublishDynamicActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })
    }

    override fun openCameraImageWithPermission() {
        checkPermission(PermissionConstant.CAMERA, object : NormalPermissionListener(this) {
            override fun onGranted() {
                openCamera(MediaStore.ACTION_IMAGE_CAPTURE, getRequestCameraImage())
            }

            override fun onDenied() {
                Toast.makeText(this@PublishDynamicActivity, "请前往设置打开相机权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.CAMERA)
            }
        })
    }

    override fun openAlbumVideoWithPermission() {
        checkPermission(PermissionConstant.STORAGE, object : NormalPermissionListener(this) {
            override fun onGranted() {
                // Only one video can be picked per request, and it goes through the same album
                // request code as images.
                openAlbum(MimeType.ofVideo() , 1 , getRequestAlbum())
            }

            override fun onDenied() {
                Toast.makeText(this@PublishDynamicActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })
    }

    override fun openCameraVideoWithPermission() {
        checkPermission(PermissionConstant.CAMERA, object : NormalPermissionListener(this) {
            override fun onGranted() {
                openCamera(MediaStore.ACTION_VIDEO_CAPTURE, getRequestCameraVideo())
            }

            override fun onDenied() {
                Toast.makeText(this@PublishDynamicActivity, "请前往设置打开相机权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.CAMERA)
            }
        })
    }

    private fun openCamera(action: String, requestCode: Int) {
        cameraImageFile = createImgFile("camera", action)
        cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "${packageName}.provider", cameraImageFile)
        } else {
            Uri.fromFile(cameraImageFile)
        }

        val imageCaptureIntent = Intent(action)
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        startActivityForResult(imageCaptureIntent, requestCode)
    }

    private fun openAlbum(mimeTypes: Set<MimeType>, maxSelectable: Int, requestCode: Int) {
        // Restricts the picker to one media type, numbers selections in order and caps them at
        // maxSelectable; the result returns under requestCode.
        Matisse.from(this)
                .choose(mimeTypes)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .forResult(requestCode)
    }

    private fun dismissDialog(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            // Assumes any fragment stored under this tag is a DialogFragment; a missing tag does
            // nothing.
            val dialogFragment = fragment as DialogFragment
            dialogFragment.dismiss()
        }
    }

    /**
     * Videos and images count together against the nine-item limit.
     */
    private fun imageFull(): Boolean {
        val imageCount = videos.size + images.size
        if (imageCount >= 9) {
            dismissDialog("image")
            Toast.makeText(this, "最多只能选择 9 张图片", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    private fun createImgFile(folderName: String, action: String): File {
        val externalCacheDir = Utils.getApp().externalCacheDir
        var folder = File(externalCacheDir, folderName)
        if (!folder.exists() || !folder.isDirectory) folder.mkdir()

        // The name is the current millisecond time plus .mp4 for video capture or .jpg otherwise,
        // so captures in the same folder rarely collide.
        val fileName = System.currentTimeMillis().toString() + if (action == MediaStore.ACTION_VIDEO_CAPTURE) ".mp4" else ".jpg"
        val file = File(folder, fileName)
        if (!file.exists() || !file.isFile) file.createNewFile()
        return file
    }

    private fun getClipboardContent(): String {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val item = clipboard.primaryClip.getItemAt(0)
        return item.text.toString()
    }

    /**
     * Reorders image cells by dragging in any of four directions. Swiping is off, because the
     * swipe flags are 0 and onSwiped does nothing.
     */
    inner class ImageTouchHelperCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
            val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
        }

        /**
         * Drag starts only through the explicit startDrag in onImageLongClick.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {

        }

        override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
            // A missing holder counts as position 0, which is below offset, so that move is
            // rejected.
            var fromPosition = viewHolder?.adapterPosition ?: 0
            var toPosition = target?.adapterPosition ?: 0
            val offset = getOtherCount() + videos.size
            val last = images.size + offset

            // Refuses moves from or into the leading slots or the video block, keeping images and
            // videos in separate lists.
            if (fromPosition < offset || toPosition < offset) return false

            // Bubbles the moved image one step at a time. For example, with offset 3 and a move
            // from position 5 to 3, swaps run at list indexes 2↔1, then 1↔0, which brings the
            // dragged image to the front.
            if (fromPosition < toPosition) {
                (fromPosition until toPosition).forEach {
                    Collections.swap(images, it - offset, it + 1 - offset)
                }
            } else if (fromPosition >= toPosition + 1) {
                (fromPosition downTo  toPosition + 1).forEach {
                    Collections.swap(images, it - offset, it - 1 - offset)
                }
            }

            // Besides the move, both ends and their neighbours are rebound so cells whose content
            // depends on their position redraw.
            adapter.notifyItemMoved(fromPosition, toPosition)
            adapter.notifyItemChanged(fromPosition)
            adapter.notifyItemChanged(toPosition)

            checkNotifyItem(fromPosition - 1 , last)
            checkNotifyItem(fromPosition + 1 , last)
            checkNotifyItem(toPosition - 1 , last)
            checkNotifyItem(toPosition + 1 , last)
            return true
        }

        /**
         * Rebinds a position only when it falls between 1 and count - 1 inclusive, which skips
         * position 0 and anything past the last image.
         */
        private fun checkNotifyItem(position: Int, count: Int) {
            if (1 <= position && count - 1 >= position) adapter.notifyItemChanged(position)
        }
    }
}
