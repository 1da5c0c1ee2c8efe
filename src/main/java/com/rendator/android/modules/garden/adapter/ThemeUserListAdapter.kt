/*
 * Binds each row of a user list in a garden theme screen: role marker, avatar, name, city and
 * profile, thank and share counts, and a follow button that shows one of four follow states.
 * Tapping the button sends a follow or unfollow request through SCommonModel.followedUser. The
 * reply's status is written back into the same UserItem held in mData, then notifyItemChanged
 * rebinds that row so the button shows the new state. update and addData replace or extend mData
 * and redraw the whole list. Tapping anywhere else on the row opens the user's card through
 * FlutterRouter.
 */
package com.rendator.android.modules.garden.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.FollowedResp
import com.rendator.android.netdata.theme.UserItem
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter

import io.reactivex.functions.Consumer

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class ThemeUserListAdapter(context: Context, mData: MutableList<UserItem>) :
        CommonAdapter<UserItem>(context,mData, R.layout.list_item_theme_user) {
    /**
     * Each row is bound only through bindUserItem, so both paths share one layout logic.
     */
    override fun bindData(holder: CommonViewHolder, item: UserItem, position: Int) {
        bindUserItem(holder,item,position)
    }

    protected fun bindUserItem(holder: CommonViewHolder, data: UserItem,position:Int) {
        // Both branches set visibility because rows are recycled: a row that last showed a
        // roleType 1 user keeps its marker and divider unless they are hidden here.
        if(data.roleType == 1){
            holder.setViewVisibility(R.id.holder_text,View.VISIBLE)
            holder.setViewVisibility(R.id.line,View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.line,View.GONE)
            holder.setViewVisibility(R.id.holder_text,View.GONE)
        }
        // A null or empty avatar shows the local unlogin_icon. Any other value is loaded by Glide
        // into the same ImageView.
        if (TextUtils.isEmpty(data.userAvatar)){
            (holder.getView<ImageView>(R.id.image)).setImageResource(R.drawable.unlogin_icon)
        }else{
            Glide.with(mContext).load(data.userAvatar).into(holder.getView<ImageView>(R.id.image))
        }
        holder.setText(com.rendator.social.R.id.username,data.userName)
        // The profile is added only when present. City "Shanghai" with no profile gives "Shanghai
        // ", and with profile "painter" gives "Shanghai | painter".
        holder.setText(R.id.abs_text1,"${data.userCity}${if(TextUtils.isEmpty(data.profile)) " " else " | ${data.profile}"}")
        holder.setText(R.id.abs_text2,"${data.receivedThxTimes}次收到感谢，${data.shareTimes}次分享")
        // followFlag: 0 not following, 1 following, 2 mutual, 3 follower
        if (data.userId == DataCenter.getUserId()) {
            // The user's own row has no follow button, so no follow listener is set on it.
            holder.getView<View>(R.id.follow_container).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.follow_container).visibility = View.VISIBLE
            // Flags 0 and 1 show the icon with an add or done image. Flags 2 and 3 hide the icon
            // and show only the text label. Flag 0 alone uses the theme background and colour.
            when (data.followFlag) {
                0 -> {
                    (holder.getView<TextView>(R.id.star_btn)).text = "关注"
                    holder.getView<View>(R.id.star_icon).visibility = View.VISIBLE
                    (holder.getView<ImageView>(R.id.star_icon)).setImageResource(R.drawable.add_themed)
                    holder.getView<View>(R.id.follow_container).backgroundResource = R.drawable.theme_follow_bg
                    (holder.getView<TextView>(R.id.star_btn)).textColor = ContextCompat.getColor(mContext, R.color.colorTheme)
                }
                1 -> {
                    (holder.getView<TextView>(R.id.star_btn)).text = "已关注"
                    holder.getView<View>(R.id.star_icon).visibility = View.VISIBLE
                    (holder.getView<ImageView>(R.id.star_icon)).setImageResource(R.drawable.done_charcoal)
                    holder.getView<View>(R.id.follow_container).backgroundResource = R.drawable.topic_followed_bg
                    (holder.getView<TextView>(R.id.star_btn)).textColor = ContextCompat.getColor(mContext, R.color.colorCharcoal)
                }
                2 -> {
                    (holder.getView<TextView>(R.id.star_btn)).text = "相互关注"
                    holder.getView<View>(R.id.star_icon).visibility = View.GONE
                    (holder.getView<TextView>(R.id.star_btn)).textColor = ContextCompat.getColor(mContext, R.color.colorCharcoal)
                    holder.getView<View>(R.id.follow_container).backgroundResource = R.drawable.topic_followed_bg
                }
                3 -> {
                    (holder.getView<TextView>(R.id.star_btn)).text = "被关注"
                    holder.getView<View>(R.id.star_icon).visibility = View.GONE
                    (holder.getView<TextView>(R.id.star_btn)).textColor = ContextCompat.getColor(mContext, R.color.colorCharcoal)
                    holder.getView<View>(R.id.follow_container).backgroundResource = R.drawable.topic_followed_bg
                }
            }
            holder.getView<View>(R.id.follow_container).setOnClickListener {
                // The click handler checks the current user id again at tap time and shows a toast
                // instead of sending a request.
                if (DataCenter.getUserId() == data.userId) {
                    Toast.makeText(ShareApplicationLike.getInstance().application, "不能关注自己", Toast.LENGTH_SHORT)
                            .show()
                } else {
                    // -1 asks to unfollow and is sent only when the flag is 1 or 2. Flags 0 and 3
                    // send 1 to follow. For example, a follower (3) tapped becomes a follow
                    // request.
                    val followState = if (data.followFlag == 1 || data.followFlag == 2) -1 else 1
                    SCommonModel.followedUser(FollowedReq(data.userId ?: "", followState)).subscribe(Consumer<FollowedResp> {
                        // The server status replaces the local flag. Rebinding the row's position
                        // then redraws the button from it, and the success toast shows only when
                        // the new flag means following.
                        data.followFlag = it.status
                        notifyItemChanged(position)
                        if (data.followFlag == 1 || data.followFlag == 2) {
                            Toast.makeText(ShareApplicationLike.getInstance().application, "关注成功！", Toast.LENGTH_SHORT).show()
                        }
                    }, ToastConsumer())
                    // The last argument is true when the tap was an unfollow (followState -1).
                    StatAgent.logFollowUser(data.userId,
                            data.userName,
                            "花园成员",
                            followState != 1)
                }
            }
        }
        // The whole row opens the user card for data.userId, separately from the follow button's
        // own listener.
        holder.itemView.setOnClickListener {
            FlutterRouter.userCenterPostcard(data.userId).navigation()
        }
    }

    /**
     * Clears mData and then goes through addData, so a single full-list refresh follows the
     * replacement.
     */
    fun update(data: List<UserItem>) {
        mData.clear()
        addData(data)
    }

    /**
     * Appends data and redraws every row. Positions captured by earlier bindings are refreshed on
     * that redraw.
     */
    fun addData(data: List<UserItem>) {
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
