/*
 * Binds the shared header of a topic feed row: the author's avatar, name and level badge, a
 * relative-time activity line, featured and KOL badges, an options icon and a follow button.
 * Subclasses call bindData, which runs bindHeader and then bindFollowView. Tapping follow runs
 * doFollow. Its network reply writes the new followStatus back into the ThemeItem and asks the
 * adapter to rebind this position, so bindFollowView redraws the button from the changed item.
 * commonStat builds the analytics bundle from the hosting activity and the concrete holder
 * subclass.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.GardenIndexActivity
import com.rendator.android.modules.garden.ThemeJoinedActivity
import com.rendator.android.modules.garden.dialog.FeatureNoticeDialog
import com.rendator.android.modules.home.MainActivity
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

import java.util.Date

/**
 * optListener receives taps on the options icon together with this holder. When
 * hideFollowContainer is true, the follow button is hidden even for other users' items.
 */
abstract class TopicHeaderHolder(view: View,var optListener: OptClickListener,var hideFollowContainer:Boolean) :
    RecyclerView.ViewHolder(view) {
    val avatar: ImageView = itemView.findViewById(R.id.avatar)
    val userName: TextView = itemView.findViewById(R.id.user_name)
    val userLevel: ImageView = itemView.findViewById(R.id.user_level)
    val timeLocationText: TextView = itemView.findViewById(R.id.time_location_text)

    val follow_container: View = itemView.findViewById(R.id.follow_container)
    val followIcon: ImageView = itemView.findViewById(R.id.star_icon)
    val starBtn: TextView = itemView.findViewById(R.id.star_btn)

    val header_view: View = itemView.findViewById(R.id.header_view)
    val featuredIcon: View = itemView.findViewById(R.id.featuredIcon)
    val kolImage: View = itemView.findViewById(R.id.kol_icon)
    val opt_action_iv: ImageView = itemView.findViewById(R.id.opt_action_iv)


    companion object {
        // Computed from the current time on each read, so it follows the day change at midnight.
        val todayDate: String
            get() = Utils.DateToString(Date(System.currentTimeMillis()), "yyyy年MM月dd日")
    }

    init {
        // This listener is set once in init because it does not depend on the bound item. The
        // dialog opens only when the context is a FragmentActivity; in any other context the tap
        // does nothing.
        featuredIcon.setOnClickListener {
            itemView.context.let {
                (it as? FragmentActivity)?.supportFragmentManager?.apply {
                    FeatureNoticeDialog.newInstance().show(this, "featured Dialog")
                }

            }
        }
    }

    /**
     * Open so that subclasses can bind their own body; an override must call super to keep the
     * header filled in.
     */
    open fun bindData(itemData: ThemeItem) {
        bindHeader(itemData)
    }

    private fun bindHeader(itemData: ThemeItem) {
        // The click listeners are set again on every bind so that each lambda captures the item
        // now shown by this recycled holder, not a previous one.
        header_view.setOnClickListener {
            FlutterRouter.userCenterPostcard(itemData.get_user_id()).navigation()
            StatAgent.logEvent(
                "app_hashtag_page", commonStat()
                    .put("click_user_id", itemData.get_user_id())
                    .put("click_user_name", itemData.userName)
                    .build()
            )
        }
        userName.text = itemData.userName

        // override(50, 50) asks Glide to load the avatar at 50x50 pixels instead of full size.
        GlideApp.with(itemView.context)
            .load(itemData.userAvatar).override(50, 50)
            .into(avatar)

        userLevel.visibility = View.VISIBLE
        val currentLevel = itemData.userLevel
        // Only levels 1 to 4 have a badge drawable; any other value hides the badge.
        if (currentLevel == 1) {
            userLevel.setImageResource(R.drawable.user_green_level_1)
        } else if (currentLevel == 2) {
            userLevel.setImageResource(R.drawable.user_green_level_2)
        } else if (currentLevel == 3) {
            userLevel.setImageResource(R.drawable.user_green_level_3)
        } else if (currentLevel == 4) {
            userLevel.setImageResource(R.drawable.user_green_level_4)
        } else {
            userLevel.visibility = View.GONE
        }
        timeLocationText.visibility = View.VISIBLE
        // The comparison with true means that only an explicit true shows the featured icon.
        if (itemData.hotCull == true) {
            featuredIcon.visibility = View.VISIBLE
        } else {
            featuredIcon.visibility = View.GONE
        }

        // For type 2 the text is the post line, and the count is dropped when topics is null or
        // empty. Other types take the first match in this order: several followed users, posted
        // topics, one followed user with a name, then type 20 or a bare time. Those last two are
        // empty when homeCity is empty. Example: type 5, three toUsers, issued 120 s ago gives
        // "2分钟前关注了3位享友".
        timeLocationText.text = when (itemData.topicType) {
            2 -> customerIssueTime(itemData) + "发布了" + (if (itemData.topics?.isNotEmpty() == true) itemData.topics.size.toString() + "件" else "") + "宝贝"
            else -> if (itemData.toUsers != null && itemData.toUsers.size > 0) customerIssueTime(itemData) + "关注了" + itemData.toUsers.size.toString() + "位享友"
            else if (itemData.topics != null && itemData.topics.size > 0) customerIssueTime(itemData) + "发布了" + itemData.topics.size.toString() + "件宝贝"
            else if (itemData.toUser != null && itemData.toUser.userName?.isNotEmpty() == true) customerIssueTime(itemData) + "关注了享友"
            else when (itemData.topicType) {
                20 -> if (TextUtils.isEmpty(itemData.homeCity)) {
                    ""
                } else {
                    customerIssueTime(itemData) + "发布了动态"
                }

                else -> if (TextUtils.isEmpty(itemData.homeCity)) {
                    ""
                } else {
                    customerIssueTime(itemData)
                }
            }

        }

        opt_action_iv.setOnClickListener {
            try {
                // Any exception thrown by the listener is printed and swallowed, so a failing
                // handler does not crash the tap.
                optListener.onClick(itemData, this)
            } catch (innerE: Exception) {
                innerE.printStackTrace()
            }
        }
        //kol 标识
        if (itemData.kol == 1) {
            kolImage.visibility = View.VISIBLE
        } else {
            kolImage.visibility = View.GONE
        }
        bindFollowView(itemData)
    }

    private fun bindFollowView(itemData: ThemeItem) {
            //统一处理关注样式相关
        if (itemData.get_user_id() != DataCenter.getUserId() && !hideFollowContainer) {
            follow_container.visibility = View.VISIBLE
            // States 1, 2 and 3 share the followed background and the charcoal text, and only
            // state 1 keeps an icon. Any other value, including unknown ones, draws the themed
            // "关注" call to action.
            when (itemData.followStatus) {
                1 -> { //已关注
                    starBtn.text = "已关注"
                    followIcon.visibility = View.VISIBLE
                    followIcon.setImageResource(R.drawable.done_charcoal)
                    follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                    starBtn.setTextColor(
                        ContextCompat.getColor(
                            starBtn.context,
                            R.color.colorCharcoal
                        )
                    )
                }
                2 -> { //相互关注
                    starBtn.text = "相互关注"
                    followIcon.visibility = View.GONE
                    starBtn.setTextColor(
                        ContextCompat.getColor(
                            starBtn.context,
                            R.color.colorCharcoal
                        )
                    )
                    follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                }
                3 -> { //被关注
                    starBtn.text = "被关注"
                    followIcon.visibility = View.GONE
                    starBtn.setTextColor(
                        ContextCompat.getColor(
                            starBtn.context,
                            R.color.colorCharcoal
                        )
                    )
                    follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                }
                else -> {
                    starBtn.text = "关注"
                    followIcon.visibility = View.VISIBLE
                    followIcon.setImageResource(R.drawable.add_themed)
                    follow_container.setBackgroundResource(R.drawable.theme_follow_bg)
                    starBtn.setTextColor(
                        ContextCompat.getColor(
                            starBtn.context,
                            R.color.colorTheme
                        )
                    )
                }
            }
            follow_container.setOnClickListener {
                doFollow(itemData)
            }
        } else {
            follow_container.visibility = View.GONE
        }
    }

    /**
     * A logged-out user is only routed to login: no request is sent and no stat is logged. The
     * self-follow check is repeated here because this open method can be reached without going
     * through bindFollowView.
     */
    open fun doFollow(itemData: ThemeItem) {
        if (!DataCenter.isLogin()) {
            ARouterAgent.build("/support/login").navigation()
        } else {
            if (DataCenter.getUserId() == itemData.get_user_id()) {
                Toast.makeText(itemView.context, "不能关注自己", Toast.LENGTH_SHORT).show()
                return
            }
            // -1 asks the server to unfollow and 1 to follow, chosen by the item's current
            // isFollowed.
            val newStatus = if (itemData.isFollowed) -1 else 1
            // A null user id is sent as an empty string. Failures go to ToastConsumer, and the
            // success callback runs whenever the reply arrives.
            SCommonModel.followedUser(FollowedReq(itemData.get_user_id() ?: "", newStatus))
                .subscribe(Consumer {
                    // The status returned by the server replaces the local one. Notifying the
                    // adapter at this position rebinds the row, so the button is redrawn.
                    itemData.followStatus = it.status
                    // If the view is detached, parent is not a RecyclerView and no refresh is
                    // asked for.
                    itemView.parent.let {
                        (it as? RecyclerView)?.apply {
                            adapter?.notifyItemChanged(
                                this@TopicHeaderHolder.adapterPosition
                            )
                        }
                    }
                    // The toast appears only when the resulting state counts as followed, so an
                    // unfollow stays silent. It uses the application context rather than the item
                    // view's context.
                    if (itemData.isFollowed) {
                        Toast.makeText(
                            ShareApplicationLike.getInstance().application,
                            "关注成功！",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }, ToastConsumer())
            val userId = itemData.get_user_id()
            val userName = itemData.userName
            // The page label depends on the type of the hosting activity; unknown hosts log an
            // empty label.
            val eventPage: String = when {
                itemView.context is GardenIndexActivity -> {
                    "综合话题主页"
                }
                itemView.context is MainActivity -> {
                    "发现页热门"
                }
                itemView.context is ThemeJoinedActivity -> {
                    "我的花园"
                }
                else -> ""
            }
            // This is logged right after the request is sent, before any reply, so it is recorded
            // even if the request fails. The last argument is true when the request was an
            // unfollow.
            StatAgent.logFollowUser(userId, userName, eventPage, newStatus != 1)
        }


    }
    /**
     * Callback for the options icon; it receives the bound item and the holder that was tapped.
     */
    interface OptClickListener {
        fun onClick(
            itemData: ThemeItem,
            holder: RecyclerView.ViewHolder
        )
    }

    /**
     * The hashtag fields are null unless the host is a GardenIndexActivity, and path_code is null
     * unless it is a BaseActivity. The topic type comes from the concrete holder subclass, with an
     * empty string for any other.
     */
    fun commonStat(): BundleBuilder {
        return BundleBuilder.newBuilder()
            .put("path_code", (itemView.context as? BaseActivity)?.code())
            .put(
                "hashtag_id",
                (itemView.context as? GardenIndexActivity)?.id
            )
            .put(
                "hashtag_name",
                (itemView.context as? GardenIndexActivity)?.getGardenName()
            )
            .put(
                "click_topic_type", when (this) {
                    is TopicTwitterHolder -> {
                        "tweet"
                    }
                    is TopicGoodsHolder -> {
                        "product"
                    }
                    else -> {
                        ""
                    }
                }
            )
    }

    /**
     * 获取发帖时间距离当前的时间差显示
     * @param itemData ItemData
     * @return String
     */
    private fun customerIssueTime(itemData: ThemeItem): String {
        // Issue times are in epoch seconds, which is why the current time is divided by 1000. A
        // null issue time counts as 0, so the difference is huge and the full-date branch is used.
        val nowTime = System.currentTimeMillis() / 1000
        val diff = nowTime - (itemData.get_issue_time() ?: 0)
        val second = 1L
        val minute = 60 * second
        val hour = 60 * minute
        val day = 24 * hour
        val week = 7 * day
        val month = 30 * day
        return when {
            diff < minute -> diff.toString() + "秒前"
            // Example: a difference of 5000 s falls in the hour band and gives 5000 / 3600 = 1, so
            // the text is "1小时前".
            diff in minute until hour -> (diff / minute).toString() + "分钟前"
            diff in hour until day -> (diff / hour).toString() + "小时前"
            diff in day until week -> (diff / day).toString() + "天前"

            // Everything from 7 to 29 days collapses to a single "one week ago" label; for
            // example, 10 days (864000 s) lands here.
            diff in week until month -> "一星期前"
            // month * 3 is 90 days, so 30 to 89 days all read as "one month ago".
            diff in month until month * 3 -> "一个月前"

            else -> {
                val value = Utils.DateToString(
                    Date((itemData.get_issue_time() ?: 0) * 1000L),
                    "yyyy年MM月dd日 HH:mm"
                )
                // When the formatted value starts with today's date, only the time part remains,
                // with its leading space; otherwise the full date and time are returned.
                value.removePrefix(todayDate)
            }
        }
    }
}
