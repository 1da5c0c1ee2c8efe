/*
 * Screen for editing a brief. ARouter injects topicId, brief and banner, and the existing brief is
 * shown fully selected in the editor. The commit button returns the edited text to the caller as
 * the "brief" extra with RESULT_OK; empty text shows a toast and keeps the screen open.
 */
package com.rendator.android.modules.garden

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity

import kotlinx.android.synthetic.main.activity_graden_brief.*

import kotlin.jvm.JvmField

@Route(path = "/app/garden_brief")
class GardenBriefActivity : BaseActivity() {
    @Autowired
    @JvmField
    var topicId: String = ""

    @Autowired
    @JvmField
    var brief: String = ""

    @Autowired
    @JvmField
    var banner: String = ""

    override fun getContentViewId(): Int = R.layout.activity_graden_brief

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("编辑简介")
    }

    override fun findViews() {

    }
    override fun initData() {}

    override fun setViewsValue() {
        if (!TextUtils.isEmpty(brief)) {
            brief_editor.setText(brief)
            // Selecting all lets the user type over the whole previous brief at once.
            brief_editor.selectAll()
        }
        commit_btn.setOnClickListener {
            compose(brief_editor.text.toString())
        }
    }

    private fun compose(brief: String) {
        if (TextUtils.isEmpty(brief)) {
            Toast.makeText(this, "写一点内容再提交吧。", Toast.LENGTH_SHORT).show()
            return
        }

        // Inside apply the Intent is the receiver, so setResult gets it as this, while finish
        // still resolves to the activity.
        Intent().apply {
            putExtra("brief", brief)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

}
