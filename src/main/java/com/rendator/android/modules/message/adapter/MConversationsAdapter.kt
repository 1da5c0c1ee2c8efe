/*
 * Holds a copy of the conversation list and redraws every row on each update. All rows share one
 * layout and one binding: icon through Glide, title, last content, a formatted time and an unread
 * dot. A click routes by conversation type.
 */
package com.rendator.android.modules.message.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.third.RongIMManager
import com.rendator.common.basic.util.Utils
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.rong.imkit.model.UIConversation
import io.rong.imlib.model.Conversation

import java.util.Date

/**
 * Rows of the message tab, one per conversation: a system channel opens its notice list, a private
 * chat opens the chat.
 */
class MConversationsAdapter(val activity: Activity) : RecyclerView.Adapter<MConversationsAdapter.ViewHolder>() {

    /**
     * updateData copies the given list, so later changes to the caller's list do not reach the
     * adapter until the next update.
     */
    private val data = ArrayList<UIConversation>()

    fun updateData(list: List<UIConversation>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(activity).inflate(R.layout.rongim_system, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val conversation = data[position]
        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(activity).load(conversation.iconUrl).into(holder.avatar)
        holder.userName.text = conversation.uIConversationTitle
        holder.contentText.text = conversation.conversationContent
        // The full date-time text loses the prefix todayDate if it starts with it, then thisYear
        // from what remains. Text matching neither prefix stays whole.
        holder.timeTv.text = Utils.DateToString(Date(conversation.getUIConversationTime()), "yyyy年MM月dd日 HH:mm")
                .removePrefix(MessageIndexAdapter.todayDate).removePrefix(MessageIndexAdapter.thisYear)
        // Any count above zero shows the dot. Zero hides it, which also clears the dot on a
        // recycled row.
        holder.unreadView.visibility = if (conversation.unReadMessageCount > 0) View.VISIBLE else View.GONE
        // The listener is replaced on each bind, so it always acts on the conversation currently
        // in this row.
        holder.itemView.setOnClickListener {
            if (conversation.conversationType == Conversation.ConversationType.SYSTEM) {
                ARouterAgent.build("/app/notification_list")
                        .withString("conversationId", conversation.conversationTargetId)
                        .withString("title", conversation.uIConversationTitle)
                        .navigation()
            } else {
                // Every conversation type other than SYSTEM opens a private chat with the target
                // id and title.
                RongIMManager.startPrivateChat(activity, conversation.conversationTargetId, conversation.uIConversationTitle)
            }
        }
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val userName: TextView = itemView.findViewById(R.id.user_name)
        val contentText: TextView = itemView.findViewById(R.id.comment_content)
        val unreadView: View = itemView.findViewById(R.id.view)
        val timeTv: TextView = itemView.findViewById(R.id.time_tv)
    }
}
