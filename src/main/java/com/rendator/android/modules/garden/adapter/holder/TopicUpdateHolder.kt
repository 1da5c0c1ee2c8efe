/*
 * Shows a feed item as if it were posted by the item's first tag. The header shows that tag's
 * banner, name and a recommendation caption, and a button follows or unfollows the tag. bindData
 * fills the header here, then reuses the parent's content and footer binding. doFollow sends the
 * follow request, flips the cached followStatus on success and asks the adapter to rebind this
 * row, which redraws the button. createFollowHashTagDialog offers the same toggle from a bottom
 * popup that dims the activity while it is open.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.app.Activity
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowHashtagReq
import com.rendator.common.basic.util.ToastManager
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import org.jetbrains.anko.setBackgroundResource
import org.jetbrains.anko.setTextColor

class TopicUpdateHolder(view: View, optListener: TopicHeaderHolder.OptClickListener, pageCode: String,
                        absTextWidth: Int,
                        imageRecyclerviewWidth: Int,
                        fragmentManager: FragmentManager? = null,
                        disposables: CompositeDisposable? = null)
    : TopicTwitterHolder(view, optListener, pageCode, absTextWidth, "0", true,
        imageRecyclerviewWidth, fragmentManager, disposables) {


    override fun bindData(itemData: ThemeItem) {
        bindHeader(itemData)
        super.bindContent(itemData)

        // Topic type 20 gives footer code "101"; every other type, 2 included, gives "304".
        val pageCode = if(itemData.topicType == 20){
            "101"
        }else{
            "304"
        }
        super.bindFooter(itemData, pageCode)

    }

    fun bindHeader(itemData: ThemeItem) {
        header_view.setOnClickListener {
            // The tag is looked up when the click happens, not at bind time. With no tag, id 0 is
            // sent to the theme detail route.
            val tag = getTag(itemData)
            if (tag?.type == 1 && tag?.parentType == 1) {
                ARouterAgent.build("/app/hash_tag").withInt("id", tag?.getId() ?: 0).navigation()
            } else {
                ARouterAgent.build("/app/theme_detail").withInt("id", tag?.getId() ?: 0).navigation()
            }
        }

        Glide.with(itemView.context).load(getTag(itemData)?.banner).into(avatar)

        // hotCull is compared to true, so a null value hides the icon just as false does.
        if (itemData.hotCull==true) {
            featuredIcon.visibility = View.VISIBLE
        } else {
            featuredIcon.visibility = View.GONE
        }

        userName.text = getTag(itemData)?.name ?: ""
        userLevel.visibility = View.GONE
        timeLocationText.visibility = View.VISIBLE
        // Only types 20 and 2 set the caption. Because holders are recycled, any other type keeps
        // whatever text the previous binding left.
        when(itemData.topicType){
            20->{
                timeLocationText.text = "花园热门动态推荐"
            }

            2->{
                timeLocationText.text = "花园热门宝贝推荐"
            }
        }

        opt_action_iv.setOnClickListener {
            try {
                optListener?.onClick(itemData, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        bindFollowView(itemData)
    }

    private fun bindFollowView(itemData: ThemeItem) {
        // hideFollowContainer comes from the parent holder.
        if (hideFollowContainer) {
            follow_container.visibility = View.GONE
        } else {
            follow_container.visibility = View.VISIBLE
            // Only followStatus 1 counts as followed. Any other value, or a missing tag, shows the
            // follow prompt.
            if (getTag(itemData)?.followStatus == 1) {
                starBtn.text = "已关注"
                followIcon.visibility = View.VISIBLE
                followIcon.setImageResource(R.drawable.done_charcoal)
                follow_container.setBackgroundResource(R.drawable.topic_followed_bg)
                starBtn.setTextColor(ContextCompat.getColor(starBtn.context!!, R.color.colorCharcoal))
            } else {
                starBtn.text = "关注"
                followIcon.visibility = View.VISIBLE
                followIcon.setImageResource(R.drawable.add_themed)
                follow_container.setBackgroundResource(R.drawable.theme_follow_bg)
                starBtn.setTextColor(ContextCompat.getColor(starBtn.context!!, R.color.colorTheme))
            }
            // The listener is set again on every bind so that it acts on the item currently shown.
            follow_container.setOnClickListener{doFollow(itemData)}
        }

    }

    override fun doFollow(itemData: ThemeItem) {
        // Action 2 unfollows and action 1 follows. For example, status 1 gives action 2, and on
        // success the status is set to 0.
        val action = if (getTag(itemData)?.followStatus == 1) 2 else 1
        val req = FollowHashtagReq(getTag(itemData)?.getId()?.toLong()?: 0, DataCenter.getUserId(), action)
        // The safe call skips its argument when disposables is null, so the request is built and
        // subscribed only when disposables is non-null.
        disposables?.add(SCommonModel.followHashtag(req).subscribe(Consumer {
            // This changes the shared tag object in place, which is what later binds and the
            // dialog label read.
            getTag(itemData)?.followStatus = if (action == 2) 0 else 1
            if(getTag(itemData)?.followStatus == 1){
                ToastManager.showToast(itemView.context, "关注成功")
            }
            (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(adapterPosition)
        }, ToastConsumer()))
       // This runs right away, whether or not disposables is null and before any result arrives.
       // The last argument is true for a follow.
       StatAgent.logFollowUser(DataCenter.getUserId(),DataCenter.getUserInfo()?.userName, "关注专题",
                action == 1)
    }

    fun createFollowHashTagDialog(itemData: ThemeItem) {
        val inflater = LayoutInflater.from(itemView.context)
        val layout: View = inflater.inflate(R.layout.feed_follow_dialog, null)
        val popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val cancelBtn = layout.findViewById<View>(R.id.cancel_text)
        cancelBtn.setOnClickListener {
            popupWindow.dismiss()
        }
        val followBtn = layout.findViewById<TextView>(R.id.follow_text)
        // The label reflects the current status, so one button serves both follow and unfollow.
        followBtn.text = if (getTag(itemData)?.followStatus == 1) "取消关注" else "关注"
        followBtn.setOnClickListener {
            doFollow(itemData)
            popupWindow.dismiss()
        }
        popupWindow.animationStyle = R.style.create_video_PopupWindow_anim_style
        popupWindow.showAtLocation((itemView.context as? Activity)?.window?.decorView,
                Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置

        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        // The holder's context must be an Activity, or this cast throws.
        Utils.backgroundAlpha(0.5f, itemView.context as Activity)

        // Any dismissal, whether through cancel, follow or back, restores full opacity.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Utils.backgroundAlpha(1f, itemView.context as Activity)
            }
        })

    }

    /**
     * Returns null when tags is null or empty. Every other method reads the tag through here.
     */
    fun getTag(itemData: ThemeItem) = itemData.tags?.firstOrNull()

}
