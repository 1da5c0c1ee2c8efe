/*
 * Binds a list of users, each with avatar, name and a follow button, and lets the viewer follow or
 * unfollow them. The shown status comes from is_followed, or from isUser_is_foll_followed when
 * mType is "followed". A tap sends ShareRequestManager.followedUser behind a progress dialog,
 * redraws the button only on success, and logs the action with followSource. Tapping the rest of
 * the row opens the user's card, and setList, addData and updateData change the backing list and
 * refresh the whole view.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.follow.FollowUserBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.android.utils.showToast
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter
import org.json.JSONObject

class FollowAdapter(context: Context, followList: ArrayList<FollowUserBean?>, type: String)
    : CommonAdapter<FollowUserBean?>(context, followList, R.layout.follow_item) {
    private var mType: String = ""

    /**
     * This is passed as the source to StatAgent.logFollowUser and stays "Unknow" unless the caller
     * sets it.
     */
    var followSource: String = "Unknow"

    init {
        mType = type
    }

    override fun bindData(holder: CommonViewHolder, o: FollowUserBean?, i: Int) {
        bindFollowUserView(holder!!, o as FollowUserBean, i)
    }

    protected  fun bindFollowUserView(holder: CommonViewHolder, data: FollowUserBean, i: Int) {
        GlideApp.with(mContext)
                .load(data.userAvatar)
                .placeholder(R.drawable.unlogin_icon)
                .into(holder.getView(R.id.iv_avatar) as ImageView)
        holder.setText(R.id.username, data.userName)
        var followStatus = false
        // Example: is_followed 0 with isUser_is_foll_followed true gives false in other lists but
        // true when mType is "followed", because that field then overrides.
        if (data.is_followed == 1) {
            followStatus = true
        }
        if ("followed" == mType) {
            followStatus = data.isUser_is_foll_followed
        }
        val followStatusTv = holder.getView(R.id.follow_status_text) as TextView
        val  followStatusIv = holder.getView(R.id.follow_status_image) as ImageView
        val followView = holder.getView<View>(R.id.followView)
        dealFollowStatus(followStatusTv, followStatusIv, followView, followStatus)
        // followStatus flips only in onSuccess, so the button changes after the server answers.
        // The bean is updated too, so a rebind recomputes the new status from its fields.
        followView.setOnClickListener {
            // A new progress dialog is created for each tap and dismissed in both callbacks.
            val progressDialog = ProgressDialogUtil.create(mContext)
            progressDialog.show()
            ShareRequestManager.followedUser(data.user_id, object : JsonResponseCallback() {
                override fun onSuccess(code: Int, response: JSONObject?) {
                    progressDialog.dismiss()
                    followStatus = !followStatus
                    data.is_followed = if (followStatus) 1 else 0
                    if ("followed" == mType) {
                        data.isUser_is_foll_followed = followStatus
                    }
                    dealFollowStatus(followStatusTv, followStatusIv, followView, followStatus)
                }
                override fun onFailure(code: Int, msg: String?) {
                    progressDialog.dismiss()
                    showToast(msg)
                }
            })
            // This runs once the request is sent. Unless onSuccess has already run, !followStatus
            // is the status the tap asks for, e.g. true when the user is not yet followed.
            StatAgent.logFollowUser(data.user_id, data.userName, followSource, !followStatus)
        }
        holder.itemView.setOnClickListener {
            FlutterRouter.userCenterPostcard(data.user_id.toString())
                .navigation()
        }

    }

    /**
     * Appends without clearing, like addData, but takes a list that may hold nulls.
     */
    fun setList(list: List<FollowUserBean?>){
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the rows are replaced.
     */
    fun updateData(data: List<FollowUserBean>?) {
        if (null != data) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun addData(data: List<FollowUserBean>?) {
        if (null != data) {
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }


    /**
     * Called at bind and after a successful toggle, so both paths draw the same background, label
     * and icon for a given status.
     */
    private fun dealFollowStatus(followStatusTv: TextView, followStatusIv: ImageView, followView: View, followStatus: Boolean) {
        if (followStatus) {
            followView.background = ContextCompat.getDrawable(mContext, R.drawable.topic_followed_bg)
            followStatusTv.text = "已关注"
            followStatusIv.setImageResource(R.drawable.personal_followed_icon)
        } else {
            followView.background = ContextCompat.getDrawable(mContext, R.drawable.topic_follow_bg)
            followStatusTv.text = "关注"
            followStatusIv.setImageResource(R.drawable.personal_follow_icon)
        }
    }
}
