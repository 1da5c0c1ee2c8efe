/*
 * Settings screen that shows the Glide disk cache size, clears that cache after a confirm dialog,
 * opens the about page through ARouter, and logs the user out. findViews fills the cache-size
 * label once, and setViewsValue wires the three click handlers.
 */
package com.rendator.android.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.uitl.UserManager
import com.rendator.android.uitl.glide.GlideCatchUtil

import kotlinx.android.synthetic.main.activity_settings.*

@Route(path = "/app/setting_index")
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setViewsValue() {

        // Cache clearing waits behind a confirm dialog, and the negative button only dismisses it.
        mClearCacheView.setOnClickListener {
            AlertDialog.Builder(this@SettingsActivity).setTitle("确认")
                    .setMessage("确定要清理缓存么？")
                    .setPositiveButton("确认", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, i: Int) {
                            dialog.dismiss()
                            GlideCatchUtil.getInstance().cleanCacheDisk()
                            // Reads the size again after cleanCacheDisk so the label shows the
                            // value after clearing.
                            mCacheSize.text = GlideCatchUtil.getInstance().cacheSize
                        }
                    }).setNegativeButton("取消", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, i: Int) {
                            dialog.dismiss()
                        }
                    }).create().show()
        }
        mAboutUs.setOnClickListener { ARouter.getInstance().build("/app/about_us").navigation() }
        // Logout goes through UserManager, then hands result code 200 back to the launching screen
        // before closing.
        mExitLogin.setOnClickListener {
            UserManager.exitLogin()
            setResult(200)
            finish()
        }
    }

    override fun initData() {
    }

    override fun findViews() {
        // Shows the cache size as soon as the screen opens.
        mCacheSize.text = GlideCatchUtil.getInstance().cacheSize
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("设置")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_settings
    }
}
