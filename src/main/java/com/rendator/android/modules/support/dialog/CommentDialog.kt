/*
 * Shows a bottom sheet for writing a reply to a topic or to a comment, set up from the arguments
 * that newInstance packs. When the view is created, it reads the hint, the ids and the quick-reply
 * flag, asks for the soft keyboard after a short delay, and wires the quick-reply, send and
 * root-view clicks. Every send goes through dealComment. That method either posts at once or first
 * shows CommentRuleDialog on the FragmentManager captured in show(). comment then calls
 * ShareRequestManager.replyComment and, on success, posts a TopicDetailEvent and closes the sheet.
 */
package com.rendator.android.modules.support.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.utils.KeyboardUtils
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent

import java.util.Random
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class CommentDialog : BottomDialog() {

    /**
     * Set only in show(), so it stays null until then. showCommentNoticeDialog uses it to open the
     * rule dialog on the same manager.
     */
    var mManager: FragmentManager? = null

    /**
     * Comes from the "show_fast" argument and controls whether the quick-reply row is shown.
     */
    private var mShowFast = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The default text is used only when the "hint" key is missing from the arguments.
            val hint = it.getString("hint", "说点什么呢？")
            mCommentId = it.getInt("comment_id", -1)
            mTopicId = it.getString("topic_id")
            mShowFast = it.getBoolean("show_fast")
            if(mShowFast) {
                requireView().findViewById<LinearLayout>(R.id.ll_fast).visibility = View.VISIBLE
            }
            else {
                // INVISIBLE hides the row but keeps its space in the layout.
                requireView().findViewById<LinearLayout>(R.id.ll_fast).visibility = View.INVISIBLE
            }
            // One exact hint value is replaced by a random tip from getCommentHintString. Any
            // other non-empty hint is shown as given. An empty hint leaves the layout's own hint
            // in place.
            if (hint == "请输入对物品的评论") {
                val tips = getCommentHintString()
                requireView().findViewById<EditText>(R.id.commentInput).hint = tips
            } else if (hint.isNotEmpty()) {
                requireView().findViewById<EditText>(R.id.commentInput).hint = hint
            }
            // The keyboard request runs 100 ms later on a Timer thread. It is skipped if the
            // fragment no longer has an activity by then.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    activity?.let { fragmentActivity ->
                        val inputManager = fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.showSoftInput(requireView().findViewById(R.id.commentInput), 0)
                    }
                }
            }, 100)
            // Each quick-reply view copies its own text into the input and sends it at once
            // through dealComment, the same path the send button uses.
            requireView().findViewById<TextView>(R.id.noticeOne).setOnClickListener {
                requireView().findViewById<EditText>(R.id.commentInput).setText(requireView().findViewById<TextView>(R.id.noticeOne).text.toString())
                dealComment()
            }
            requireView().findViewById<TextView>(R.id.noticeTwo).setOnClickListener {
                requireView().findViewById<EditText>(R.id.commentInput).setText(requireView().findViewById<TextView>(R.id.noticeTwo).text.toString())
                dealComment()
            }
            requireView().findViewById<TextView>(R.id.noticeThree).setOnClickListener {
                requireView().findViewById<EditText>(R.id.commentInput).setText(requireView().findViewById<TextView>(R.id.noticeThree).text.toString())
                dealComment()
            }
            requireView().findViewById<TextView>(R.id.noticeFour).setOnClickListener {
                requireView().findViewById<EditText>(R.id.commentInput).setText(requireView().findViewById<TextView>(R.id.noticeFour).text.toString())
                dealComment()
            }
            requireView().findViewById<TextView>(R.id.send).setOnClickListener {
                dealComment()
            }
            // A click on the root FrameLayout closes the sheet. dismissAllowingStateLoss lets this
            // happen even after the host's state has been saved.
            requireView().findViewById<FrameLayout>(R.id.parentView).setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * Empty input only shows a toast. Otherwise the stored user info decides the path. A user who
     * has not read the rules sees the rule dialog first, and the text is posted with isReadRule 1
     * only after they agree. Everyone else posts at once with -1.
     */
    private fun dealComment() {
        val input = requireView().findViewById<EditText>(R.id.commentInput).text.toString()
        if (!TextUtils.isEmpty(input)) {
            val userInfo = DataCenter.getUserInfo()
            //弹出"细则弹框"
            if (!userInfo.isReadCommentRuleStatus) {
                showCommentNoticeDialog(input)
            }
            else {
                comment(input, -1)
            }
        } else {
            Toast.makeText(requireActivity(), "请输入评论哦", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The manager is recorded before delegating, so the rule dialog can later use it.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        mManager = manager
        super.show(manager, tag)
    }
    /**
     * If the user agrees, the comment is posted and the rules are marked as read in DataCenter, so
     * later sends skip this dialog. If the user cancels, nothing is sent and the typed text stays
     * in the input.
     */
    private fun showCommentNoticeDialog(content: String) {
        val ruleDialog = CommentRuleDialog.newInstance()
        ruleDialog.show(mManager, "commentRule")
        ruleDialog.setCallback(object : CommentRuleDialog.CommentAgreeCallback {
            override fun callback() {
                comment(content, 1)
                DataCenter.setCommentStatus(true)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.user_comment_view
    }

    /**
     * isReadRule goes to the server unchanged: 1 after agreeing in the rule dialog, -1 otherwise.
     * The progress dialog stays up until either callback dismisses it.
     */
    private fun comment(comment: String, isReadRule: Int) {
        mTopicId?.apply {
            val progressDialog = ProgressDialogUtil.create(activity, "提示", "正在评论..", false)
            progressDialog.show()
            ShareRequestManager.replyComment(comment, mCommentId, mTopicId, isReadRule, object : JsonResponseCallback() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    activity?.let {
                        KeyboardUtils.hideSoftInput(it)
                    }
                    progressDialog.dismiss()
                    activity?.let { Toast.makeText(it, "评论成功", Toast.LENGTH_SHORT).show() }
                    // Announces the new reply on the default EventBus by posting TopicDetailEvent
                    // with code 4 and the topic id.
                    EventBus.getDefault().post(TopicDetailEvent(4, mTopicId))
                    // The response can arrive after the fragment has been removed, so dismiss is
                    // called only while it is still added.
                    if (isAdded) dismiss()
                }

                // On failure the keyboard is hidden using the input's window token, and the
                // server's message is shown as a toast. The sheet is closed as well, so the typed
                // text is lost.
                override fun onFailure(statusCode: Int, errorMsg: String) {
                    val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    inputManager?.hideSoftInputFromWindow(view?.findViewById<EditText>(R.id.commentInput)?.windowToken, 0)
                    progressDialog.dismiss()
                    activity?.let {
                        Toast.makeText(it, errorMsg, Toast.LENGTH_SHORT).show()
                    }

                    if (isAdded) dismissAllowingStateLoss()
                }
            })
        }
    }


    /**
     * Holds defaults until onViewCreated copies values from the arguments. -1 matches the fallback
     * used when "comment_id" is absent.
     */
    private var mTopicId: String = ""
    private var mCommentId: Int = -1

    companion object {
        /**
         * Puts each parameter into the arguments bundle under the key that onViewCreated reads.
         * topic_id defaults to "" and showFast to true.
         */
        fun newInstance(hint: String, comment_id: Int, topic_id: String? = "", showFast:Boolean = true): CommentDialog {
            val commentDialog = CommentDialog()
            var bundle = Bundle()
            bundle.putString("hint", hint)
            bundle.putInt("comment_id", comment_id)
            bundle.putString("topic_id", topic_id)
            bundle.putBoolean("show_fast", showFast)
            commentDialog.arguments = bundle
            return commentDialog
        }
    }

    /**
     * Picks one of the nine tips uniformly at random. nextInt(9) returns a number from 0 to 8; for
     * example, 3 selects the fourth tip.
     */
    private fun getCommentHintString(): String {
        val tips = listOf(
                "发走心评论，交知心朋友。",
                "喜欢就说，看对眼就上。",
                "矜持就点赞，喜欢要点评",
                "有爱评论，赞一下",
                "温暖的好物坊欢迎有爱的评论",
                "只送不卖，有趣不花钱",
                "说点什么，让他送给你",
                "点赞是套路，评论才是真爱",
                "洛阳亲友如相问，就说我在写评论")
        val index = Random().nextInt(tips.size)
        return if(index < tips.size)tips[index] else tips[0]
    }


}
