/*
 * Settings screen reached through the "/app/setting_index" route. It shows the Glide disk cache
 * size and clears it after a confirmation dialog, opens two other routed pages, and offers logout
 * only to signed-in users. It also has two actions that load or remove a Tinker patch. The
 * BaseActivity hooks fill the cache label in findViews, then setViewsValue attaches every click
 * listener.
 */
package com.rendator.android.modules.concerns

import android.app.AlertDialog
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.third.glide.GlideCatchUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_settings.*

@Route(path = "/app/setting_index")
class SettingsActivity : BaseActivity() {

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("设置")
    }

    override fun getContentViewId(): Int = R.layout.activity_settings

    override fun initData() {
    }

    override fun findViews() {
        // The size is read once here and read again only after a cache clear.
        mCacheSize.text = GlideCatchUtil.getInstance().cacheSize
    }

    override fun setViewsValue() {
        mClearCacheView.setOnClickListener {
            AlertDialog.Builder(this@SettingsActivity)
                .setTitle("确认")
                .setMessage("确定要清理缓存么？")
                .setPositiveButton("确认") { dialog, which ->
                    dialog.dismiss()
                    GlideCatchUtil.getInstance().cleanCacheDisk()
                    // Reading the size again right after cleanCacheDisk makes the label show the
                    // cleared cache.
                    mCacheSize.text = GlideCatchUtil.getInstance().cacheSize

                }.setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }.create().show()
        }
        mAboutUs.setOnClickListener {
            ARouterAgent.build("/app/about_us").navigation()
        }
        mAppRule.setOnClickListener {
            ARouterAgent.build("/app/app_rule").navigation()
        }

        // Visibility is changed only when logged in, so logged-out users get the layout's default
        // state.
        if (DataCenter.isLogin()) { // 如果已登录，显示退出登录选项
            mExitLogin.setVisibility(View.VISIBLE)
            mExitLogin.setOnClickListener {
                DataCenter.logout()
                RongIM.getInstance().logout()
                // Result code 200 goes back to the launching activity before this screen closes.
                setResult(200)
                finish()
            }
        }
        // 加载补丁..
        tv_loadPatch.setOnClickListener {
            // Nothing happens when external storage has no cache directory. Otherwise the patch is
            // read from <externalCacheDir>/tinker/patch.
            val patchPath = (this.externalCacheDir ?: return@setOnClickListener).absolutePath + "/tinker/patch"
            TinkerInstaller.onReceiveUpgradePatch(applicationContext, patchPath)
        }
        // 删除补丁
        tv_cleanPatch.setOnClickListener {
            Tinker.with(applicationContext).cleanPatch()
        }
    }

}
