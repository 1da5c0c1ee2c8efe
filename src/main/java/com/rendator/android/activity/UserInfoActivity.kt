/*
 * Shows the signed-in user's avatar and nickname, and lets the user change either one. A nickname
 * edit goes from a custom input dialog to a server call. Only a response whose success flag is
 * true updates UserManager and the label. An avatar change runs as a chain: storage permission
 * check, system picker under request code 200, real-path lookup, Luban compression, image upload,
 * then an avatar-URL update call. UpdateUserInfoEvent is posted on EventBus when a nickname
 * request fails or succeeds with its flag set, and after an avatar update succeeds.
 */
package com.rendator.android.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.util.FileManager
import com.example.lib_basic.util.RealPathUtil
import com.rendator.android.R
import com.rendator.android.constant.PermissionConstant
import com.rendator.android.event.UpdateUserInfoEvent
import com.rendator.android.netdata.login.LoginUserBean
import com.rendator.android.netdata.upload.OldUploadResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.UserManager
import com.rendator.android.uitl.permission.PermissionListener

import java.io.File

import kotlinx.android.synthetic.main.activity_user_info.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.progressDialog
import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener

@Route(path = "/app/user_info")
class UserInfoActivity : BaseActivity() {
    /**
     * Filled in setViewsValue from UserManager. showDialog reads it, so, being lateinit, it must
     * be set before the nickname view can be clicked.
     */
    private lateinit var mUserBean: LoginUserBean
    /**
     * Built on first use in uploadImage. The same instance stays shown from compression until
     * updateAvatarUrl answers, and each failure branch of that chain dismisses it.
     */
    val mDialog : ProgressDialog by lazy {
        progressDialog(message = "上传中", title = "提示")
    }
    override fun initData() {
    }

    override fun setViewsValue() {
        // Both the avatar image and the nickname label start from this stored user.
        mUserBean = UserManager.getUserBean()

        if(mUserBean != null)
        {
            Glide.with(this@UserInfoActivity)
                .load(mUserBean.userAvatar)
                .into(mAvatar)
            mNicknameTv.text = mUserBean.userName
        }

        // 修改名称
        mNicknameView.setOnClickListener { showDialog() }

        // 进入介绍页
        mDescView.setOnClickListener {
            ARouter.getInstance()
                .build("/app/introduce_index")
                .navigation()
        }

        // 更改头像
        mChangeAvatarView.setOnClickListener {
            checkPermission()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_user_info
    }

    override fun findViews() {
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("个人信息")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 申请存储权限，获得后打开相册
     */
    private fun checkPermission(){
        // Uses the two-argument checkPermission with one listener and three outcomes. Granted
        // opens the picker, denied shows a toast and calls isAlertNotice, and the notice case
        // offers a jump to system settings.
        checkPermission(PermissionConstant.STORAGE,object : PermissionListener {
            override fun onNeedNotice(permission: String) {
                AlertDialog.Builder(this@UserInfoActivity)
                    .setTitle("权限提示")
                    .setMessage("请前往设置打开存储权限才能访问您的照片哦")
                    .setPositiveButton("前往设置",object : DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            // 打开应用详情设置页
                            val intent = Intent()
                            // The package URI built from packageName aims the settings screen at
                            // this app's own details page. Nothing waits for a result here, so the
                            // picker does not open on return.
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        }
                    })
                    .setNegativeButton("残忍拒绝",object : DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                        }
                    })
                    .create().show()
            }

            override fun onDenied() {
                Toast.makeText(this@UserInfoActivity,"请前往设置打开存储权限",Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }

            override fun onGranted() {
                openPhoto()
            }
        })
    }

    private fun openPhoto()
    {
        // 跳转到系统相册选择图片

        var intent = Intent()
        intent.action = "android.intent.action.GET_CONTENT"
        intent.type = "image/*"
        startActivityForResult(intent,200)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == 200)
        {
            // A missing intent or URI means no usable image. Otherwise RealPathUtil turns the URI
            // into a file path, and a null path is reported to the user as a read-permission
            // problem.
            if (data != null && data.data != null) {
                val path = RealPathUtil.getRealImagePath(this,data.data)

                if(path != null)
                {
                    uploadImage(path)
                }else{
                    Toast.makeText(this@UserInfoActivity,"请开启读取权限",Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this,"所选图片无效",Toast.LENGTH_SHORT).show()
            }
        }
        // Called for every request code, including 200, after the picker result has been handled.
        super.onActivityResult(requestCode, resultCode, data)
    }
    private fun showDialog() {
        var dialog = AlertDialog.Builder(this@UserInfoActivity).create()
        val view = LayoutInflater.from(this@UserInfoActivity).inflate(R.layout.input_dialog_layout, null, false)
        val input = view.findViewById<EditText>(R.id.input)
        view.findViewById<TextView>(R.id.title).text = "修改昵称"
        // An empty name shows the hint, and any other name is prefilled so the user edits it.
        if (mUserBean.getUserName().equals("")) {
            input.hint = "请输入昵称"
        } else {
            input.setText(mUserBean.userName)
        }
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        confirm.setOnClickListener {
            // Confirming the unchanged name does nothing and leaves the dialog open; only a
            // changed name sends the request.
            if (input.text.toString() != mUserBean.userName) {
                ShareRequestManager.saveNickname(mRequestTag,input.text.toString(),object : JsonResponseCallback(){
                    // Failure still posts UpdateUserInfoEvent. A success response whose success
                    // flag is false closes the dialog without posting or changing anything.
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        dialog.dismiss()
                        Toast.makeText(this@UserInfoActivity,"保存失败",Toast.LENGTH_SHORT).show()
                        EventBus.getDefault().post(UpdateUserInfoEvent())
                    }

                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        dialog.dismiss()
                        if(response!!.optBoolean("success"))
                        {
                            Toast.makeText(this@UserInfoActivity,"保存成功",Toast.LENGTH_SHORT).show()
                            EventBus.getDefault().post(UpdateUserInfoEvent())
                            // The new name reaches UserManager and the label only here, after the
                            // server reports success.
                            UserManager.updateUsername(input.text.toString())
                            mNicknameTv.text = input.text.toString()
                        }
                    }
                })

            }
        }
        dialog.setView(view)
        dialog.show()
    }
    private fun uploadImage(path:String)
    {
        // 先压缩再上传
        val file = File(path)
        // Compressed output goes to a share folder under FileManager.SD_PATH. mkdir creates only
        // that last level, so SD_PATH itself must already exist for it to succeed.
        val filePath  =  FileManager.SD_PATH+"/share/"
        val targetDirFile = File(filePath)
        if (!targetDirFile.exists() || !targetDirFile.isDirectory) {
            targetDirFile.mkdir()
        }
        // Shown before launch, it stays up through compression, upload and the URL update.
        mDialog.show()
        // ignoreBy(100) sets Luban's size limit, in kilobytes, below which a picture is not
        // compressed.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(filePath)
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        // The compressed file's path is uploaded, and the same path is later
                        // handed to updateAvatarUrl so it can be deleted once the avatar is saved.
                        ShareRequestManager.uploadImages(file?.absolutePath,object : JsonResponseCallback(){
                            override fun onFailure(statusCode: Int, error_msg: String?) {
                                mDialog.dismiss()
                                Toast.makeText(this@UserInfoActivity,error_msg ?: "上传失败",Toast.LENGTH_SHORT).show()
                            }

                            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                // The JSON is mapped to OldUploadResp, where the CDN URL sits two
                                // data levels deep. On a null model or a false success flag the
                                // progress dialog closes with no toast.
                                val upload = GsonManager.getModel(response,OldUploadResp::class.java)
                                if(upload != null && upload.isSuccess)
                                {
                                    Toast.makeText(this@UserInfoActivity,"上传成功",Toast.LENGTH_SHORT).show()
                                    // The progress dialog is left open here on purpose;
                                    // updateAvatarUrl dismisses it on either outcome.
                                    updateAvatarUrl(upload.data.data.cdn_url,file?.absolutePath)
                                }else{
                                    mDialog.dismiss()
                                }
                            }

                        })
                    }

                    override fun onStart() {

                    }

                    override fun onError(e: Throwable?) {
                        mDialog.dismiss()
                    }
                })
                .setRenameListener(object : OnRenameListener {
                    // Every compressed output is named file.jpg, so each new compression in the
                    // share folder replaces the previous file.
                    override fun rename(filePath: String?): String {
                        return "file.jpg"
                    }
                })
                .launch()
    }
    /**
     * Final step of the avatar chain: sends the uploaded URL to the server. On success it reloads
     * the image view, stores the URL in UserManager, deletes the local compressed copy at path and
     * posts the event. On failure it only shows a toast and closes the progress dialog, keeping
     * the file.
     */
    private fun updateAvatarUrl(avatar_url : String,path: String?)
    {

        ShareRequestManager.updateAvatar(avatar_url,object : JsonResponseCallback(){
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(this@UserInfoActivity,error_msg ?: "更新失败",Toast.LENGTH_SHORT).show()
                mDialog.dismiss()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                mDialog.dismiss()
                Glide.with(this@UserInfoActivity).load(avatar_url).into(mAvatar)
                Toast.makeText(this@UserInfoActivity,"更新成功",Toast.LENGTH_SHORT).show()
                UserManager.updateUserAvatar(avatar_url)
                FileManager.deleteFile(path)
                EventBus.getDefault().post(UpdateUserInfoEvent())
            }

        })
    }

}
