/*
 * Binds a feed row showing that someone followed another user, filling the avatar, name, level
 * icon, stats line and profile text from ThemeItem.toUser on top of the header that
 * TopicHeaderHolder binds. Tapping the row opens that user's postcard through FlutterRouter.
 * bindToUserFollowState draws the follow button from followStatus and wires its click to a follow
 * or unfollow request. On success the new status is written back into the same ThemeItem and the
 * adapter is asked to rebind the row, so the button is redrawn by another pass through bindData.
 * No state is kept in the holder beyond its views, so every bind must set every view it touches.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.FollowedResp
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter

import io.reactivex.functions.Consumer

class FollowUserHolder(view: View, optListener: OptClickListener) : TopicHeaderHolder(view, optListener,true) {
    val abs_Text: TextView = itemView.findViewById(R.id.abs_Text)
    val to_avatar: ImageView = itemView.findViewById(R.id.to_avatar)
    val to_user_name: TextView = itemView.findViewById(R.id.to_user_name)
    val to_user_level: ImageView = itemView.findViewById(R.id.to_user_level)
    val to_time_location_text: TextView = itemView.findViewById(R.id.to_time_location_text)
    val to_follow_container: LinearLayout = itemView.findViewById(R.id.to_follow_container)
    val to_star_btn: TextView = itemView.findViewById(R.id.to_star_btn)
    val to_star_icon: ImageView = itemView.findViewById(R.id.to_star_icon)
    val userContent: TextView = itemView.findViewById(R.id.userContent)

    /**
     * Runs the parent binding first, then overwrites only the target-user views; a null toUser
     * leaves names, stats and profile empty and the level icon hidden.
     */
    override fun bindData(itemData: ThemeItem) {
        super.bindData(itemData)
        abs_Text.text = "关注了" + (itemData.toUser?.userName ?: "")
        Glide.with(itemView).load(itemData.toUser?.userAvatar).into(to_avatar)
        to_user_name.text = itemData.toUser?.userName
        // Visibility is reset before the level switch because a recycled holder may still carry
        // GONE from an earlier row without a known level.
        to_user_level.visibility = View.VISIBLE
        // Levels 1 to 4 each pick their own drawable; any other value, or a null level, hides the
        // icon.
        when (itemData.toUser?.userLevel) {
            1 -> {
                to_user_level.setImageResource(R.drawable.user_green_level_1)
            }

            2 -> {
                to_user_level.setImageResource(R.drawable.user_green_level_2)

            }
            3 -> {
                to_user_level.setImageResource(R.drawable.user_green_level_3)

            }

            4 -> {
                to_user_level.setImageResource(R.drawable.user_green_level_4)

            }

            else -> {
                to_user_level.visibility = View.GONE

            }
        }
        // Null parts become empty strings, so homeCity "X" with 12 fans and 3 posts gives "X | 粉丝
        // :12 | 发布：3 ", while a null toUser still gives the separators with blanks between them.
        to_time_location_text.text = ((itemData.toUser?.homeCity ?: "") +" | 粉丝 :"+(itemData.toUser?.fansCount?.toString() ?: "")+
                " | 发布："+ (itemData.toUser?.postCount?.toString() ?: "")+" ")
        // The listener is replaced on every bind, so it always captures the current row's item; a
        // null userId is passed through to the router as is.
        itemView.setOnClickListener {
            FlutterRouter.userCenterPostcard(itemData.toUser?.userId).navigation()
        }
        bindToUserFollowState(itemData)
        // TextUtils.isEmpty treats both null and "" as empty, so the profile line is hidden in
        // either case.
        if(!TextUtils.isEmpty(itemData.toUser?.userProfile)) {
            userContent.visibility = View.VISIBLE
            userContent.text = itemData.toUser?.userProfile
        }else{
            userContent.visibility = View.GONE
        }
    }

    /**
     * Also serves as the redraw path after a follow request, since the adapter's notifyItemChanged
     * brings the row back through bindData and then here.
     */
    fun bindToUserFollowState(itemData: ThemeItem) {
        // When the target is the signed-in user, the follow button is hidden entirely and its
        // click listener is left unset.
        if (itemData.toUser?.userId == DataCenter.getUserId()) {
            to_follow_container.visibility = View.GONE
        } else {
            to_follow_container.visibility = View.VISIBLE
            // Statuses 1, 2 and 3 share the charcoal text and the followed background and differ
            // only in label and check icon; any other value, including null, shows the themed
            // follow style with the add icon.
            when (itemData.toUser?.followStatus) {
                1 -> {
                    to_star_btn.text = "已关注"
                    to_star_icon.visibility  = View.VISIBLE
                    to_star_icon.setImageResource(R.drawable.done_charcoal)
                    to_follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                    to_star_btn.setTextColor(
                            ContextCompat.getColor(
                                    to_star_btn.context!!,
                                    R.color.colorCharcoal
                            )
                    )
                }

                2 -> {
                    to_star_btn.text = "相互关注"
                    to_star_icon.visibility  = View.GONE
                    to_star_btn.setTextColor(
                            ContextCompat.getColor(
                                    to_star_btn.context!!,
                                    R.color.colorCharcoal
                            )
                    )
                    to_follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                }
                3 -> {
                    to_star_btn.text = "被关注"
                    to_star_icon.visibility  = View.GONE
                    to_star_btn.setTextColor(
                            ContextCompat.getColor(
                                    to_star_btn.context!!,
                                    R.color.colorCharcoal
                            )
                    )
                    to_follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                }
                else -> {
                    to_star_btn.text = "关注"
                    to_star_icon.visibility  = View.VISIBLE
                    to_star_icon.setImageResource(R.drawable.add_themed)
                    to_follow_container.setBackgroundResource(R.drawable.theme_follow_bg)
                    to_star_btn.setTextColor(
                            ContextCompat.getColor(
                                    to_star_btn.context!!,
                                    R.color.colorTheme
                            )
                    )
                }

            }

            to_follow_container.setOnClickListener {
                // The same self-check is repeated at click time, because the listener reads
                // DataCenter again when tapped, not when bound.
                if (DataCenter.getUserId() == itemData.toUser?.userId) {
                    Toast.makeText(
                            itemView.context, "不能关注自己", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // -1 when already following (status 1 or 2), otherwise 1
                    val follow =
                            if (itemData.toUser?.followStatus == 1 || itemData.toUser?.followStatus == 2) -1 else 1
                    // Errors from the request go to ToastConsumer, and the item and the row are
                    // left unchanged.
                    SCommonModel
                            .followedUser(FollowedReq(itemData.toUser?.userId ?: "", follow))
                            .subscribe(Consumer<FollowedResp> {
                                // The server's status replaces the local one before the rebind, so
                                // the redraw and the success check below both use the returned
                                // value.
                                itemData.toUser?.followStatus = it.status
                                (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(
                                        adapterPosition
                                )
                                // The success toast shows only when the new status is 1 or 2; an
                                // unfollow that returns another status updates the row silently.
                                if (itemData.toUser?.followStatus == 1 || itemData.toUser?.followStatus == 2) {
                                    Toast.makeText(
                                            ShareApplicationLike.getInstance().application, "关注成功！", Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }, ToastConsumer())
                }
            }


        }
    }
}
