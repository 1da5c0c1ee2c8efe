/*
 * Runs the screen for applying to create a garden. Each resume asks the server whether the invite
 * check passes, which decides whether the invite-code pane or the compose pane is shown; a
 * successful code verification switches panes the same way. In the compose pane the user picks a
 * cover image from the gallery or camera through a bottom popup, then submits a title and reason.
 * Submission compresses the cover with Luban, uploads it, stores the returned URL in
 * selectedImageUrl, and only then calls composeTopic. One lazily built progress dialog spans both
 * the upload and the submit, and every subscription goes into the shared disposables collection.
 */
package com.rendator.android.modules.garden

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.FileManager
import com.rendator.common.basic.util.RealPathUtil
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.activity_compose_topic.*

import org.jetbrains.anko.progressDialog
import org.jetbrains.anko.toast

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener

/**
 * Registered under this ARouter path so other screens can open it by route instead of by class.
 */
@Route(path = "/app/compose_topic")
class CreateGardenActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_compose_topic
    }

    override fun initData() {
    }

    /**
     * The check runs on every resume, so the panes can change after returning from another screen.
     * A failed request falls back to the code pane, the same as a check that does not pass. The
     * menu item is only revealed here and is never hidden again.
     */
    override fun onResume() {
        super.onResume()
        // The argument 1 is the same value verifyCode passes to invitationAuth.
        val disposable = SCommonModel.inviteCheck(1)
                .subscribe(Consumer {
                    if (it.pass) {
                        code_container.visibility = View.GONE
                        compose_container.visibility = View.VISIBLE
                        (mCustomToolbar?.getItem(R.id.menu1) as TextView).visibility=View.VISIBLE
                    } else {
                        code_container.visibility = View.VISIBLE
                        compose_container.visibility = View.GONE
                    }
                }, Consumer {
                    code_container.visibility = View.VISIBLE
                    compose_container.visibility = View.GONE
                })
        // Adding the subscription to disposables lets it be tracked with this screen's other
        // requests.
        disposables?.add(disposable)
    }

    override fun findViews() {

    }

    override fun initTitleBar() {
        setToolbar(R.layout.custom_white_toolbar_with_text_menu, object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(id: Int) {
                if (id == R.id.back) {
                    this@CreateGardenActivity.finish()
                }
            }
        })

        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("创建花园", R.id.title)
        // The invite-code menu item starts hidden; onResume and verifyCode show it only once the
        // invite check passes.
        val view = mCustomToolbar?.getItem(R.id.menu1) as TextView
        view.text = "我的邀请码"
        view.visibility=View.GONE
        view.setOnClickListener {
            ARouterAgent.build("/app/invite_code").navigation()
            // Logs the tap with a createHashTag flag before the invite-code screen opens.
            StatAgent.logEvent("app_hashtag_square", BundleBuilder.newBuilder()
                    .put("createHashTag", "1")
                    .build())
        }

    }

    override fun setViewsValue() {
        // The code pane is the default until the resume check answers, so the compose form never
        // flashes before the check.
        code_container.visibility = View.VISIBLE
        compose_container.visibility = View.GONE

        commit_btn.setOnClickListener {
            verifyCode()
        }
        image_btn.setOnClickListener {
            imagePop()
        }

        compose_btn.setOnClickListener {
            compose()
        }
    }

    private fun verifyCode() {
        // Only an empty field is rejected; text made only of spaces is still sent to
        // invitationAuth.
        if (TextUtils.isEmpty(code_editor.text.toString())) {
            toast("请输入邀请码")
        } else {
            val disposable = SCommonModel.invitationAuth(1, code_editor.text.toString())
                    .subscribe(Consumer {
                        code_container.visibility = View.GONE
                        compose_container.visibility = View.VISIBLE
                        (mCustomToolbar?.getItem(R.id.menu1) as TextView).visibility=View.VISIBLE
                    }, Consumer {
                        // Shows the error's own message, or a fixed fallback when the message is
                        // null.
                        toast(it.message ?: "网络错误")
                    })

            disposables?.add(disposable)
        }
    }

    /**
     * Shows a bottom-anchored chooser for gallery, camera or cancel. The window behind is dimmed
     * to 0.5 alpha while it is open, and the dismiss listener restores it to 1.
     */
    private fun imagePop() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.video_source_chooser_dialog, null)
        val popupWindow = PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true)

        contentView.findViewById<View>(R.id.gallery_btn).setOnClickListener {
            // The gallery needs only storage permission. The camera needs storage and camera
            // because it writes its photo to a file.
            checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
                override fun onGranted() {
                    openPhoto()
                }

                override fun onDenied() {
                    toast(getString(R.string.storage_denied))
                }

                override fun onNeedNotice(permission: String) {
                }
            })
            // The popup closes at once without waiting for the permission result, so a denial
            // leaves only the toast.
            popupWindow.dismiss()

        }
        contentView.findViewById<View>(R.id.camera_btn).setOnClickListener {
            checkPermission(PermissionConstant.STORAGE_CAMERA, object : PermissionListener {
                override fun onGranted() {
                    openCamera(MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_CODE_CAMERA_IMAGE)
                }

                override fun onDenied() {
                    toast("您拒绝了授权")
                }

                override fun onNeedNotice(permission: String) {
                }
            })
            popupWindow.dismiss()
        }
        contentView.findViewById<View>(R.id.cancel_btn).setOnClickListener {
            popupWindow.dismiss()
        }
        popupWindow.animationStyle = R.style.create_video_PopupWindow_anim_style
        popupWindow.showAtLocation(root_view, Gravity.BOTTOM,
                0, 0)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        Utils.backgroundAlpha(0.5f, this)
        popupWindow.setOnDismissListener { Utils.backgroundAlpha(1f, this@CreateGardenActivity) }
    }

    /**
     * These request codes tell the two image sources apart in onActivityResult.
     */
    private val REQUEST_CODE_CAMERA_IMAGE = 1001
    private val REQUEST_CODE_GALLERY_IMAGE = 1002
    /**
     * Set by openCamera before the camera starts. It is read back on the result because the camera
     * writes into this file.
     */
    private var cameraImageFile: File? = null
    private var cameraImageUri: Uri? = null
    /**
     * An empty path means no cover has been chosen; compose refuses to submit until this is set.
     */
    private var selectedImagePath: String = ""
    /**
     * Filled by the upload response and sent to composeTopic as the cover.
     */
    private var selectedImageUrl: String = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The panes switch for any OK result, before the request code is checked.
            image_container.visibility = View.GONE
            cover_image.visibility = View.VISIBLE
            if (requestCode == REQUEST_CODE_GALLERY_IMAGE) {
                // A gallery pick returns a content Uri, which RealPathUtil resolves to a file path
                // so Luban can read it later.
                val path = RealPathUtil.getRealImagePath(this, data?.data as Uri)
                selectedImagePath = path
                Glide.with(this)
                    .load(selectedImagePath)
                    .into(cover_image)
            } else if (requestCode == REQUEST_CODE_CAMERA_IMAGE) {
                Glide.with(this).load(cameraImageFile).into(cover_image)
                // If no camera file exists the path becomes empty, so compose will still ask for a
                // cover.
                selectedImagePath = cameraImageFile?.absolutePath ?: ""
            }
        }
    }

    private fun compose() {
        // Checks run in order: cover, title, reason. The first one missing shows its toast and
        // stops, so nothing is uploaded.
        if (TextUtils.isEmpty(selectedImagePath)) {
            toast("请选择花园的封面图")
            return
        }
        if (TextUtils.isEmpty(title_editor.text.toString())) {
            toast("请输入花园名称")
            return
        }
        if (TextUtils.isEmpty(abs_editor.text.toString())) {
            toast("请输入申请理由")
            return
        }

        // createTopic runs only as the upload callback, so selectedImageUrl is filled before the
        // topic is sent.
        uploadImage(Runnable {
            this.createTopic()
        })
    }

    /**
     * Created once on first use. It is shown before compression and dismissed by createTopic's
     * outcome, a failed cover upload or a compression error.
     */
    val mDialog by lazy {
        progressDialog(message = "上传中", title = "提示")
    }

    private fun uploadImage(callback: Runnable) {
        val file = File(selectedImagePath)

        // Compressed output goes to an avatar folder under the app storage root. mkdir makes only
        // this last folder level.
        val localPathName = FileManager.getRootStorageDirectory(this) + "/avatar/"
        val tmpFile = File(localPathName)
        if (!tmpFile.exists() || !tmpFile.isDirectory) {
            tmpFile.mkdir()
        }
        // The dialog appears before compression starts; the outcome handlers decide when it is
        // dismissed.
        mDialog.show()
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(localPathName)
                .setCompressListener(object : OnCompressListener {
                    // The upload's success handler switches to the UI thread, stores the URL, and
                    // runs the callback. The dialog stays open until createTopic finishes.
                    override fun onSuccess(file: File?) {
                        val newImagePath = file?.absolutePath
                        val disposable = SCommonModel.uploadFile(newImagePath!!).subscribe(Consumer {
                            runOnUiThread {
                                toast("上传成功")
                                selectedImageUrl = it
                                callback.run()
                            }
                        }, object : ThrowableConsumer() {
                            // ThrowableConsumer passes only a message string, which is toasted
                            // before the dialog closes.
                            override fun accept(msg: String) {
                                runOnUiThread {
                                    toast(msg)
                                    mDialog.dismiss()
                                }
                            }
                        })
                        disposables?.add(disposable)
                    }

                    override fun onStart() {

                    }

                    // A compression failure closes the dialog without a toast.
                    override fun onError(e: Throwable?) {
                            mDialog.dismiss()
                    }
                })
                .setRenameListener(object :OnRenameListener{
                    // Every compressed image gets the same name, so each compression replaces the
                    // previous file in the avatar folder.
                    override fun rename(filePath: String?): String {
                        return "file.jpg"
                    }
                })
                .launch()
    }

    private fun createTopic() {
        // Sends the title, the reason text and the uploaded cover URL.
        val disposable = SCommonModel.composeTopic(title_editor.text.toString(),
                abs_editor.text.toString(),
                selectedImageUrl
        ).subscribe(Consumer {
            // On success the screen closes. On failure it stays open, and pressing compose again
            // uploads the image again before retrying.
            toast("提交成功，请等待审核..")
            mDialog.dismiss()
            finish()
        }, Consumer {
            toast(it.message ?: "网络错误")
            mDialog.dismiss()
        })

        disposables?.add(disposable)
    }


    //========================封装上传视频/照片方法===========================================================================================
    /**
     * 打开相册
     */
    private fun openPhoto() {
        val photoIntent = Intent()
        photoIntent.action = Intent.ACTION_GET_CONTENT
        photoIntent.type = "image/*"
        startActivityForResult(photoIntent, REQUEST_CODE_GALLERY_IMAGE)
    }

    /**
     * 打开相机
     */
    private fun openCamera(action: String, requestCode: Int) {
        //创建一个临时文件目录来存储摄像头拍摄的图片
        cameraImageFile = createImgFile("camera", action)
        cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(this, packageName + ".provider", cameraImageFile!!)
        else
            Uri.fromFile(cameraImageFile)
        val camera = Intent(action)
        // With EXTRA_OUTPUT the camera writes the full image into the file, so the result is read
        // from cameraImageFile rather than from the returned intent.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        startActivityForResult(camera, requestCode)
    }

    /**
     * Creates an empty target file in a named folder under the app's external cache, making the
     * folder first if needed.
     */
    private fun createImgFile(folderName: String, action: String): File {
        val targetFolder = File(Utils.getApp().externalCacheDir, folderName)
        if (!targetFolder.exists() || !targetFolder.isDirectory) {
            targetFolder.mkdir()
        }
        // The name is the current millisecond count plus an extension, for example 123456 and an
        // image action give 123456.jpg. Video capture would get .mp4.
        val imgName = System.currentTimeMillis().toString() + when (action) {
            MediaStore.ACTION_VIDEO_CAPTURE -> {
                ".mp4"
            }
            else -> {
                ".jpg"
            }
        }
        val imgFile = File(targetFolder, imgName)
        if (!imgFile.exists() || !imgFile.isFile) {
            // An existing file is reused; otherwise an empty file is created for the camera to
            // fill.
            imgFile.createNewFile()
        }
        return imgFile
    }
}
