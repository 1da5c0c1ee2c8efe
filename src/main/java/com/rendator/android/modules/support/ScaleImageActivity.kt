/*
 * Shows full-screen media in one of two modes chosen by mType: a pager of images and videos with a
 * page counter, or a single poster image loaded by Glide. The lists of images, videos and video
 * covers are read in initData, and setViewsValue relies on them, so initData has to run first. In
 * poster mode the loaded bitmap is kept in mBitmap, and a long press opens ScaleSaveImageDialog.
 * saveImage asks for storage permission, then writes that bitmap out as a JPEG. onPause pauses the
 * page's video player, and onDestroy drops the bitmap and releases all GSY video players.
 */
package com.rendator.android.modules.support

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.mine.adapter.TopicDetailImageAdapter
import com.rendator.android.modules.support.dialog.ScaleSaveImageDialog
import com.rendator.common.basic.util.FileManager
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.permission.NormalPermissionListener
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.constants.PermissionConstant

import org.jetbrains.anko.toast

import java.io.File
import java.io.FileOutputStream

/**
 * 缩放图片
 * type图片类型：scale-多张普通图片，poster-海报
 */
@Route(path = "/app/scale_image")
class ScaleImageActivity : BaseActivity() {

    /**
     * Page to open first in "scale" mode, marked for ARouter injection from the extra "position";
     * 0 is the first page.
     */
    @Autowired(name = "position")
    @JvmField
    var mPosition = 0

    /**
     * Chooses the layout in setViewsValue: "scale" inflates the pager stub, "poster" inflates the
     * poster stub, and any other value inflates neither.
     */
    @Autowired(name = "type")
    @JvmField
    var mType = ""

    /**
     * Poster source passed to Glide; it is read only in "poster" mode.
     */
    @Autowired(name = "url")
    @JvmField
    var mUrl = ""
    private var mImages: ArrayList<String>? = null
    private var videoPaths: ArrayList<String>? = null
    private var videoPic: ArrayList<String>? = null
    /**
     * Poster bitmap, set only when Glide delivers it; saveImage writes nothing while it is null.
     */
    var mBitmap: Bitmap? = null
    /**
     * Any missing extra leaves its field null, and setViewsValue counts a null list as zero pages.
     */
    override fun initData() {
        mImages = intent.getStringArrayListExtra("images")
        videoPaths = intent.getStringArrayListExtra("videos")
        videoPic = intent.getStringArrayListExtra("videoPic")
    }

    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.color.black)
        setTranslucentToolbar("")
    }

    override fun setViewsValue() {
        if (mType == "scale") {
            findViewById<ViewStub>(R.id.mImageViewPagerView)?.inflate()
            val mImages = mImages
            val vp: ViewPager = findViewById(R.id.mImageViewPager)
            val tv: TextView = findViewById(R.id.mImageIndexTv)
            val adapter = TopicDetailImageAdapter(this, mImages, false, videoPaths,videoPic)
            vp.adapter = adapter

            // Images come first and videos follow. For example, 3 images and 2 videos give 5
            // pages, and the counter starts at "1/5".
            val count = (mImages?.size ?: 0) + (videoPaths?.size ?: 0)
            tv.text = "1/" + count

            vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // position is zero-based, so page 2 shows "3/5". Playback on the adapter is
                // stopped on every page change.
                override fun onPageSelected(position: Int) {
                    val index = position + 1
                    tv.text = index.toString() + "/" + count
                    adapter.stopPlay()
                }

            })

            // ViewPager reports this change to page listeners, so adding the listener first
            // updates the counter for a start position other than 0.
            vp.setCurrentItem(mPosition, false)
        } else if (mType == "poster") {
            findViewById<ViewStub>(R.id.mPosterImageView)?.inflate()
            val posterImage: ImageView = findViewById(R.id.posterImage)
            posterImage.setOnClickListener {
                finish()
            }
            Glide.with(this)
                    .asBitmap()
                    .load(mUrl)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning true tells Glide the failure is handled and not to pass it to
                        // the target, so the view is left without an image.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return true
                        }

                        // Returning true keeps Glide from setting the image on the target itself,
                        // so the bitmap is set here by hand. The save dialog is attached only
                        // after a successful load, so mBitmap is already set whenever the dialog
                        // opens.
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            posterImage.setImageBitmap(resource)
                            mBitmap = resource
                            posterImage.setOnLongClickListener {
                                ScaleSaveImageDialog.newInstance().show(supportFragmentManager, "scale")
                                return@setOnLongClickListener true
                            }
                            return true
                        }

                    }).into(posterImage)
        }
    }

    /**
     * Writes mBitmap to a new JPEG in the "img" folder of FileManager's directory once storage
     * permission is granted. On denial it shows a toast and calls isAlertNotice; with a null
     * bitmap it does nothing and shows no message.
     */
    fun saveImage( ) {
        checkPermission(PermissionConstant.STORAGE, object : NormalPermissionListener(this) {
            override fun onDenied() {
                toast("请前往设置打开存储权限")
                isAlertNotice(PermissionConstant.STORAGE)
            }

            override fun onGranted() {
                if (mBitmap != null) {
                    //首先保存图片
                    val imgDir = FileManager.getEnvironmentDirectory() + "/img"
                    val appDir = File(imgDir)
                    appDir.mkdirs()
                    // The name comes from the current time in milliseconds, so two saves in
                    // different milliseconds never overwrite each other.
                    val fileName = "xws_" + System.currentTimeMillis() + ".jpg"
                    val file = File(appDir, fileName)
                    if (file.exists()) {
                        file.delete()
                    }
                    try {
                        // A quality of 100 is the highest JPEG setting. The toast appears only
                        // after the file is written and closed.
                        FileOutputStream(file).use { fos ->
                            mBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                        }
                        toast("图片已保存至 $imgDir 文件夹")
                        // Asks the media scanner to index the new file so that gallery apps can
                        // see it.
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        val uri = Uri.fromFile(file)
                        intent.data = uri
                        sendBroadcast(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast("图片保存失败")
                    }

                }
            }

        })
    }

    override fun onPause() {
        super.onPause()
        // findViewById returns the first view with this id, or null when no player is in the view
        // tree.
        findViewById<StandardGSYVideoPlayer>(R.id.normal_player)?.onVideoPause()
    }


    override fun findViews() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_scale_image
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate; it lets a touch outside the window close the activity when
        // the window is floating.
        setFinishOnTouchOutside(true)
        super.onCreate(savedInstanceState);
        window.setLayout(Utils.getWindowWidth(this), ViewGroup.LayoutParams.MATCH_PARENT);//手动设置该窗口的宽度和高度
    }

    override fun onDestroy() {
        // Drops the poster bitmap reference before the activity is torn down.
        mBitmap = null
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
}
