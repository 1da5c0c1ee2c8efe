/*
 * Fills four fixed avatar-and-name slots in a topic header row with the users from a ThemeItem,
 * and makes each slot open that user's home page. bindData lets the parent TopicHeaderHolder bind
 * first, then updateData resets all slots and refills one slot per user. Holders are reused, so
 * every bind starts by hiding the slots. That way a shorter list never leaves users from an
 * earlier item on screen.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class FollowUsersHolder(view: View, optListener: TopicHeaderHolder.OptClickListener) : TopicHeaderHolder(view, optListener, true) {

    override fun bindData(itemData: ThemeItem) {
        super.bindData(itemData)
        updateData(itemData)
    }

    fun updateData(itemData: ThemeItem) {
        // INVISIBLE rather than GONE keeps the space of each hidden slot, so the row layout does
        // not shift when fewer than four users are present.
        itemView.findViewById<LinearLayout>(R.id.userView1).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.userView2).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.userView3).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.userView4).visibility = View.INVISIBLE
        itemData.toUsers?.let {
            // If toUsers is null, the let block is skipped; if it is empty, this returns. Either
            // way all four slots stay hidden.
            if (it.isNullOrEmpty()) {
                return
            }
            for (index in 0..(it.size - 1)) {
                val user = it[index]
                // Only indices 0 to 3 have a slot. For a list of six users, the users at index 4
                // and 5 match no branch and are not shown.
                when (index) {
                    0 -> {
                        itemView.findViewById<LinearLayout>(R.id.userView1).visibility = View.VISIBLE
                        GlideApp.with(itemView).load(user.userAvatar).into(itemView.findViewById<CircleImageView>(R.id.usersAvatar1))
                        itemView.findViewById<TextView>(R.id.usersName1).text = user.userName
                        // The lambda captures this user's userId. Setting a new listener on each
                        // bind replaces the one left by the item bound before.
                        itemView.findViewById<LinearLayout>(R.id.userView1).setOnClickListener {
                            skipUserHome(user.userId)
                        }

                    }
                    1 -> {
                        itemView.findViewById<LinearLayout>(R.id.userView2).visibility = View.VISIBLE
                        GlideApp.with(itemView).load(user.userAvatar).into(itemView.findViewById<CircleImageView>(R.id.usersAvatar2))
                        itemView.findViewById<TextView>(R.id.usersName2).text = user.userName
                        itemView.findViewById<LinearLayout>(R.id.userView2).setOnClickListener {
                            skipUserHome(user.userId)
                        }
                    }
                    2 -> {
                        itemView.findViewById<LinearLayout>(R.id.userView3).visibility = View.VISIBLE
                        GlideApp.with(itemView).load(user.userAvatar).into(itemView.findViewById<CircleImageView>(R.id.usersAvatar3))
                        itemView.findViewById<TextView>(R.id.usersName3).text = user.userName
                        itemView.findViewById<LinearLayout>(R.id.userView3).setOnClickListener {
                            skipUserHome(user.userId)
                        }
                    }
                    3 -> {
                        itemView.findViewById<LinearLayout>(R.id.userView4).visibility = View.VISIBLE
                        GlideApp.with(itemView).load(user.userAvatar).into(itemView.findViewById<CircleImageView>(R.id.usersAvatar4))
                        itemView.findViewById<TextView>(R.id.usersName4).text = user.userName
                        itemView.findViewById<LinearLayout>(R.id.userView4).setOnClickListener {
                            skipUserHome(user.userId)
                        }
                    }
                }
                if (index == it.size - 1) {
                    break
                }
            }
        }
    }

    /**
     * Opens the route "/app/my/home" through ARouterAgent with the id as the "userId" string
     * extra. A null id is passed through unchanged.
     */
    private fun skipUserHome(userId: String?) {
        ARouterAgent.build("/app/my/home")
                .withString("userId", userId).navigation()
    }

}
