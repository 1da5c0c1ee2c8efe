/*
 * Renders a list of users with an avatar, a name, a follow toggle and a row click that opens the
 * user's profile. The follow state starts from is_followed, or from isUser_is_foll_followed when
 * the adapter was built with type "followed". Tapping the toggle shows a progress dialog and calls
 * ShareRequestManager.followedUser. On success it flips the local state, writes it back into the
 * bean and repaints through dealFollowStatus. setList appends to the existing data.
 */
package com.rendator.android.adapter.follow

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.follow.FollowUserBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.ProgressDialogUtil
import com.rendator.android.uitl.glide.GlideApp
import com.rendator.android.uitl.showToast

import org.json.JSONObject

import java.util.ArrayList

class FollowAdapter(context: Context, followList: ArrayList<FollowUserBean>, type: String) : CommonAdapter(context, followList, R.layout.follow_item) {

    /**
     * Maps one boolean to the toggle's background, label ("已关注" followed, "关注" follow) and icon.
     * It is called both at bind time and after a successful request, so the two always match.
     */
    private fun dealFollowStatus(followStatusTv: TextView, followStatusIv: ImageView, followView: View, followStatus: Boolean) {
        val resId = if (followStatus) {
            followView.background = ContextCompat.getDrawable(mContext, R.drawable.topic_followed_bg)
            followStatusTv.text = "已关注"
            R.mipmap.personal_followed_icon
        } else {
            followView.background = ContextCompat.getDrawable(mContext, R.drawable.topic_follow_bg)
            followStatusTv.text = "关注"
            R.mipmap.personal_follow_icon
        }
        followStatusIv.setImageResource(resId)
    }

    /**
     * Only the value "followed" changes behaviour, in the initial state and in what onSuccess
     * writes back.
     */
    private var mType: String = ""

    init {
        mType = type
    }

    protected fun bindFollowUser(holder: CommonViewHolder, data: FollowUserBean, i: Int) {
        with(holder) {
            GlideApp.with(mContext)
                .load(data.userAvatar)
                .placeholder(R.mipmap.unlogin_icon)
                .into(getView(R.id.user_avatar) as ImageView)

            setText(R.id.username, data.userName)

            // Any is_followed value other than 1, such as 0 or 2, counts as not followed.
            var followStatus = false
            if (data.is_followed == 1) {
                followStatus = true
            }

            // In "followed" mode, isUser_is_foll_followed replaces the is_followed result
            // entirely.
            if ("followed" == mType) {
                followStatus = data.isUser_is_foll_followed
            }

            val followStatusTv = getView(R.id.follow_status_text) as TextView
            val followStatusIv = getView(R.id.follow_status_image) as ImageView
            val followView = getView(R.id.followView)

            dealFollowStatus(followStatusTv, followStatusIv, followView, followStatus)

            // The listener captures the local followStatus var, so a second tap toggles from the
            // state the first success left behind.
            followView.setOnClickListener { _ ->
                val progressDialog = ProgressDialogUtil.create(mContext)
                progressDialog.show()
                // The same request is sent whether the user is currently followed or not. Only
                // user_id is passed.
                ShareRequestManager.followedUser(data.user_id, object : JsonResponseCallback() {
                    // On failure, followStatus, the bean and the toggle's appearance stay as they
                    // were.
                    override fun onFailure(code: Int, msg: String?) {
                        progressDialog.dismiss()
                        showToast(msg)
                    }

                    override fun onSuccess(code: Int, json: JSONObject?) {
                        progressDialog.dismiss()
                        followStatus = !followStatus
                        // Writing back to the bean means a later bind of this item shows the new
                        // state. For example, true flips to false and is_followed becomes 0.
                        data.is_followed = if (followStatus) 1 else 0
                        if ("followed" == mType) {
                            data.isUser_is_foll_followed = followStatus
                        }
                        dealFollowStatus(followStatusTv, followStatusIv, followView, followStatus)
                    }

                })
            }

            // The whole row opens the /app/personal_index route with user_id as an int extra.
            itemView.setOnClickListener {
                ARouter.getInstance().build("/app/personal_index")
                        .withInt("user_id", data.user_id)
                        .navigation()

            }
        }
    }

    override fun bindData(holder: CommonViewHolder?, `object`: Any?, position: Int) {
        `object` as FollowUserBean
        bindFollowUser(holder!!, `object`, position)
    }

    fun setList(list: ArrayList<FollowUserBean>) {
        // Adds to mData without clearing it, so calling this twice with the same list shows
        // duplicates.
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
