/*
 * Shows a chat screen for one user whose id is parsed from the launching intent's data string.
 * Unless the stored flag is off, it fetches a risk notice, paints its coloured title and message
 * parts into a card, and shows it. Closing the card turns the flag off, so the notice is not
 * fetched again. The toolbar's back item finishes, and its menu item opens the user-centre route
 * for the parsed id.
 */
package com.rendator.android.modules.message

import android.graphics.Color
import android.support.v7.widget.CardView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.utils.SPUtils
import com.rendator.support.flutter.FlutterRouter

/**
 * Preference key; an absent value reads as true, so the notice keeps showing until the user closes
 * it once.
 */
const val RISK_NOTIFICATION = "show_chat_risk_notification"
class ConversationActivity : BaseActivity() {
    private var title = ""
    private var userId = ""
    override fun initData() {
        getUserData()
        if (SPUtils.getInstance().getBoolean(RISK_NOTIFICATION, true)){
            // The empty error handler leaves the card hidden when the request fails.
            val disposable = SCommonModel.riskNotice().subscribe({notice ->
                findViewById<TextView>(R.id.notice_title).text = notice.title.text
                findViewById<TextView>(R.id.notice_title).setTextColor(Color.parseColor(notice.title.color))
                notice.contents.forEach {
                    val builder = SpannableStringBuilder(it.text)
                    val span = ForegroundColorSpan(Color.parseColor(it.color))
                    // The span covers the whole part and append keeps it, so each appended part
                    // keeps its own colour.
                    builder.setSpan(span, 0, it.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.notice_message).append(builder)
                }
               findViewById<CardView>(R.id.notice_container).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
                    SPUtils.getInstance().put(RISK_NOTIFICATION, false)
                    findViewById<CardView>(R.id.notice_container).visibility = View.GONE
                }
            }, {

            })
            disposables?.add(disposable)

        }
    }

    override fun initTitleBar() {
        setToolbar(R.layout.custom_white_toolbar_with_text_menu, object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(viewId: Int) {
                when (viewId) {
                    R.id.back -> {
                        finish()
                    }
                    else -> {

                    }
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("消息", R.id.title)
        (mCustomToolbar?.getItem(R.id.menu1) as TextView).run {
            text = "TA的主页"
            setOnClickListener {
                // userId is read at tap time, so it holds the parsed id, or stays empty if parsing
                // failed before setting it.
                FlutterRouter.userCenterPostcard(userId).navigation()
            }
        }
    }

    override fun findViews() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_conversation
    }


    override fun setViewsValue() {

    }

    private fun getUserData() {
        try {
            val uri = intent.dataString
            // Example: "x=42&title=Bob" splits into "x", "42&title" and "Bob", giving userId 42
            // and title Bob.
            val parts = uri.split("=")
            userId = parts[1].removeSuffix("&title")
            title = parts[2].removeSuffix("AF")
        } catch (e: Exception) {
            // A null data string or fewer than three parts throws and lands here.
            e.printStackTrace()
            Toast.makeText(this, "获取用户信息错误", Toast.LENGTH_SHORT).show()
        }

    }
}
