/*
 * Binds one feed item that shows which users follow a target user: up to three follower avatars
 * with names, a follower count line, and a card for the followed user with level badge and stats.
 * bindData passes straight to updateData, which first hides every avatar slot and then fills the
 * slots from the item's users list and toUser. Every avatar, the follower group and the target
 * card open the user home route through skipUserHome with the chosen user's id.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class UsersFollowHolder(view: View, val optListener: TopicHeaderHolder.OptClickListener) : RecyclerView.ViewHolder(view) {
    /**
     * Initial binding and later refreshes go through the same path, so a rebind gives the same
     * result as a first bind.
     */
    fun bindData(itemData: ThemeItem) {
        updateData(itemData)
    }

    fun updateData(itemData: ThemeItem) {
        // All three slots start hidden because the holder is reused across items; only slots with
        // a matching user are shown again below. For example, two users leave avatar3 hidden.
        itemView.findViewById<CircleImageView>(R.id.favor_avatar1).visibility = View.INVISIBLE
        itemView.findViewById<CircleImageView>(R.id.favor_avatar2).visibility = View.INVISIBLE
        itemView.findViewById<CircleImageView>(R.id.favor_avatar3).visibility = View.INVISIBLE
        itemData.users?.let { users ->
            users.forEachIndexed { index, user ->
                when (index) {
                    // The slot comes from the list index. Only indices 0 to 2 have a branch, so a
                    // fourth or later user draws nothing.
                    0 -> {
                        itemView.findViewById<CircleImageView>(R.id.favor_avatar1).visibility = View.VISIBLE
                        GlideApp.with(itemView)
                            .load(user.userAvatar)
                            .into(itemView.findViewById<CircleImageView>(R.id.favor_avatar1))
                        itemView.findViewById<TextView>(R.id.userName1Tv).apply {
                            this.text = user.userName
                        }
                        itemView.findViewById<CircleImageView>(R.id.favor_avatar1).setOnClickListener {
                            skipUserHome(users[0].userId)
                        }
                    }
                    1 -> {
                        itemView.findViewById<CircleImageView>(R.id.favor_avatar2).visibility = View.VISIBLE
                        GlideApp.with(itemView)
                            .load(user.userAvatar)
                            .into(itemView.findViewById<CircleImageView>(R.id.favor_avatar2))
                        itemView.findViewById<TextView>(R.id.userName2Tv).apply {
                            this.text = user.userName
                        }
                        itemView.findViewById<CircleImageView>(R.id.favor_avatar2).setOnClickListener {
                            skipUserHome(user.userId)
                        }
                    }
                    2 -> {
                        itemView.findViewById<CircleImageView>(R.id.favor_avatar3).visibility = View.VISIBLE
                        GlideApp.with(itemView)
                            .load(user.userAvatar)
                            .into(itemView.findViewById<CircleImageView>(R.id.favor_avatar3))
                        itemView.findViewById<CircleImageView>(R.id.favor_avatar3).setOnClickListener {
                            skipUserHome(user.userId)
                        }
                    }
                }
                // This is set inside the loop, so it only takes effect when users is not empty. It
                // always targets the first user.
                itemView.findViewById<LinearLayout>(R.id.favor_group).setOnClickListener {
                    skipUserHome(users[0].userId)
                }
            }
            // The count uses the full list size, so five users show 5 here even though at most
            // three avatars appear.
            itemView.findViewById<TextView>(R.id.userDescTv).apply {
                this.text = "${users.size}位享友关注了享友"
            }
        }
        // When toUser is null, the target card keeps whatever the previous binding put there.
        itemData.toUser?.let { toUser ->
            itemView.findViewById<TextView>(R.id.to_user_name).text = toUser.userName
            GlideApp.with(itemView).load(toUser.userAvatar).into(itemView.findViewById<CircleImageView>(R.id.to_avatar))
            // The badge is made visible before the switch because the else branch of an earlier
            // binding may have set it to GONE.
            itemView.findViewById<ImageView>(R.id.to_user_level).visibility = View.VISIBLE
            // Levels 1 to 4 each pick their own drawable. Any other value, such as 0 or 5, hides
            // the badge.
            when (toUser.userLevel) {
                1 -> {
                    itemView.findViewById<ImageView>(R.id.to_user_level).setImageResource(R.drawable.user_green_level_1)
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.to_user_level).setImageResource(R.drawable.user_green_level_2)
                }
                3 -> {
                    itemView.findViewById<ImageView>(R.id.to_user_level).setImageResource(R.drawable.user_green_level_3)
                }
                4 -> {
                    itemView.findViewById<ImageView>(R.id.to_user_level).setImageResource(R.drawable.user_green_level_4)
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.to_user_level).visibility = View.GONE
                }
            }
            itemView.findViewById<TextView>(R.id.to_time_location_text).text = "粉丝：${toUser.fansCount}人 | 发布：${toUser.postCount}件"

            // A null profile skips this line, so userContent keeps its earlier text.
            toUser.userProfile?.let {
                itemView.findViewById<TextView>(R.id.userContent).text = it
            }
            itemView.findViewById<LinearLayout>(R.id.toUserView).setOnClickListener {
                skipUserHome(toUser.userId)
            }

        }

    }

    /**
     * Navigates to the "/app/my/home" route and passes the id as the "userId" string extra.
     */
    private fun skipUserHome(userId: String) {
        ARouterAgent.build("/app/my/home").withString("userId", userId).navigation()
    }


}
