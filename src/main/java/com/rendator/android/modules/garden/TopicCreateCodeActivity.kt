/*
 * Fetches the user's invitation code and shows it in the text view; the button copies whatever
 * that view shows to the clipboard.
 */
package com.rendator.android.modules.garden

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.model.SCommonModel
import kotlinx.android.synthetic.main.activity_topic_create_code.*

@Route(path = "/app/invite_code")
class TopicCreateCodeActivity : BaseActivity() {
    override fun initData() {
        // The request passes 1; on failure a toast shows the error message, or a fallback text
        // when there is none.
        disposables?.add(SCommonModel.inviteCode(1).subscribe({
            text.text = it.invitationCode
        }, {
            Toast.makeText(this, it.message ?: "网络错误", Toast.LENGTH_SHORT).show() }))
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("我的邀请码")
    }

    override fun getContentViewId(): Int = R.layout.activity_topic_create_code

    override fun findViews() {

    }

    override fun setViewsValue() {
        commit_btn.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the displayed text, so tapping before the code loads copies the layout's
            // initial text.
            clipboard.text = text.text
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }
}
