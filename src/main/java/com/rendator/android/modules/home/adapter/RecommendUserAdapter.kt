/*
 * Shows recommended users as rows with an avatar, counts, name, tag, a KOL badge and a follow
 * button. The close button drops a row locally, asks the server to stop recommending that user,
 * and tells the RemoveCallback given at construction once no rows are left. Following needs a
 * logged-in user, and the row's isFollow flag changes only after the follow request succeeds.
 * dealFollowStatus redraws the button from that flag, and tapping the row opens the user's card
 * page.
 */
package com.rendator.android.modules.home.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.UserModel
import com.rendator.android.ui.CircleImageView
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.flutter.FlutterRouter
import com.rendator.trade.data.info.FriendInfo

/**
 * The list is cast to MutableList because closing and setData change it in place, so callers must
 * pass a list that allows removal and clearing, such as an ArrayList.
 */
class RecommendUserAdapter(context: Context, list: List<FriendInfo>, index: Int, callback: RemoveCallback)
    : CommonAdapter<FriendInfo>(context, list as MutableList<FriendInfo>, R.layout.list_item_main_recommend_people) {

    var mRemoveCallback: RemoveCallback? = null
    var mPosition: Int? = -1

    init {
        mRemoveCallback = callback
        mPosition = index
    }

    override fun bindData(holder: CommonViewHolder, bean: FriendInfo, position: Int) {
        bindFriend(holder, bean, position)
    }

    protected fun bindFriend(holder: CommonViewHolder, data: FriendInfo, position: Int) {
        holder.getView<ImageView>(R.id.ivClose).setOnClickListener {
            // The position captured at bind time stays valid because notifyDataSetChanged rebinds
            // every row; with three users, closing position 1 leaves two, and the former third
            // user rebinds at position 1.
            mData.remove(mData[position])
            notifyDataSetChanged()
            // The callback fires only when the last row is closed, and the server call below is
            // made either way.
            if (mData.size == 0) {
                mRemoveCallback?.remove()
            }
            UserModel.closeRecommend(data.userId)
                    .subscribe({}, object: ThrowableConsumer() {
                        override fun accept(msg: String) {
                        }
                    })
        }
        val userAvatarIv = holder.getView<CircleImageView>(R.id.user_avatar)
        GlideApp.with(mContext).load(data.userAvatar).into(userAvatarIv)
        // For example, postCount 3 and beLikeCount 10 give "3 次赠送 | 10 次获赞".
        holder.setText(R.id.abs_text, data.postCount.toString() + " 次赠送 | " + data.beLikeCount + " 次获赞")
        holder.setText(R.id.user_name, data.userName)
        holder.setText(R.id.reason_text, data.showTag)
        val followStatusTv = holder.getView<TextView>(R.id.follow_status_text)
        val followStatusIv = holder.getView<ImageView>(R.id.follow_status_image)
        val followView = holder.getView<View>(R.id.followView)
        dealFollowStatus(followStatusTv, followStatusIv, followView, data.isFollow)
        followView.setOnClickListener {
            if (DataCenter.isLogin()) {
                AdHocAgent.recommondUserClick()
                // A null userId is sent as an empty string.
                UserModel.doFollow(data.userId ?: "", "index")
                        .subscribe({
                            // The flag is inverted rather than set, so a successful tap flips the
                            // button to the opposite of what it showed.
                            data.isFollow = !data.isFollow
                            dealFollowStatus(followStatusTv, followStatusIv, followView, data.isFollow)
                        }, object : ThrowableConsumer() {
                            override fun accept(msg: String) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
                            }
                        })
                // Logged once per tap, whether or not the request later succeeds.
                StatAgent.logFollowUser(data.userId, data.userName, "推荐享友", !data.isFollow)
            } else {
                // Without a login the tap opens the login page and sends no follow request.
                ARouterAgent.build("/support/login").navigation()
            }
        }

        holder.itemView.setOnClickListener {
            FlutterRouter.userCenterPostcard(data.userId).navigation()
            AdHocAgent.recommondUserReview()
            StatAgent.recommendUserClick("index", "user", data.userId, data.userName, position, false)
        }

        // Both branches set visibility so a recycled row never keeps a stale badge.
        if (data.isKOL) {
            holder.getView<ImageView>(R.id.recommend_user_kol_iv).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.recommend_user_kol_iv).visibility = View.GONE
        }

    }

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

    fun setData(recommendFriends: List<FriendInfo>?) {
        recommendFriends?.let {
            // The list is refilled in place, and an empty result clears the rows without calling
            // RemoveCallback.
            mData.clear()
            mData.addAll(it)
            notifyDataSetChanged()
        }

    }

    interface RemoveCallback {
        fun remove()
    }
}
