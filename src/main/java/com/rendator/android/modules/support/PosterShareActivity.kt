/*
 * Shows a share poster and lets the user send it through the friend or timeline share actor, or
 * save it to storage. The poster comes from the routed url through Glide or, when no url was
 * passed, from raw image bytes fetched for the current user. Share data is parsed from the routed
 * JSON or filled with default text. Whenever a bitmap arrives or loading fails, initShareActor
 * rebuilds both actors from fresh clones of mShareInfo, so they carry the latest image. saveImage
 * writes the current mBitmap as a JPEG once storage permission is granted.
 */
package com.rendator.android.modules.support

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.dialog.ScaleSaveImageDialog
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.FileManager
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.network.retrofit.gson.GsonWrapper
import com.rendator.common.utils.StringUtils
import com.rendator.common.utils.permission.NormalPermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.modules.share.internal.actor.WXFriendActor
import com.rendator.support.modules.share.internal.actor.WXTimelineActor
import com.rendator.support.modules.share.internal.model.info.ShareInfo

import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileOutputStream

@Route(path = "/app/share_poster")
class PosterShareActivity : BaseActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_poster_share
    }

    /**
     * Filled from the "share_info" intent extra by the ARouter injector and holds a ShareInfo as
     * JSON.
     */
    @Autowired(name = "share_info")
    @JvmField
    var mShareJson: String? = null

    @Autowired(name = "url")
    @JvmField
    var mUrl: String? = null

    /**
     * Both are lateinit and only assigned in initShareActor, so the click handlers set in
     * findViews need initData to have run before any click.
     */
    lateinit var mWxFriendActor: WXFriendActor
    lateinit var mWxTimelineActor: WXTimelineActor

    override fun initData() {
        // With no JSON, default title and description text are used, and the poster url becomes
        // the image url.
        if (!StringUtils.isEmpty(mShareJson)) {
            mShareInfo = GsonWrapper.fromJson(mShareJson, ShareInfo::class.java)
        } else {
            mShareInfo.setTitle("享物说")
            mShareInfo.setDescription("好物互送平台，只用红花积分不用钱。闲置宝贝二手交易，二手书，母婴家居日用品，美妆时尚，同城交易转让回收。")
            mShareInfo.setImageUrl(mUrl)
        }

        initShareActor()
    }

    fun initShareActor() {
        // Each actor receives its own clone with its own share type set on it, rather than
        // mShareInfo itself.
        var shareInfo = mShareInfo.clone()
        shareInfo.setShareType(3)
        mWxFriendActor = WXFriendActor(this, shareInfo)
        shareInfo = mShareInfo.clone()
        shareInfo.setShareType(6)
        mWxTimelineActor = WXTimelineActor(this, shareInfo)
    }

    /**
     * Base share data; its image bitmap is set once the poster loads, and the actors are then
     * rebuilt from it.
     */
    var mShareInfo = ShareInfo()
    override fun initTitleBar() {
        setCommonWhiteToolbar("分享海报给好友")
    }

    override fun findViews() {
        findViewById<TextView>(R.id.mSaveImage)
                .setOnClickListener {
                    ScaleSaveImageDialog.newInstance().show(supportFragmentManager, "scale")
                }
        findViewById<TextView>(R.id.mWxChatShare)
                .setOnClickListener {
                    mWxFriendActor.share();
                }
        findViewById<TextView>(R.id.mWxQuanShare)
                .setOnClickListener {
                    mWxTimelineActor.share();
                }
    }

    override fun setViewsValue() {
        if (mUrl != null) {
            // Appends the platform parameter with the matching separator: "a.png" becomes
            // "a.png?platform=android", and "a.png?x=1" becomes "a.png?x=1&platform=android".
            if (mUrl!!.contains("?")) {
                mUrl += "&platform=android"
            } else {
                mUrl += "?platform=android"
            }

            GlideApp.with(this)
                    .asBitmap()
                    .load(mUrl)
                    .listener(object : RequestListener<Bitmap> {
                        // Returning true tells Glide the failure is handled, so it applies no
                        // error drawable; the actors are rebuilt without a bitmap.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            initShareActor()
                            return true
                        }

                        // Returning true stops Glide from setting the resource on the target
                        // itself, which is why the bitmap is put into the ImageView by hand here.
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                findViewById<ImageView>(R.id.mImage).setImageBitmap(resource)
                                mBitmap = resource;
                                mShareInfo.setImageBitmap(mBitmap)
                                initShareActor()
                            }
                            return true

                        }

                    }).into(findViewById<ImageView>(R.id.mImage))
            // The url path ends here, so the byte download below runs only when no url was routed.
            return
        }


        // Without a url, the poster for the current user id arrives as a response body and is
        // decoded from its bytes.
        val disposable = SCommonModel.posterUserInvite(DataCenter.getUserId())
                .subscribe(Consumer {
                    val bytes = it.source().readByteArray()
                    // If the bytes are not a decodable image, mBitmap becomes null and saveImage
                    // later does nothing.
                    mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    findViewById<ImageView>(R.id.mImage).setImageBitmap(mBitmap)

                    mShareInfo.setImageBitmap(mBitmap)
                    initShareActor()
                }, Consumer {
                    initShareActor()
                    Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show()
                })
        // The ?. call skips adding the subscription when the disposables container is null.
        disposables?.add(disposable)

    }


    var mBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun saveImage() {
        checkPermission(PermissionConstant.STORAGE, object : NormalPermissionListener(this) {
            override fun onDenied() {
                Toast.makeText(this@PosterShareActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }


            override fun onGranted() {
                // When no poster has loaded yet, a granted permission leads to nothing being
                // saved.
                if (mBitmap != null) {
                    //获取图片保存目录的路径
                    val filePath = FileManager.getEnvironmentDirectory() + "/img"
                    val file = File(filePath)
                    file.mkdirs()
                    //给图片文件命名
                    val fileName = "xws_" + System.currentTimeMillis().toString() + ".jpg"
                    //新建文件
                    val picFile = File(file, fileName)
                    // The name carries the current time in milliseconds, and any existing file
                    // with that name is removed first.
                    if (picFile.exists()) {
                        picFile.delete()
                    }
                    try {
                        //打开文件输出流
                        FileOutputStream(picFile).use { fos ->
                            //把bitmap压缩成JPEG写入文件
                            mBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)

                            // Flushes before use closes the stream.
                            fos.flush()
                        }

                        //把图片保存后声明这个广播事件通知系统相册有新图片到来
                        MediaStore.Images.Media.insertImage(getContentResolver(), picFile.absolutePath, fileName, "RendaTor App reserved ")
                        // The scan broadcast asks the media scanner to index the file at its path.
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        val uri = Uri.fromFile(picFile)
                        intent.setData(uri)
                        sendBroadcast(intent)

                        Toast.makeText(this@PosterShareActivity, "图片已保存至 $filePath 文件夹", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any I/O or MediaStore error is printed and reported with a short toast.
                        Toast.makeText(this@PosterShareActivity, "失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }
}
