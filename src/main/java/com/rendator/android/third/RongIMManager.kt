/*
 * Connects the app to the RongIM chat service, keeps its connection token in shared preferences,
 * and turns incoming messages into local notifications. checkToken either connects with the stored
 * token or fetches a new one from the server. A fetched token is stored first, which drops any
 * current session, and then used to connect. A rejected or failed connect clears the token and
 * fetches again, limited by token_count. init registers the custom message types and the status
 * and receive listeners. A successful connect installs a user-info provider and observes unread
 * counts, which are forwarded over EventBus.
 */
package com.rendator.android.third

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.rendator.android.R
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.rongim.CustomizeActivityMessage
import com.rendator.android.third.rongim.CustomizeActivityMessageProvider
import com.rendator.android.third.rongim.CustomizeBtnMessage
import com.rendator.android.third.rongim.CustomizeBtnMessageProvider
import com.rendator.android.third.rongim.CustomizeCardMessage
import com.rendator.android.third.rongim.CustomizeCardMessageProvider
import com.rendator.android.third.rongim.CustomizeDetailMessageprovider
import com.rendator.android.third.rongim.CustomizeMessage
import com.rendator.android.third.rongim.CustomizeMessageProvider
import com.rendator.android.third.rongim.CustomizedDetailMessage
import com.rendator.android.third.rongim.RongNotificationHandlerService
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.util.Logger
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.eventbus.event.RongIMEvent
import io.rong.imkit.RongIM
import io.rong.imkit.manager.IUnReadMessageObserver
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CheckResult")
object RongIMManager : IUnReadMessageObserver {
    /**
     * Preference key under which the connection token is stored; an empty string there means no
     * token is held.
     */
    private const val TOKEN_SP_KEY = "rong_im_token"
    /**
     * Each of these sender IDs is chosen once, when the object is first used, by whether
     * ShareApplicationLike's urlType is non-zero. Changing urlType later does not switch them.
     */
    val sponsorId =
        if (ShareApplicationLike.getInstance().urlType != 0)
            "7F731D551M0667113634515092"
        else
            "7F731H501O4Q89682473618533"
    val favorId =
        if (ShareApplicationLike.getInstance().urlType != 0)
            "7F731P5M190R66113634515092"
        else
            "7F731B5J1H4G88682473618533"
    val followId =
        if (ShareApplicationLike.getInstance().urlType != 0)
            "7F731X54150068113634515092"
        else
            "7F731F5I1R4480692473618533"
    val commentId =
        if (ShareApplicationLike.getInstance().urlType != 0)
            "7F731R5P1T0U65113634515092"
        else
            "7F73185J1H4487682473618533"
    val activityId =
        if (ShareApplicationLike.getInstance().urlType != 0)
            "7F73165B1O0769113634515092"
        else
            "7F731D5Q1W4A81692473618533"
    val systemId =
        if (ShareApplicationLike.getInstance().urlType != 0)
            "7F731S5X100P68143634536750"
        else
            "7F731I5S1J4A80642070648088"
    val orderId =
        if (ShareApplicationLike.getInstance().urlType != 0)
            "7F73105G1T0Y60123634515092"
        else
            "7F731K5D1V4G82692473618533"
    /**
     * The seven fixed sender IDs in declaration order. onReceived checks senderUserId against this
     * list to decide whether a non-standard message may carry its own text and a path-based tap
     * action.
     */
    val fixedId = arrayListOf<String>(
        sponsorId,
        favorId,
        followId,
        commentId,
        activityId,
        systemId,
        orderId
    )
    /**
     * Retry budget for getTokenByUser; onSuccess sets it back to 3.
     */
    var token_count = 3
    /**
     * Called by RongIM when the unread count of the observed conversation types changes; the count
     * is posted on the default EventBus inside a RongIMEvent.
     */
    override fun onCountChanged(count: Int) {
        EventBus.getDefault().post(RongIMEvent(2, count))
    }

    fun getRongIMToken(): String =
        XSPUtils.getString(TOKEN_SP_KEY, "")

    /**
     * Storing a token also disconnects and logs out. A later connectService then starts a fresh
     * session with the new token. Passing "" clears the token, so the next checkToken fetches a
     * new one.
     */
    fun setRongIMToken(token: String) {
        XSPUtils.put(TOKEN_SP_KEY, token)
        disconnect()
    }

    /**
     * Does nothing when no user is logged in. An empty stored token leads to a server fetch, and
     * any other value is used to connect directly.
     */
    fun checkToken(context: Context) {
        if (DataCenter.isLogin()) {
            if (getRongIMToken() == "") {
                getTokenByUser(context)
            } else {
                connectService(context)
            }
        }
    }

    /**
     * Connects only when the current process name equals the package name, which is Android's
     * default main process. In any other process the call returns without connecting or fetching.
     */
    private fun connectService(context: Context) {
        if (context.applicationInfo.packageName ==
            ShareApplicationLike.getCurProcessName(
                ShareApplicationLike.getInstance().application
            )
        ) {
            Logger.i("token-----" + getRongIMToken())
            RongIM.connect(getRongIMToken(),
                object : RongIMClient.ConnectCallback() {
                    // A rejected token is cleared and a new one is requested. This path and
                    // onError both draw on token_count, so repeated failures stop after three
                    // fetches.
                    override fun onTokenIncorrect() {
                        RongIMManager.setRongIMToken("")
                        getTokenByUser(context)
                    }

                    // Restores the retry budget, installs the user-info provider and adds the
                    // unread observer. init adds the same observer, so it is registered again
                    // after each successful connect.
                    override fun onSuccess(userid: String) {
                        Logger.i("im-------connect----success" + userid)
                        token_count = 3
                        // The provider answers at once with a placeholder and loads the real
                        // profile in the background. When the server replies, refreshUserInfoCache
                        // stores the name and avatar in RongIM's cache. A failed load is ignored,
                        // so the placeholder stays.
                        RongIM.setUserInfoProvider(object : RongIM.UserInfoProvider {
                            override fun getUserInfo(userId: String): UserInfo {
                                SCommonModel.getUserInfo(userId).subscribe({ response1 ->
                                    RongIM.getInstance().refreshUserInfoCache(
                                        UserInfo(
                                            response1.userInfo.user_id.toString(),
                                            response1.userInfo.userName,
                                            Uri.parse(
                                                response1.userInfo
                                                    .userAvatar
                                            )
                                        )
                                    )
                                }, {

                                })
                                // Placeholder with the requested ID, an empty name and an empty
                                // avatar URI. It is returned before the background request above
                                // finishes.
                                return UserInfo(userId, "", Uri.parse(""))
                            }
                        }, true)
                        addObserver()
                    }

                    // Any connect error is handled like an incorrect token. The token is cleared
                    // and a new one is fetched.
                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                        RongIMManager.setRongIMToken("")
                        getTokenByUser(context)
                    }
                })
        }
    }

    private fun getTokenByUser(context: Context) {
        // token_count caps fetch attempts. Every call uses one, even when no user info is loaded,
        // and only a successful connect resets it to 3. After three failures in a row, no further
        // fetch is made.
        if (token_count > 0) {
            token_count--
            if (DataCenter.getUserInfo() == null) {
                return
            }
            // Empty strings are sent in place of a null user name or avatar. A failed request
            // calls this method again, using up token_count until it reaches 0.
            SCommonModel.getRongIMToken(
                DataCenter.getUserId(),
                DataCenter.getUserInfo()!!.userName.let { it ?: "" },
                DataCenter.getUserInfo()!!.avatar.let { it ?: "" }
            ).subscribe({ response ->
                // A blank token ends the chain without connecting.
                if (response.token == null || response.token == "") return@subscribe
                // setRongIMToken disconnects before connectService runs, so the new token always
                // starts a new session.
                setRongIMToken(response.token)
                connectService(context)
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    getTokenByUser(context)
                }
            })
        }
    }

    /**
     * Watches unread counts for private and system conversations only. Updates arrive in
     * onCountChanged.
     */
    fun addObserver() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(
            this,
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM
        )
    }

    fun removeObserver() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this)
    }

    /**
     * title defaults to "消息" when the caller omits it, and a caller may pass null explicitly.
     */
    fun startPrivateChat(
        context: Activity,
        user_id: String,
        title: String? = "消息"
    ) {
        RongIM.getInstance().startPrivateChat(context, user_id, title)
    }

    /**
     * Opens the conversation list with only the private and system types in the map, each mapped
     * to false.
     */
    fun startConversationList(context: Context) {
        val map = HashMap<String, Boolean>()
        map[Conversation.ConversationType.PRIVATE.getName()] = false
        map[Conversation.ConversationType.SYSTEM.getName()] = false
        RongIM.getInstance().startConversationList(context, map)
    }

    /**
     * Disconnects and then logs out. setRongIMToken relies on this to end the session tied to the
     * previous token.
     */
    fun disconnect() {
        RongIM.getInstance().disconnect()
        RongIM.getInstance().logout()
    }

    /**
     * Must run before messages arrive. Each custom message class is registered together with the
     * provider that renders it.
     */
    @SuppressLint("CheckResult")
    fun init() {
        RongIM.registerMessageType(CustomizeMessage::class.java)
        RongIM.registerMessageTemplate(CustomizeMessageProvider())
        RongIM.registerMessageType(CustomizeCardMessage::class.java)
        RongIM.registerMessageTemplate(CustomizeCardMessageProvider())
        RongIM.registerMessageType(CustomizeBtnMessage::class.java)
        RongIM.registerMessageTemplate(CustomizeBtnMessageProvider())
        RongIM.registerMessageType(CustomizedDetailMessage::class.java)
        RongIM.registerMessageTemplate(CustomizeDetailMessageprovider())
        RongIM.registerMessageType(CustomizeActivityMessage::class.java)
        RongIM.registerMessageTemplate(CustomizeActivityMessageProvider())
        addObserver()
        RongIM.getInstance().setMessageAttachedUserInfo(true)
        // While at least one activity counts as active (mActiveCount > 0), a DISCONNECTED status
        // triggers checkToken, which reconnects or fetches a token. Other statuses are ignored.
        RongIMClient.setConnectionStatusListener(object : RongIMClient.ConnectionStatusListener {
            override fun onChanged(status: RongIMClient.ConnectionStatusListener.ConnectionStatus?) {
                if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                    if (ShareApplicationLike.mActiveCount > 0)
                        checkToken(ShareApplicationLike.getInstance().application)
                }
            }

        })
        // Builds one local notification for each received message. The text and tap action depend
        // on the content type and sender. Every path returns true, including the one that shows
        // nothing.
        RongIM.setOnReceiveMessageListener(object : RongIMClient.OnReceiveMessageListener {
            override fun onReceived(message: Message, left: Int): Boolean {
                // Default title is "享物说". It is replaced by the name in the attached user info
                // when the message carries one, which setMessageAttachedUserInfo(true) in init
                // allows.
                var name = "享物说"
                message.content.userInfo?.let { name = it.name }
                var content = "您当前有新的消息"
                var pendingIntent: PendingIntent? = null
                var isNormal = true
                val data = message.content
                Logger.i("rongim----data---=" + GsonManager.modelToString(message.content))
                val notificationManager = ShareApplicationLike.getInstance().application
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                val intent = Intent()
                intent.data = Uri.parse("rendator://com.rendator.android/main?conversation_list=true")
                pendingIntent = PendingIntent.getActivity(
                    ShareApplicationLike.getInstance().application, 0, intent, 0
                )
                // Text, voice and image messages are shown as "name：text" or "name：" plus a tag.
                // They are never suppressed and keep the default tap action.
                when (data) {
                    is TextMessage -> {
                        content = "$name：${data.content}"
                    }
                    is VoiceMessage -> {
                        content = "$name：[语音]"
                    }
                    is ImageMessage -> {
                        content = "$name：[图片]"
                    }
                    else -> {
                        // A message of any other type from a sender outside fixedId keeps the
                        // generic text and default intent and is still shown.
                        if (fixedId.contains(message.senderUserId)) {
                            var extra: String? = null
                            // Each known custom type sets whether it should be shown and supplies
                            // its text and extra. Card and button messages use a fixed order text
                            // instead of their own content.
                            when (data) {
                                is CustomizedDetailMessage -> {
                                    isNormal = data.localNotify
                                    content = data.content ?: content
                                    extra = data.extra
                                }
                                is CustomizeActivityMessage -> {
                                    isNormal = data.localNotify
                                    content = data.content ?: content
                                    extra = data.extra
                                }
                                is CustomizeCardMessage -> {
                                    isNormal = data.isLocalNotify
                                    content = "订单消息"
                                    extra = data.extra
                                }
                                is CustomizeBtnMessage -> {
                                    isNormal = data.isLocalNotify
                                    content = "订单消息"
                                    extra = data.extra
                                }
                                is CustomizeMessage -> {
                                    isNormal = data.isLocalNotify
                                    content = data.content ?: content
                                    extra = data.extra
                                }
                                else -> {
                                    // An unknown custom type from a fixed sender is never shown.
                                    isNormal = false
                                }
                            }
                            // JSONObject throws JSONException if extra is not a JSON object; such
                            // extra keeps the default intent.
                            val json = try {
                                if (extra != null) JSONObject(extra.toString()) else null
                            } catch (e: JSONException) {
                                null
                            }
                            // A parsed extra sends the tap to RongNotificationHandlerService with
                            // the path, text, message id, title and code. optString returns "" for
                            // any missing key.
                            if (json != null) {
                                val nofiticationIntent = Intent(
                                    ShareApplicationLike.getInstance().application,
                                    RongNotificationHandlerService::class.java
                                )
                                val path = json.optString("path")
                                nofiticationIntent.putExtra("path", path)
                                nofiticationIntent.putExtra("content", content)
                                nofiticationIntent.putExtra("id", message.messageId)
                                nofiticationIntent.putExtra("title", json.optString("title"))
                                // value of the "code=" parameter, up to the next '&' or the end
                                val codeIndex = path.indexOf("code=")
                                // For example, the path "page?code=42&x=1" yields "42",
                                // "page?code=7" yields "7", and a path without "code=" yields "".
                                val code = if (codeIndex >= 0) {
                                    val start = codeIndex + "code=".length
                                    val amp = path.indexOf("&", start)
                                    val end = if (amp >= 0) amp else path.length
                                    path.substring(start, end)
                                } else {
                                    ""
                                }
                                nofiticationIntent.putExtra("code", code)
                                // Request code 0 with FLAG_UPDATE_CURRENT means a newer message's
                                // extras overwrite those of an earlier pending service intent.
                                pendingIntent = PendingIntent.getService(
                                    ShareApplicationLike.getInstance().application, 0, nofiticationIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }
                        }
                    }
                }
                // Messages marked as not for local notification are consumed without showing
                // anything.
                if (!isNormal) {
                    return true
                }
                // Android 8.0 and later require a channel. Channel "1" is created with default
                // importance, red lights and badges before the notification is posted to it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val notificationChannel = NotificationChannel("1", "xws", importance)
                    notificationChannel.enableLights(true)
                    notificationChannel.lightColor = Color.RED
                    notificationChannel.setShowBadge(true) //是否在久按桌面图标时显示此渠道的通知
                    notificationManager?.createNotificationChannel(notificationChannel)


                    val notification = Notification.Builder(
                        ShareApplicationLike.getInstance().application,
                        "1"
                    )
                        .setSmallIcon(R.drawable.icon_notification)
                        .setContentTitle("享物说")
                        .setContentText(content)
                        .setTimeoutAfter(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build()
                    // The fixed ID 0x1234 makes each new notification replace the previous one, so
                    // at most one is visible at a time.
                    notificationManager?.notify(0x1234, notification)
                } else {
                    val notification = Notification.Builder(
                        ShareApplicationLike.getInstance().application
                    )
                        .setSmallIcon(R.drawable.icon_notification)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build()
                    // Same fixed ID as the channel branch. Before Android 8.0, no title or channel
                    // is set.
                    notificationManager?.notify(0x1234, notification)
                }
                return true
            }

        })
    }
}
