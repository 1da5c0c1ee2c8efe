/*
 * Renders user search results in the item_search_user layout through CommonAdapter. Each row shows
 * the name, profile, a province line with share and thanks counts, the avatar, and a follow toggle
 * styled by hasFollowed. Tapping the toggle sends a follow or unfollow request. The reply updates
 * hasFollowed and redraws the row. Each subscription is added to the CompositeDisposable passed in
 * by the caller, so the caller can dispose of pending requests.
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
import com.rendator.android.netdata.FollowedResp
import com.rendator.android.netdata.search.SearchUserResp
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class UserAdapter(mContext: Context, mData: MutableList<SearchUserResp.User>, val disposables: CompositeDisposable) : CommonAdapter<SearchUserResp.User>(mContext, mData, R.layout.item_search_user) {

    override fun bindData(holder: CommonViewHolder, item: SearchUserResp.User, position: Int) {
        renderUser(holder, item, position)
    }
    protected fun renderUser(holder: CommonViewHolder, user: SearchUserResp.User, position: Int) {
        // Counts of zero or less are left out. For example, province "X" with shareTimes 3 and
        // receivedThxTimes 0 gives "X·3次分享".
        val builder = StringBuilder(user.province)
        if (user.shareTimes > 0)
            builder.append("·" + user.shareTimes + "次分享")
        if (user.receivedThxTimes > 0)
            builder.append("·" + user.receivedThxTimes + "次感谢")
        //显示成员名称
        holder.setText(com.rendator.social.R.id.tv_name, user.name)
                .setText(R.id.tv_profile, user.profile)
                .setText(R.id.tv_province, builder)
                .setText(R.id.tv_attention, if (user.hasFollowed) "√ 已关注" else "+ 关注")
                .setTextColor(R.id.tv_attention, ContextCompat.getColor(mContext, if (user.hasFollowed) R.color.mediumGrey else R.color.colorTheme))
                .setBackground(R.id.tv_attention, if (user.hasFollowed) R.drawable.bg_search_user_already_attention else R.drawable.bg_search_user_attention)
        GlideApp.with(mContext).load(user.avatar).into(holder.getView<ImageView>(R.id.iv_avatar))
        (holder.getView<View>(R.id.tv_attention) as TextView).setOnClickListener {
            // The action is -1 (unfollow) when the user is already followed, and 1 (follow)
            // otherwise.
            val req = FollowedReq(user.userId, if (user.hasFollowed) -1 else 1)
            val subscribe = SCommonModel.followedUser(req).subscribe(Consumer<FollowedResp> {
                // Only a reply status of 1 counts as followed. The redraw uses the position
                // captured when this row was bound.
                user.hasFollowed = it.status == 1
                notifyItemChanged(position)
            }, ToastConsumer())
            disposables?.add(subscribe)
            // The last argument is the opposite of hasFollowed as it stands when this line runs.
            StatAgent.logFollowUser(user.userId, user.name, "用户页面", !user.hasFollowed)
        }
    }
}
