/*
 * Asks whether to apply a downloaded patch and, if the user confirms, hands the patch file to
 * Tinker. The file name comes from the "name" extra, which TinkerService sets when it routes here.
 */
package com.rendator.android.third.tinker

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.rendator.android.R

/**
 * 处理Tinker-Patch的Activity
 */
@Route(path = "/app/tinker")
class TinkerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDialog(intent.getStringExtra("name"))
    }


    private fun showDialog(name: String?) {
        val alertDialog = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setTitle("发现新的更新")
            .setMessage("发现新的更新，是否重启以应用更新?")
            .setPositiveButton("确定", DialogInterface.OnClickListener { di, _ ->
                val path = (this@TinkerActivity.externalCacheDir ?: return@OnClickListener).absolutePath + "/tinker/" + name
                // The path matches where TinkerService.writeFile stores the patch. Without an
                // external cache directory the click does nothing.
                TinkerInstaller.onReceiveUpgradePatch(applicationContext, path)
            })
            .setNegativeButton("取消", null)
            .create()
        // However the dialog closes, confirmed or cancelled, the activity finishes with it.
        alertDialog.setOnDismissListener {
            finish()
        }
        alertDialog.show()

    }

}
