/*
 * Shows and edits the user's profile screen: avatar, nickname, introduction, phone and WeChat
 * verification state, and a visit setting switch. Each onResume fetches user info for mUserId,
 * stores it in mUserInfo and passes it to update, which fills the views and wires the click
 * listeners. Nickname edits go through showDialog, and introduction edits come back through
 * onActivityResult with code 1001. Avatar changes run checkPermission, openPhoto, onActivityResult
 * with code 200, uploadImage and updateAvatarUrl in that order. Successful profile changes write
 * through to DataCenter and post UpdateUserInfoEvent, and leaving the screen sends a refresh
 * message to Flutter.
 */
package com.rendator.android.modules.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.netdata.personal.UserInformation
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.UserModel
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.FileManager
import com.rendator.common.basic.util.RealPathUtil
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.data.model.info.UserInfo
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.UpdateUserInfoEvent
import com.rendator.support.thirdparty.tencent.WXApi

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.progressDialog

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@Route(path = "/app/user_info")
class UserInfoActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Toggling sends 1 when checked and 0 otherwise to visitSetting. The switch is disabled while
     * the request runs, so a second toggle cannot start an overlapping request, and it is
     * re-enabled on either outcome.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        findViewById<Switch>(R.id.switcher).isEnabled = false
        disposables?.add(
                UserModel.visitSetting(if (checked) 1 else 0).subscribe({
                    findViewById<Switch>(R.id.switcher).isEnabled = true

                }
                ) {

                    findViewById<Switch>(R.id.switcher).isEnabled = true
                    Toast.makeText(this,it.message?:"网络错误",Toast.LENGTH_SHORT).show()
                    // revert the switch without triggering this listener again
                    findViewById<Switch>(R.id.switcher).setOnCheckedChangeListener(null)
                    buttonView?.isChecked = !checked
                    findViewById<Switch>(R.id.switcher).setOnCheckedChangeListener(this)
                }

        )
    }

    @Autowired(name = "userId")
    @JvmField
    var mUserId: String? = ""

    /**
     * Latest server copy of the profile, set in onResume just before update runs; it is null until
     * the first load succeeds.
     */
    var mUserInfo: UserInformation? = null
    /**
     * Local cached user info, assigned in update. showDialog reads it, and showDialog is only
     * reachable through the nickname listener that update installs after this assignment.
     */
    private lateinit var mUserBean: UserInfo

    /**
     * Created on first use in uploadImage and reused after that. It stays shown from the start of
     * compression until updateAvatarUrl, an upload failure or a compression failure dismisses it.
     */
    val mDialog by lazy {
        progressDialog("上传中","提示")
    }

    /**
     * These BaseActivity hooks are left empty; views are filled by update once data arrives.
     */
    override fun findViews() {
    }

    override fun initData() {
    }

    override fun setViewsValue() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_user_info
    }

    override fun initTitleBar() {
        // The toolbar back button calls finish directly rather than onBackPressed, so it sends the
        // refresh event itself.
        setToolbar(R.layout.custom_white_toolbar, ICustomToolbarOnClick {
            if (it == R.id.back) {
                sendRefreshEvent()
                finish()
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("个人信息", R.id.title)
    }

    override fun onBackPressed() {
        sendRefreshEvent()
        super.onBackPressed()
    }

    /**
     * Pushes "from-edit" into the Flutter event sink and does nothing when no sink is set. Both
     * exit paths, toolbar back and system back, call this.
     */
    private fun sendRefreshEvent() {
        val eventSink = FlutterManager.instance.eventSink
        eventSink?.success("from-edit")

    }

    /**
     * Called after each successful load. It first paints avatar and nickname from the DataCenter
     * cache, then overwrites avatar, nickname and introduction from mUserInfo when that is
     * present, so the server copy is what stays on screen.
     */
    fun update(userInfo: UserInformation) {
        if (userInfo.phoneAuth == 1) {
            findViewById<TextView>(R.id.mPhoneAuthStatus).text = "已认证"
            findViewById<TextView>(R.id.mPhoneAuthStatus).setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
            findViewById<RelativeLayout>(R.id.mPhoneAuthView).isClickable = false
        } else {
            findViewById<TextView>(R.id.mPhoneAuthStatus).text = "未认证"
            // Only unverified rows get a listener; verified rows are made non-clickable instead.
            findViewById<RelativeLayout>(R.id.mPhoneAuthView).setOnClickListener {
                ARouterAgent.build("/app/webview_index")
                        .withString("title", "手机号认证")
                        .withString("url", "https://app.example/connect-account/phone-auth")
                        .navigation()
            }
        }

        if (userInfo.wechatAuth == 1) {
            findViewById<TextView>(R.id.mWxAuthStatus).text = "已认证"
            findViewById<TextView>(R.id.mWxAuthStatus).setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
            findViewById<RelativeLayout>(R.id.mWxAuthView).isClickable = false
        } else {
            findViewById<TextView>(R.id.mWxAuthStatus).text = "未认证"
            findViewById<RelativeLayout>(R.id.mWxAuthView).setOnClickListener {
                // The flag is stored before the WeChat auth request is started.
                XSPUtils.put("user_wx_auth", true)
                WXApi.auth()
            }
        }

        mUserBean = DataCenter.getUserInfo()
        mUserBean.apply {
            Glide.with(this@UserInfoActivity)
                    .load(mUserBean.getAvatar())
                    .into(findViewById<CircleImageView>(R.id.mAvatar))
            findViewById<TextView>(R.id.mNicknameTv).text = mUserBean.getUserName()
        }

        mUserInfo?.apply {
            Glide.with(this@UserInfoActivity).load(userAvatar)
                    .into(findViewById<CircleImageView>(R.id.mAvatar))
            findViewById<TextView>(R.id.mNicknameTv).text = userName
            findViewById<TextView>(R.id.intro_text).text = userProfile
        }

        findViewById<RelativeLayout>(R.id.mNicknameView)
                .setOnClickListener {
                    showDialog()
                }

        findViewById<LinearLayout>(R.id.mDescView)
                .setOnClickListener {
                    // Request code 1001 is matched in onActivityResult, which shows the edited
                    // introduction when the result is RESULT_OK.
                    ARouterAgent.build("/app/introduce_index")
                            .withString("introduction", mUserInfo?.userProfile)
                            .navigation(this,1001)

                }

        findViewById<RelativeLayout>(R.id.mChangeAvatarView)
                .setOnClickListener {
                    checkPermission()
                }
        // The switch shows checked when leaveFoot is false or null, and a checked switch maps to
        // visitSetting(1). The listener is attached after isChecked has been set.
        findViewById<Switch>(R.id.switcher).isChecked = ! (mUserInfo?.leaveFoot?:false)
        findViewById<Switch>(R.id.switcher).setOnCheckedChangeListener(this)
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on screens opened from here are picked up when
        // the user returns.
        startLoading()
        disposables?.add(UserModel.userInfo(mUserId ?: "")
                .subscribe({
                    stopLoading()
                    setViewsValue()
                    mUserInfo = it
                    update(it)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        stopLoading()
                    }
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode){

            // image picked from the gallery
            200->{
                // Request code 200 comes from openPhoto. A result without data or without a URI
                // ends in the invalid-image toast.
                if (data == null || data.data == null) {
                    Toast.makeText(this, "所选图片无效", Toast.LENGTH_SHORT).show()
                } else {
                    val imageUri = data.data
                    // A null real path is reported as missing read permission.
                    val realImagePath = RealPathUtil.getRealImagePath(this, imageUri)
                    if (realImagePath != null) {
                        uploadImage(realImagePath)
                    } else {
                        Toast.makeText(this, "请开启读取权限", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // introduction edited
            1001->{
                if (resultCode == Activity.RESULT_OK){
                    val introduction = data?.getStringExtra("introduction")
                    // An empty or missing introduction leaves the current text unchanged.
                    if (!introduction.isNullOrEmpty()){
                        findViewById<TextView>(R.id.intro_text).text = introduction
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds a nickname editor from input_dialog_layout inside an AlertDialog. The dialog closes
     * on cancel, after a successful save, or after a failed request, but stays open when
     * validation fails.
     */
    private fun showDialog() {
        val nicknameDialog = AlertDialog.Builder(this)
                .create()
        val view = LayoutInflater.from(this).inflate(R.layout.input_dialog_layout, null,false)
        val nameInput = view.findViewById<View>(R.id.input) as EditText

        view.findViewById<View>(R.id.title).let { it as TextView }.text = "修改昵称"

        var currentName = "请输入昵称"

        mUserInfo?.apply {
            currentName = userName?:"请输入昵称"
        }

        // currentName ends as the cached user name, or empty when that is null. The input starts with the
        // cached name.
        mUserBean.apply {
            currentName = userName?:""
            nameInput.setText(mUserBean.getUserName())
        }
        view.findViewById<TextView>(com.rendator.eshop.R.id.cancel).apply {
            setOnClickListener {
                nicknameDialog.dismiss()
            }
        }
        view.findViewById<TextView>(R.id.confirm).apply {
            setOnClickListener {
                // Names must be 4 to 25 chars, counted as UTF-16 units. Text equal to currentName is
                // accepted silently without a request.
                if (nameInput.text.toString().length < 4) {
                    // For example, "abc" has length 3 and is rejected here, while "abcd" passes on
                    // to the upper-bound check.
                    Toast.makeText(this@UserInfoActivity, "请输入至少四个字", Toast.LENGTH_SHORT).show()
                } else if (nameInput.text.toString().length >25){
                    Toast.makeText(this@UserInfoActivity, "字数不得超过25个字", Toast.LENGTH_SHORT).show()
                } else if (nameInput.text.toString()!=currentName){
                    // On success the new name is written to DataCenter, to mUserInfo and to the
                    // nickname view, and UpdateUserInfoEvent is posted.
                    disposables?.add(UserModel.setUserName(nameInput.text.toString())
                            .subscribe({
                                EventBus.getDefault().post(UpdateUserInfoEvent())
                                nicknameDialog.dismiss()
                                DataCenter.setUserName(nameInput.text.toString())
                                mUserInfo?.userName = nameInput.text.toString()
                                this@UserInfoActivity.findViewById<TextView>(R.id.mNicknameTv).text = nameInput.text.toString()
                                Toast.makeText(this@UserInfoActivity, "保存成功", Toast.LENGTH_SHORT).show()
                            }) {
                                Toast.makeText(this@UserInfoActivity, it.message?:"网路错误", Toast.LENGTH_SHORT).show()
                                nicknameDialog.dismiss()
                            })
                }

            }
        }
        nicknameDialog.setView(view)
        nicknameDialog.show()
    }

    private fun uploadImage(filePath: String) {
        val file = File(filePath)
        // Compressed output goes to an avatar folder under the root storage directory; mkdir
        // creates only that last level.
        val dir = FileManager.getRootStorageDirectory(this) + "/avatar/"
        val dirFile = File(dir)
        if (!dirFile.exists() || !dirFile.isDirectory){
            dirFile.mkdir()
        }
        mDialog.show()
        // The rename listener names every output file.jpg, so each upload reuses the same target
        // path in the avatar folder.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                    .setTargetDir(dir)
                    .setRenameListener {
                        return@setRenameListener "file.jpg"
                    }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(compressedFile: File?) {

                        // A null compressed file becomes an empty path for uploadFile. After a
                        // successful upload the progress dialog stays up until updateAvatarUrl
                        // dismisses it.
                        disposables?.add(SCommonModel.uploadFile(compressedFile?.absolutePath?:"")
                                .subscribe({

                                    Toast.makeText(this@UserInfoActivity,"上传成功",Toast.LENGTH_SHORT).show()
                                    updateAvatarUrl(it,compressedFile?.absolutePath)

                                }, object : ThrowableConsumer() {
                                    override fun accept(msg: String) {
                                        mDialog.dismiss()
                                        Toast.makeText(this@UserInfoActivity,msg,Toast.LENGTH_SHORT).show()
                                    }
                                }))
                    }

                    // A compression failure only closes the progress dialog and shows no message.
                    override fun onError(e: Throwable?) {
                        mDialog.dismiss()


                    }
                }).launch()
    }

    /**
     * avatarUrl is the uploaded file's URL returned by uploadFile, and localPath is the local compressed path.
     */
    private fun updateAvatarUrl(avatarUrl: String, localPath: String?){
        // Saves the uploaded URL as the avatar. Only on success is the local compressed copy
        // deleted and the cache and event listeners updated; on failure the dialog closes and the
        // local file is kept.
        disposables?.add(UserModel.setAvatar(avatarUrl)
                .subscribe({
                    mDialog.dismiss()

                            Glide.with(this)
                                    .load(avatarUrl)
                                    .into(findViewById<CircleImageView>(R.id.mAvatar))

                            Toast.makeText(this@UserInfoActivity,"更新成功",Toast.LENGTH_SHORT).show()
                            DataCenter.setUserAvatar(avatarUrl)
                    FileManager.deleteFile(localPath)
                            EventBus.getDefault().post(UpdateUserInfoEvent())

                    }) {
                Toast.makeText(this@UserInfoActivity,it.message?:"更新失败",Toast.LENGTH_SHORT).show()
                mDialog.dismiss()
                })
    }

    private fun checkPermission() {
        // Calls the inherited two-argument checkPermission for storage; a grant goes straight to
        // openPhoto.
        checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
            override fun onGranted() {
                openPhoto()
            }

            // Offers a jump to this app's system details page, built from a package URI, where the
            // permission can be switched on.
            override fun onNeedNotice(permission: String) {
                AlertDialog.Builder(this@UserInfoActivity)
                        .setTitle("权限提示")
                        .setMessage("请前往设置打开存储权限才能访问您的照片哦")
                        .setPositiveButton("前往设置") { dialog, _ ->
                            dialog.dismiss()
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", packageName, null)
                            startActivity(intent)
                        }
                        .setNegativeButton("残忍拒绝") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
            }

            override fun onDenied() {
                Toast.makeText(this@UserInfoActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })
    }

    private fun openPhoto() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.type = "image/*"
        // The picker result comes back in onActivityResult under request code 200 as a URI, which
        // RealPathUtil turns into a file path.
        startActivityForResult(intent, 200)
    }
}
