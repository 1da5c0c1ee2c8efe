/*
 * Lists users with avatar, name and a follow toggle; tapping a row opens that user's card through
 * FlutterRouter. The toggle sends a follow or unfollow request, then takes the new state from the
 * response, refreshes the row and shows a toast. Each request's subscription goes into the
 * CompositeDisposable passed in, so whoever owns it can dispose of pending calls.
 */
package com.rendator.android.modules.garden.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.listener.OnItemClickListener
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.SponsorListResp
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter
import io.reactivex.disposables.CompositeDisposable

class SponsorListAdapter(mContext: Context, mData: List<SponsorListResp.User>, val disposables: CompositeDisposable ) : CommonAdapter<SponsorListResp.User>(mContext, mData as MutableList<SponsorListResp.User>, R.layout.follow_item) {

    init {
        setOnItemClickListener(object : OnItemClickListener { override fun onItemClick(data: Any?, position: Int) {
            // The row is looked up by click position in the list given to the constructor.
            FlutterRouter.userCenterPostcard(userId = mData[position].userId).navigation()
        } })
    }

    override fun bindData(holder: CommonViewHolder, user: SponsorListResp.User, position: Int) {
        bindUser(holder, user, position)
    }

    protected fun bindUser(holder: CommonViewHolder, user: SponsorListResp.User, position: Int) {
        GlideApp.with(mContext).load(user.userAvatar).placeholder(R.drawable.unlogin_icon).into(holder.getView(R.id.avatar) as ImageView)
        holder.setText(R.id.username, user.userName)
        val followStatusText = holder.getView(R.id.follow_status_text) as TextView
        val followStatusIcon = holder.getView(R.id.follow_status_image) as ImageView
        val followView = holder.getView(R.id.followView) as LinearLayout
        // Both branches set text, icon and background, so a recycled row never keeps the previous
        // user's follow look.
        if (user.isFollow) {
            followStatusText.text = "已关注"
            followStatusIcon.setImageResource(R.drawable.personal_followed_icon)
            followView.background = ContextCompat.getDrawable(mContext, R.drawable.topic_followed_bg)
        } else {
            followStatusText.text = "关注"
            followStatusIcon.setImageResource(R.drawable.personal_follow_icon)
            followView.background = ContextCompat.getDrawable(mContext, R.drawable.topic_follow_bg)
        }
        followView.setOnClickListener {
            // The request direction comes from the state at click time: an already followed user
            // sends -1 (unfollow), otherwise 1 (follow).
            val req = FollowedReq(user.userId, if (user.isFollow) -1 else 1)
            val disposable = SCommonModel.followedUser(req)
                    .subscribe( { resp ->
                        user.isFollow = resp.status == 1
                        // Uses the position captured when this row was bound, not the holder's
                        // current position.
                        notifyItemChanged(position)
                        if (resp.status == 1) {
                            Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show()
                        }
                    }, ToastConsumer())
            disposables.add(disposable)
            // This runs right after subscribe. If the response has not arrived yet, isFollow still
            // holds the pre-click value, so the negated flag logged is the action requested.
            StatAgent.logFollowUser(user.userId, user.userName, "供应商页面", !user.isFollow)
        }
    }
}
