/*
 * Shows a garden topic's daily and weekly counts and lets the user change its description or its
 * banner image. initData loads the counts together with the current description and banner into
 * brief and banner. A description comes back from a routed editor screen, and a banner comes from
 * a picked image that is compressed and uploaded. Both reach onActivityResult and end in edit,
 * which saves the description and banner together. A successful save sets edited, and
 * onBackPressed then finishes with RESULT_OK.
 */
package com.rendator.android.modules.garden

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.util.FileManager
import com.rendator.common.basic.util.RealPathUtil
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent

import java.io.File

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_garden_manager.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@Route(path = "/app/garden_manager")
class GardenManagerActivity : BaseActivity() {

    /**
     * Request codes let onActivityResult tell a description result from an image-pick result, so
     * the two values must stay distinct.
     */
    private val EDIT_DESC_REQ = 1002

    private val EDIT_BANNER_REQ = 1001


    /**
     * Lazy, so the progress dialog is built on first use during an upload, when the activity
     * context is ready.
     */
    val mDialog by lazy {
        ProgressDialogUtil.create(this)
    }
    @Autowired
    @JvmField
    var topicId: String = ""


    /**
     * Last known description, set by initData and after each successful save; it is resent
     * unchanged when only the banner is saved.
     */
    var brief: String = ""


    /**
     * Last known banner URL; it is resent unchanged when only the description is saved.
     */
    var banner: String = ""

    /**
     * Becomes true after any successful save and is never reset here.
     */
    var edited: Boolean = false

    override fun getContentViewId(): Int {
        return R.layout.activity_garden_manager
    }

    override fun findViews() {

    }

    override fun initData() {
        // The safe call skips evaluating its argument when disposables is null, so the request is
        // only issued and tracked while disposables exists.
        disposables?.add(SCommonModel.gardenAchivement(topicId).subscribe({achivement->
            brief = achivement.info.descr
            banner = achivement.info.banner
            // Today's counts fill the first set of views and the week's counts fill the views with
            // the 1 suffix.
            added_sponsor_count.text=achivement.today.sponCount.toString()
            added_dynamic_count.text = achivement.today.feedCount.toString()
            added_goods_count.text = achivement.today.topicCount.toString()
            added_sponsor_count1.text = achivement.week.sponCount.toString()
            added_dynamic_count1.text = achivement.week.feedCount.toString()
            added_goods_count1.text = achivement.week.topicCount.toString()
        }){
            Toast.makeText(this, it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
        })
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("花园管理")
    }

    override fun setViewsValue() {
        brief_text.setOnClickListener {
            // Passes the current values to the editor, whose result arrives under EDIT_DESC_REQ.
            ARouterAgent
                    .build("/app/garden_brief")
                    .withString("brief", brief)
                    .withString("topicId", topicId)
                    .withString("banner", banner)
                    .navigation(this@GardenManagerActivity, EDIT_DESC_REQ)
        }
        cover_text.setOnClickListener {
            // Choosing a cover first goes through the storage permission check; the picker opens
            // only from onGranted.
            checkPermission()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT_DESC_REQ) {
                // This local brief shadows the field; the field banner is passed so the cover
                // stays as it is.
                val brief = data?.getStringExtra("brief")
                if (brief != null) {
                    edit(topicId,banner,brief)
                }
            } else if (requestCode == EDIT_BANNER_REQ) {
                // The run block returns from onActivityResult when the picker gives no URI.
                val photoUri = data?.data ?: run {
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show()
                    return
                }
                // The picked URI must resolve to a file path because the compressor loads a File;
                // a null path ends with a toast.
                val realImagePath = RealPathUtil.getRealImagePath(this, photoUri)
                if (realImagePath != null) {
                    uploadImage(realImagePath)
                } else {
                    Toast.makeText(this, "请开启读取权限", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The fields are updated only after the server accepts the save, so a failed save keeps the
     * earlier values and leaves edited unchanged.
     */
    private fun edit(topicId:String, banner:String, descr:String){
        disposables?.add(SCommonModel.gardenSave(topicId, banner, descr)
                .subscribe({ _ ->
                    this.brief = descr
                    this.banner = banner
                    Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show()
                    edited = true
                }) { error ->
                    Toast.makeText(this, error.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                }
        )
    }


    override fun onBackPressed() {
        // Returning RESULT_OK after a save lets the caller know the garden changed.
        if (edited) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun checkPermission(){
        checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
            override fun onNeedNotice(permission: String) {
                // Offers a shortcut to this app's details page in system settings, built from a
                // package: URI.
                AlertDialog.Builder(this@GardenManagerActivity)
                        .setTitle("权限提示")
                        .setMessage("请前往设置打开存储权限才能访问您的照片哦")
                        .setPositiveButton("前往设置") { dialog, which ->
                            dialog.dismiss()
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        }
                        .setNegativeButton("残忍拒绝") { dialog, which ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
            }

            override fun onGranted() {
                openPhoto()
            }

            override fun onDenied() {
                Toast.makeText(this@GardenManagerActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })
    }

    /**
     * Compresses the image into the avatar directory, uploads the result, then saves the returned
     * URL together with the current brief.
     */
    private fun uploadImage(filePath: String) {
        val file = File(filePath)

        /**文件保存路径*/
        val avatarImagePath = FileManager.getRootStorageDirectory(this) + "/avatar/"
        val avatarFileDir = File(avatarImagePath)
        // Creates the target directory if it is absent so the compressor has somewhere to write.
        if (!avatarFileDir.exists() || !avatarFileDir.isDirectory) {
            avatarFileDir.mkdir()
        }

        mDialog.show()
        // ignoreBy(100) makes Luban skip compression for images under 100 KB.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(avatarImagePath)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        // An upload that succeeds dismisses the dialog and calls edit; a failure
                        // dismisses it and shows the message from ThrowableConsumer.
                        disposables?.add(SCommonModel.uploadFile(file?.absolutePath ?: "")
                                .subscribe({ url ->
                                    mDialog.dismiss()
                                    edit(topicId,url, brief)
                                }, object : ThrowableConsumer() {
                                    override fun accept(msg: String) {
                                        mDialog.dismiss()
                                        Toast.makeText(this@GardenManagerActivity, msg, Toast.LENGTH_SHORT).show()
                                    }
                                })
                        )
                    }

                    // A compression failure also dismisses the progress dialog, so it never stays
                    // on screen.
                    override fun onError(e: Throwable?) {
                        mDialog.dismiss()
                        e?.printStackTrace()
                        Toast.makeText(this@GardenManagerActivity, "图片压缩失败", Toast.LENGTH_SHORT).show()
                    }
                }).setRenameListener {
                    // Every compressed output gets this same name in the avatar directory.
                    val filename = "file.jpg"
                    filename
                }
                .launch()
    }

    private fun openPhoto() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.type = "image/*"
        // If no app can handle the intent, startActivityForResult throws, and the catch turns that
        // into a toast.
        try {
            startActivityForResult(intent, EDIT_BANNER_REQ)
        } catch (e: Throwable) {
            e.printStackTrace()
            Toast.makeText(this, "无法打开本地相册", Toast.LENGTH_SHORT).show()
        }

    }
}
