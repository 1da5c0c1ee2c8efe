/*
 * Full-screen image viewer with two modes chosen by the "type" extra. "scale" pages through the
 * URL list passed in the "images" extra, starting at "position", with an index label. "poster"
 * loads the single "url" into an image view. In poster mode the loaded bitmap is kept in mBitmap
 * and a long press opens ScaleSaveImageDialog. saveImage writes that bitmap to external storage as
 * a JPEG once the storage permission is granted. Tapping the poster finishes the activity.
 */
package com.rendator.android.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.lib_basic.util.Utils
import com.rendator.android.R
import com.rendator.android.adapter.topicdetail.TopicDetailImageAdapter
import com.rendator.android.constant.PermissionConstant
import com.rendator.android.dialog.ScaleSaveImageDialog
import com.rendator.android.uitl.StatusBarUtil
import com.rendator.android.uitl.permission.NormalPermissionListener

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_scale_image.*

@Route(path = "/app/scale_image")
class ScaleImageActivity: BaseActivity() {
    // Read from the intent in initData and used only by the "scale" mode.
    private var mImages: ArrayList<String>? = null

    @JvmField
    @Autowired(name = "position")
    var mPosition = 0

    @JvmField
    @Autowired(name = "type")
    var mType: String = ""

    @JvmField
    @Autowired(name = "url")
    var mUrl: String = ""

    // Set only in "poster" mode after the bitmap loads. saveImage writes nothing while it is null.
    var mBitmap: Bitmap? = null

    override fun initData() {
        mImages = intent.getStringArrayListExtra("images")
    }

    override fun findViews() {
    }

    // Drops the bitmap reference before the activity is torn down.
    override fun onDestroy() {
        mBitmap = null
        super.onDestroy()
    }

    override fun setViewsValue() {
        if (mType == "scale") {
            // Inflates the pager layout on demand, so its views can only be looked up by id after
            // this call.
            mImageViewPagerView?.inflate()
            val imageViewPager = findViewById<ViewPager>(R.id.mImageViewPager)
            val imageIndexTv = findViewById<TextView>(R.id.mImageIndexTv)
            imageViewPager.adapter = TopicDetailImageAdapter(this, mImages, false)
            imageIndexTv.text = "1/" + mImages?.size.toString()
            imageViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) { }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // Shows a 1-based index, so page position 2 of 5 images reads "3/5".
                    imageIndexTv.text = (position + 1).toString() + "/" + mImages?.size.toString()
                }
            })
            // Jumps without animation to the requested page. When that page is not 0, the listener
            // above updates the "1/" label.
            imageViewPager.setCurrentItem(mPosition, false)
        } else if (mType == "poster") {
            mPosterImageView?.inflate()
            val imageView = findViewById<ImageView>(R.id.posterImage)
            imageView.setOnClickListener {
                finish()
            }

            Glide.with(this)
                    .asBitmap()
                    .load(mUrl)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning true tells Glide the failure was handled, so nothing is drawn
                        // and mBitmap stays null.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return true
                        }

                        // Returning true stops Glide from setting the image itself, which is why
                        // the bitmap is set by hand here. The long-press save action is attached
                        // only after a successful load.
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            imageView.setImageBitmap(resource)
                            mBitmap = resource
                            imageView.setOnLongClickListener(object: View.OnLongClickListener {
                                override fun onLongClick(v: View?): Boolean {
                                    val dialog = ScaleSaveImageDialog.newInstance()
                                    dialog.show(supportFragmentManager, "scale")
                                    return true
                                }

                            })
                            return true
                        }

                    })
                    .into(imageView)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_scale_image
    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.color.black)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that a touch outside the window finishes the activity.
        setFinishOnTouchOutside(true)
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate so the window is resized to the screen width from Utils at
        // full height.
        window.setLayout(Utils.getWindowWidth(this), WindowManager.LayoutParams.MATCH_PARENT)
    }

    fun saveImage() {
        checkPermission(PermissionConstant.STORAGE, object : NormalPermissionListener(this) {
            override fun onGranted() {
                val bitmap = mBitmap
                if (bitmap != null) {
                    val path = Environment.getExternalStorageDirectory().toString() + "/xws/img"
                    val dir = File(path)
                    dir.mkdirs()
                    // The millisecond timestamp gives each save its own file name.
                    val name = "xws_" + System.currentTimeMillis().toString() + ".jpg"
                    val file = File(dir, name)
                    if (file.exists()) {
                        file.delete() //删除文件
                    }
                    try {
                        // 通过io流的方式来压缩保存图片
                        FileOutputStream(file).use { fos ->
                        mBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        // JPEG quality 100 gives the least lossy compression.
                        fos.flush()
                        }
                        Toast.makeText(this@ScaleImageActivity, "图片已保存至 " + path + " 文件夹", Toast.LENGTH_SHORT).show()
                        //保存图片后发送广播通知更新数据库
                        val uri = Uri.fromFile(file)
                        // Asks the media scanner to index the new file so that gallery apps can
                        // see it.
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(this@ScaleImageActivity, "图片保存失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Shows a toast pointing to settings, then calls isAlertNotice with the same
            // permission.
            override fun onDenied() {
                Toast.makeText(this@ScaleImageActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })
    }
}
