/*
 * A bottom-sheet menu for a topic and its author that offers report, not-interested, block-author,
 * unfollow and close actions. newInstance packs the ids and per-option visibility flags into the
 * fragment arguments, and onViewCreated reads them back, hides each option whose flag is false and
 * wires the click handlers. Report only notifies the callback. Not-interested, block and unfollow
 * each send a network request, pass the result to the callback on success and dismiss on success
 * or error. Each request's subscription is added to the compositeDisposable inherited from
 * BottomDialog.
 */
package com.rendator.android.modules.topic.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.netdata.FollowedResp
import com.rendator.android.netdata.ReportSuccess
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import io.reactivex.functions.Consumer

class ReportDialog : BottomDialog() {

    private var type: String? = ""
    private var userId: String? = null
    private var topicId: String? = null
    private var showUninteresting = false
    private var showShield = false
    private var showCancel = false
    /**
     * Unlike the other flags this defaults to true, so the report option shows unless a caller
     * turns it off.
     */
    private var showReport = true

    companion object {
        private const val TOPIC_ID = "topic_id"
        private const val USER_ID = "user_id"
        private const val TYPE = "type"
        private const val SHOW_UN = "show_un"
        private const val SHOW_SHIELD = "show_shield"
        private const val SHOW_CANCEL = "show_cancel"
        private const val SHOW_REPORT = "show_report"

        private const val TYPE_USER = 1
        private const val TYPE_TOPIC = 2

        /**
         * Values go through the arguments bundle rather than fields so they survive the fragment
         * being recreated. A null userId makes the block and unfollow options do nothing, and a
         * null report is stored as true.
         */
        fun newInstance(
            topicId: String,
            userId: String? = null,
            showUn: Boolean,
            showShield: Boolean,
            showCancel: Boolean,
            report: Boolean? = true
        ): ReportDialog {
            val fragment = ReportDialog()
            val bundle = Bundle()
            bundle.putString(USER_ID, userId)
            bundle.putString(TOPIC_ID, topicId)
            // This stores the fresh instance's initial type value, because nothing sets type
            // before this line.
            bundle.putString(TYPE, fragment.type)
            bundle.putBoolean(SHOW_UN, showUn)
            bundle.putBoolean(SHOW_SHIELD, showShield)
            bundle.putBoolean(SHOW_CANCEL, showCancel)
            bundle.putBoolean(SHOW_REPORT, report ?: true)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * The callback is not part of the arguments, so the caller sets it after creation. If it is
     * null, results are dropped but the dialog still dismisses.
     */
    var callback: Callback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = arguments?.getString(TYPE)
        userId = arguments?.getString(USER_ID)
        topicId = arguments?.getString(TOPIC_ID)
        // A Bundle returns false for a missing boolean key, so these fallbacks apply only when
        // arguments itself is null. For showReport this means a missing key still gives false.
        showUninteresting = arguments?.getBoolean(SHOW_UN) ?: false
        showCancel = arguments?.getBoolean(SHOW_CANCEL) ?: false
        showShield = arguments?.getBoolean(SHOW_SHIELD) ?: false
        showReport = arguments?.getBoolean(SHOW_REPORT) ?: true
        this.view!!.findViewById<TextView>(R.id.tvUninteresting).visibility = if (showUninteresting) View.VISIBLE else View.GONE
        this.view!!.findViewById<TextView>(R.id.tvShield).visibility = if (showShield) View.VISIBLE else View.GONE
        this.view!!.findViewById<TextView>(R.id.tvCancelAttention).visibility = if (showCancel) View.VISIBLE else View.GONE
        this.view!!.findViewById<TextView>(R.id.tvReport).visibility = if (showReport) View.VISIBLE else View.GONE
        // Report makes no request here. The caller handles it in onReportClick before the dialog
        // closes.
        this.view!!.findViewById<TextView>(R.id.tvReport).setOnClickListener {
            callback?.onReportClick()
            dismiss()
        }
        this.view!!.findViewById<TextView>(R.id.tvUninteresting).setOnClickListener {
            // With no topic id the tap does nothing and the dialog stays open.
            topicId?.let {
                val disposable = SCommonModel.dislikeTopic(it)
                    .subscribe(Consumer<ReportSuccess> {
                        // The server message is used when present, otherwise a fixed fallback
                        // text.
                        callback?.success(it.msg ?: "感谢您的反馈")
                        dismiss()
                    }, object : ThrowableConsumer() {
                        // The error message is ignored and the dialog simply closes without
                        // calling the callback.
                        override fun accept(msg: String) {
                            dismiss()
                        }
                    })
                compositeDisposable?.add(disposable)
            }
        }
        this.view!!.findViewById<TextView>(R.id.tvShield).setOnClickListener {
            // Same flow as not-interested, but keyed by the author's id. It does nothing when
            // userId is null.
            userId?.let {
                val disposable = SCommonModel.dislikeUser(it)
                    .subscribe(Consumer<ReportSuccess> {
                        callback?.success(it.msg ?: "感谢您的反馈")
                        dismiss()
                    }, object : ThrowableConsumer() {
                        override fun accept(msg: String) {
                            dismiss()
                        }
                    })
                compositeDisposable?.add(disposable)
            }
        }
        this.view!!.findViewById<TextView>(R.id.tvCancelAttention).setOnClickListener {
            userId?.let {
                // -1 cancels following the user
                val disposable = SCommonModel.followedUser(FollowedReq(it, -1))
                    .subscribe(Consumer<FollowedResp> {
                        // The status returned by the server is forwarded so the caller can update
                        // its follow state.
                        callback?.followStatus(it.status)
                        dismiss()
                    }, object : ThrowableConsumer() {
                        override fun accept(msg: String) {
                            dismiss()
                        }
                    })
                compositeDisposable?.add(disposable)
            }
        }
        // The close option is always visible and closes the dialog without any callback.
        this.view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_report
    }

    /**
     * success is shared by the not-interested and block actions, so it receives only the message
     * text.
     */
    interface Callback {
        fun onReportClick()
        fun success(msg: String)
        fun followStatus(state: Int)
    }
}
