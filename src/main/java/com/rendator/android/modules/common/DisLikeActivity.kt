/*
 * Report screen reached through the route /app/dislike. It loads report reasons for a type, lets
 * the user pick one and write a text, then sends a ReportDislikeReq. The route fields are filled
 * from intent extras by the matching ARouter injector, and initData then moves auditId into the id
 * field that the type selects before it requests the reasons. findViews connects the send button,
 * which checks its input before it submits. After a successful report the user confirms an alert,
 * and the activity returns REPORT_SUCCESS_CODE and finishes.
 */
package com.rendator.android.modules.common

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.ReportDislikeReq
import com.rendator.common.utils.xutils.CommItemDecoration

import org.jetbrains.anko.alert
import org.jetbrains.anko.dip

@Route(path = "/app/dislike")
class DisLikeActivity : BaseActivity() {
    /**
     * Each of these five fields is set from the intent extra with the same name, so an absent
     * extra replaces the "" default with null.
     */
    @Autowired(name = "type")
    @JvmField
    var mType: String? = ""

    @Autowired(name = "userId")
    @JvmField
    var mUserId: String? = ""

    @Autowired(name = "topicId")
    @JvmField
    var mTopicId: String? = ""

    @Autowired(name = "commentId")
    @JvmField
    var mCommentId: String? = ""

    @Autowired(name = "auditId")
    @JvmField
    var mAuditId: String? = ""

    /**
     * Stays null until reasons load; the send check then treats it as no reason chosen.
     */
    var mAdapter: DislikeReasonAdapter? = null

    override fun getContentViewId(): Int = R.layout.activity_dis_like

    override fun initData() {
        // A non-empty auditId replaces the id that matches the type; for example, type "topic"
        // with auditId "a1" sets mTopicId to "a1". Any other type leaves every id unchanged.
        if (!mAuditId.isNullOrEmpty()) {
            when (mType) {
                "user" -> mUserId = mAuditId
                "topic" -> mTopicId = mAuditId
                "comment" -> mCommentId = mAuditId
            }
        }
        // When the type is null, no reasons are requested and the list is never set up.
        mType?.also {
            val disposable = SCommonModel.dislikeReasonList(it).subscribe({
                it.report?.also {
                    // The list is set up only inside this success path, so a response with no
                    // report or no reasons leaves the list empty.
                    if (it.reasons != null) {
                        mAdapter = DislikeReasonAdapter(this, it.reasons!!)
                        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(CommItemDecoration.createVertical(this, ContextCompat.getColor(this, R.color.colorWhiteTwo), dip(1)))
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
                    }
                }
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    // The failure shows the message that ThrowableConsumer extracts as a short
                    // toast.
                    Toast.makeText(this@DisLikeActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
            disposables?.add(disposable)
        }
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("举报")
    }

    override fun findViews() {
        findViewById<TextView>(R.id.sendTv).setOnClickListener {
            // The checks run in order: first a chosen reason, then at least 20 characters of text.
            // A text of 19 characters is refused.
            if (mAdapter?.mCurrentReason.isNullOrEmpty()) {
                Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.reasonEv).text.toString().length < 20) {
                Toast.makeText(this, "请输入至少20个字", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mType?.also {
                // All three ids are sent whatever the type, including ones that were not
                // overridden by auditId.
                val reportDislikeReq = ReportDislikeReq(it)
                reportDislikeReq.userId = mUserId
                reportDislikeReq.topicId = mTopicId
                reportDislikeReq.commentId = mCommentId
                reportDislikeReq.reason = mAdapter?.mCurrentReason
                reportDislikeReq.content = findViewById<EditText>(R.id.reasonEv).text.toString()
                // Both the success and failure handlers dismiss this dialog before they show their
                // result.
                showProgressDialog()
                val disposable = SCommonModel.reportDislike(reportDislikeReq).subscribe({
                    dismissProgressDialog()
                    alert {
                        title = "举报成功!"
                        message = "平台将会在24小时之内给出回复"
                        positiveButton("好的") {
                            it.dismiss()
                            // The caller receives REPORT_SUCCESS_CODE only after the user confirms
                            // the alert.
                            setResult(REPORT_SUCCESS_CODE)
                            finish()
                        }
                    }.show()

                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        Toast.makeText(this@DisLikeActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                })
                disposables?.add(disposable)
            }
        }
    }

    /**
     * Left empty; the views are filled from initData and findViews.
     */
    override fun setViewsValue() {
    }

    companion object {
        const val REPORT_SUCCESS_CODE = 200
    }

}
