/*
 * Displays a list of Rong IM messages in a RecyclerView, picking one of three row layouts from
 * each message's object name. Binding parses the JSON in the message's extra (and, for system
 * rows, its user field) to fill text and load images through Glide. It also attaches click
 * listeners that navigate to the extra's "path" and then log a click event. The data list is
 * filled by update, which replaces it, or by add, which appends to it. setType stores the title
 * sent as the event's message type, and that value is read when a row is clicked.
 */
package com.rendator.android.modules.message.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.rendator.android.R
import com.rendator.android.third.rongim.CustomizeActivityMessage
import com.rendator.android.third.rongim.CustomizeMessage
import com.rendator.android.third.rongim.CustomizedDetailMessage
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.arouter.UrlWrapper

import io.rong.imlib.model.Message

import java.util.Date

import org.json.JSONObject

class MessageIndexAdapter constructor(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs getItemCount, binding and the view-type lookup; changes made to it directly, outside
     * update and add, send no adapter notifications.
     */
    val data: ArrayList<Message> = ArrayList()

    // The index of a message's object name is its view type
    val MESSAGE_TYPE = arrayOf("XWS:PathMsg", "XWS:DetailMsg", "XWS:NewsMsg")

    val gson = Gson()

    /**
     * Null until setType is called; stateEvent reads it at click time as message_type.
     */
    var mTitle: String? = null

    /**
     * View types come from getItemViewType: 0 uses the system layout, 1 the social one and 2 the
     * activity one. Any other value, such as -1 for an unknown object name, falls through to the
     * activity layout by calling again with 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                SystemViewHolder(LayoutInflater.from(context).inflate(R.layout.rongim_system, parent, false))
            }
            1 -> {
                SocialViewHolder(LayoutInflater.from(context).inflate(R.layout.rongim_social_item, parent, false))
            }
            2 -> {
                ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.rongim_activity, parent, false))
            }
            else -> onCreateViewHolder(parent, 2)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = data[position]
        // JSONObject throws on a null or malformed extra, and a missing "origin" object throws
        // when it is read. The catch keeps the list going, and the row is hidden so that fields
        // set before the failure are not shown or clicked.
        holder.itemView.visibility = View.VISIBLE
        // Visibility is reset to VISIBLE above because holders are reused; a row hidden by an
        // earlier failed bind would otherwise stay hidden for a valid message.
        try {
            // Each branch binds only when the content has the class expected for that holder;
            // otherwise the holder's views keep whatever they showed before.
            when (holder) {
                is SocialViewHolder -> {
                    val messageContent = message.content
                    if (messageContent != null) {
                        if (messageContent is CustomizedDetailMessage) {
                            holder.contentText.text = messageContent.content
                            val extraJson = JSONObject(messageContent.extra)
                            val origin = extraJson.optJSONObject("origin")
                            Glide.with(context).load(origin.optString("icon")).into(holder.avatar)
                            holder.user_name.text = origin.optString("name")
                            holder.avatar.setOnClickListener {
                                FlutterRouter.userCenterPostcard(origin.optString("id")).navigation()
                            }
                            // A video object switches the thumbnail to its picurl and shows the
                            // play flag; without one, the extra's image is shown and the flag is
                            // hidden, which also resets a reused row.
                            val video = extraJson.optJSONObject("video")
                            if (video == null) {
                                Glide.with(context).load(extraJson.optString("image")).into(holder.image_view)
                                holder.video_flag.visibility = View.GONE
                            } else {
                                Glide.with(context).load(video.optString("picurl")).into(holder.image_view)
                                holder.video_flag.visibility = View.VISIBLE
                            }

                            // Drop today's date, or else the current year, from the shown time
                            holder.time_tv.text = Utils.DateToString(Date(message.sentTime), "yyyy年MM月dd日 HH:mm").removePrefix(todayDate).removePrefix(thisYear)

                            // The listener captures extraJson, so the path is read at click time;
                            // optString gives an empty string when path is missing.
                            holder.itemView.setOnClickListener {
                                val s = extraJson.optString("path")
                                ARouterAgent.navigateByPathCode(s)
                                stateEvent(extraJson, s, messageContent.content ?: "", message.messageId)
                            }
                        }
                    }
                }
                is SystemViewHolder -> {
                    val messageContent = message.content
                    if (messageContent is CustomizeMessage) {
                        holder.contentText.text = messageContent.content
                        val extraJson = JSONObject(messageContent.extra)
                        // An empty or null user field falls back to the icon in extra; otherwise
                        // user is parsed as its own JSON, and a malformed one ends in the catch
                        // below.
                        if (TextUtils.isEmpty(messageContent.user)) {
                            Glide.with(context).load(extraJson.optString("icon")).into(holder.avatar)
                        } else {
                            val userJson = JSONObject(messageContent.user)
                            Glide.with(context).load(userJson.optString("icon")).into(holder.avatar)
                        }
                        holder.user_name.text = extraJson.optString("title")
                        // Example: a message sent today at 09:05 keeps only " 09:05", with its
                        // leading space; one from an earlier day this year keeps "MM月dd日 HH:mm";
                        // older ones keep the full text.
                        holder.time_tv.text = Utils.DateToString(Date(message.sentTime), "yyyy年MM月dd日 HH:mm").removePrefix(todayDate).removePrefix(thisYear)
                        holder.itemView.setOnClickListener {
                            val s = extraJson.optString("path")
                            ARouterAgent.navigateByPathCode(s)
                            stateEvent(extraJson, s, messageContent.content ?: "", message.messageId)
                        }
                    }
                }
                is ActivityViewHolder -> {
                    val messageContent = message.content
                    if (messageContent != null && messageContent is CustomizeActivityMessage) {
                        val extraJson = JSONObject(messageContent.extra)
                        Glide.with(context).load(extraJson.optString("image")).into(holder.image_iv)
                        holder.issueTime.text = extraJson.optString("date")
                        // Here the click target is content_view rather than the whole row.
                        holder.content_view.setOnClickListener {
                            val s = extraJson.optString("path")
                            ARouterAgent.navigateByPathCode(s)
                            stateEvent(extraJson, s, messageContent.content ?: "", message.messageId)
                        }
                        holder.title_tv.text = extraJson.optString("title")
                        // A fixed label, not taken from the message.
                        holder.left_time.text = "查看详情"
                        holder.messageTime.text = Utils.DateToString(Date(message.sentTime), "yyyy年MM月dd日 HH:mm").removePrefix(todayDate).removePrefix(thisYear)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            holder.itemView.visibility = View.INVISIBLE
        }
    }

    /**
     * A null list is ignored and the current rows stay; otherwise all rows are replaced and
     * redrawn.
     */
    fun update(list: List<Message>?) {
        if (list != null) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Example: with 10 rows, adding 5 inserts positions 10 through 14 and only those are
     * announced. A null list changes nothing.
     */
    fun add(list: List<Message>?) {
        if (list != null) {
            val from = data.size
            data.addAll(list)
            notifyItemRangeInserted(from, list.size)
        }
    }

    /**
     * Holder for view type 0; the unread marker is hidden once when the holder is created, and
     * binding never touches it.
     */
    class SystemViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var avatar: ImageView
        var user_name: TextView
        var contentText: TextView
        var unreadView: View
        var time_tv: TextView

        init {
            avatar = itemView.findViewById(R.id.avatar)
            user_name = itemView.findViewById(R.id.user_name)
            contentText = itemView.findViewById(R.id.comment_content)
            unreadView = itemView.findViewById(R.id.view)
            time_tv = itemView.findViewById(R.id.time_tv)
            unreadView.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Both prefixes are computed from the current time each time they are read.
         */
        val todayDate get() = Utils.DateToString(Date(System.currentTimeMillis()), "yyyy年MM月dd日")
        val thisYear get() = Utils.DateToString(Date(System.currentTimeMillis()), "yyyy年")
    }

    /**
     * Holder for view type 1, with the same views as the system row plus an image and a video
     * flag.
     */
    class SocialViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var image_view: ImageView
        var video_flag: ImageView
        var avatar: ImageView
        var user_name: TextView
        var contentText: TextView
        var unreadView: View
        var time_tv: TextView

        init {
            // This id comes from the com.rendator.eshop R class, unlike the other ids in this
            // holder.
            image_view = itemView.findViewById(com.rendator.eshop.R.id.image_view)
            video_flag = itemView.findViewById(R.id.video_flag)
            avatar = itemView.findViewById(R.id.avatar)
            user_name = itemView.findViewById(R.id.user_name)
            contentText = itemView.findViewById(R.id.comment_content)
            unreadView = itemView.findViewById(R.id.view)
            time_tv = itemView.findViewById(R.id.time_tv)
            unreadView.visibility = View.GONE
        }
    }

    /**
     * Example: "XWS:DetailMsg" gives 1; an object name not in MESSAGE_TYPE gives -1, which
     * onCreateViewHolder maps to the activity layout.
     */
    override fun getItemViewType(position: Int): Int {
        return MESSAGE_TYPE.indexOf(data[position].objectName)
    }

    /**
     * Logs an app_message event after navigation. The target page code is the code query parameter
     * of path as read through UrlWrapper; push_id is the message id, and click_push is always
     * false here.
     */
    private fun stateEvent(extraJson: JSONObject, path: String, content: String, messageId: Int) {
        val pageCode = UrlWrapper(path).uri.getQueryParameter("code")
        StatAgent.logEvent("app_message",
                BundleBuilder.newBuilder()
                        .put("message_title", extraJson.optString("title"))
                        .put("message_text", content)
                        .put("target_page_code", pageCode)
                        .put("target_page_url", path)
                        .put("message_type", mTitle)
                        .put("push_id", messageId)
                        .put("click_push", false)
                        .build()
        )
    }

    /**
     * Holder for view type 2 and for any unknown type; issueTime shows the extra's date in the
     * time_tv view, while messageTime shows the sent time in time_text.
     */
    class ActivityViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var image_iv: ImageView
        var title_tv: TextView
        var left_time: TextView
        var content_view: View
        var issueTime: TextView
        var messageTime: TextView

        init {
            image_iv = itemView.findViewById(R.id.image_iv)
            title_tv = itemView.findViewById(R.id.title_tv)
            left_time = itemView.findViewById(R.id.left_time)
            content_view = itemView.findViewById(R.id.content_view)
            issueTime = itemView.findViewById(R.id.time_tv)
            messageTime = itemView.findViewById(R.id.time_text)
        }
    }

    /**
     * Sets the value logged as message_type; existing rows pick it up on their next click, since
     * it is read then.
     */
    fun setType(title: String?) {
        mTitle = title
    }
}
