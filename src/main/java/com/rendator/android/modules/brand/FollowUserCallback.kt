/*
 * Handles the server reply to a follow request made from the merchant topic detail activity.
 * Either way, the progress dialog closes first. A failure shows the server's error message as a
 * toast. A success flips the activity's mIsFollowed flag and passes the follow status label to
 * dealFollowTvStatus.
 */
package com.rendator.android.modules.brand

import android.app.ProgressDialog
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.netdata.detail.Giver
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.ToastManager
import org.json.JSONObject

class FollowUserCallback(
        private val dialog: ProgressDialog,
        private val activity: MerchantTopicDetailActivity,
        private val giver: Giver
) : JsonResponseCallback() {
    override fun onFailure(statusCode: Int, errorMsg: String) {
        dialog.dismiss()
        ToastManager.showToast(activity, errorMsg)
    }

    override fun onSuccess(statusCode: Int, response: JSONObject) {
        dialog.dismiss()
        activity.mIsFollowed = !activity.mIsFollowed
        val topicFollowStatus = activity.findViewById<TextView>(R.id.topic_follow_status)
        activity.dealFollowTvStatus(topicFollowStatus)
    }
}
