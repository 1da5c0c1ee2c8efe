/*
 * Holds the login session and app-level values in one SharedPreferences file. The session is a
 * LoginInfo stored as Gson JSON and cached in memory after it is first read. The setters change
 * the cached object and write it back through save, logout clears both the cache and the file, and
 * login changes are posted on the event bus. When there is no session, a guest UserInfo stands in.
 */
package com.rendator.support.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.rendator.common.utils.EventBusUtils
import com.rendator.common.utils.Utils
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.model.info.LoginInfo
import com.rendator.support.data.model.info.UserInfo
import java.util.UUID

/**
 * The signed-in user and the app's own stored values. Everything is kept in SharedPreferences, so it
 * survives a restart; Java callers use the static functions, Kotlin may also read [userInfo].
 */
object DataCenter {
    private const val KEY_LOGIN_INFO = "login_info"
    private const val KEY_CHANNEL = "channel"
    private const val KEY_DEVICE_ID = "device_id"

    private val gson = Gson()
    /**
     * Lazy, so the app context from Utils is needed only on the first use of a stored value.
     */
    private val sp: SharedPreferences by lazy { Utils.getApp().getSharedPreferences("data_center", Context.MODE_PRIVATE) }
    private var cachedLoginInfo: LoginInfo? = null
    /**
     * Replaced with a new object on logout, so changes made to the returned guest user do not
     * carry over.
     */
    private var guestUserInfo = UserInfo()

    /**
     * Renamed for the JVM because the property getter would otherwise clash with the static
     * getUserInfo().
     */
    @get:JvmName("userInfoProperty")
    val userInfo: UserInfo
        get() = getUserInfo()

    @JvmStatic
    @Synchronized
    fun getLoginInfo(): LoginInfo? {
        // Only a null cache reads the file, so a stored session is parsed once. While logged out,
        // each call reads the preference again.
        if (cachedLoginInfo == null) {
            cachedLoginInfo = sp.getString(KEY_LOGIN_INFO, null)?.let { gson.fromJson(it, LoginInfo::class.java) }
        }
        return cachedLoginInfo
    }

    /**
     * Stores the session and tells the "user_login" subscribers. A null info is a logout.
     */
    @JvmStatic
    fun setLoginInfo(info: LoginInfo?) {
        if (info == null) {
            logout()
            return
        }
        save(info)
        EventBusUtils.post(info, "user_login")
    }

    /**
     * Drops the session; the "user_logout" subscribers hear of it only if there was one.
     */
    @JvmStatic
    fun logout() {
        val wasLogin = isLogin()
        // This is the same monitor that getLoginInfo and save lock, so clearing cannot interleave
        // with a read or a save.
        synchronized(this) {
            cachedLoginInfo = null
            guestUserInfo = UserInfo()
            sp.edit().remove(KEY_LOGIN_INFO).apply()
        }
        // Posted outside the lock, so subscribers run without holding it.
        if (wasLogin) EventBusUtils.post(KEY_LOGIN_INFO, "user_logout")
    }

    @JvmStatic
    fun isLogin(): Boolean = !getToken().isEmpty()

    @JvmStatic
    fun getToken(): String = getLoginInfo()?.token ?: ""

    @JvmStatic
    fun getXwsToken(): String = getLoginInfo()?.xwsToken ?: ""

    @JvmStatic
    fun getPhone(): String = getLoginInfo()?.phone ?: ""

    /**
     * Without a session this is an empty user, never null.
     */
    @JvmStatic
    fun getUserInfo(): UserInfo = getLoginInfo()?.userInfo ?: guestUserInfo

    @JvmStatic
    fun getUserId(): String = getUserInfo().userId ?: ""

    @JvmStatic
    fun isKolUser(): Boolean = getUserInfo().kol == 1

    /**
     * Like the other setters, this does nothing without a session.
     */
    @JvmStatic
    fun setUserInfo(userInfo: UserInfo?) = update { it.userInfo = userInfo }

    @JvmStatic
    fun setOpenId(openId: String?) = update { it.openId = openId }

    /**
     * With a session but no userInfo, the name change is skipped, yet update still saves the info.
     */
    @JvmStatic
    fun setUserName(userName: String?) = update { it.userInfo?.userName = userName }

    @JvmStatic
    fun setUserAvatar(avatar: String?) = update { it.userInfo?.avatar = avatar }

    @JvmStatic
    fun setCommentStatus(read: Boolean) = update { it.userInfo?.isReadCommentRuleStatus = read }

    @JvmStatic
    fun getChannel(): String = sp.getString(KEY_CHANNEL, null) ?: "share"

    @JvmStatic
    fun setChannel(channel: String?) {
        sp.edit().putString(KEY_CHANNEL, channel).apply()
    }

    @JvmStatic
    fun getAppVersionName(): String {
        val app = Utils.getApp()
        return try {
            // Any failure, or a null versionName, gives an empty string instead of throwing.
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A random id made on first use and kept from then on.
     */
    @JvmStatic
    @Synchronized
    fun getDeviceId(): String {
        val stored = sp.getString(KEY_DEVICE_ID, null)
        // An empty stored id counts as missing and gets replaced.
        if (!stored.isNullOrEmpty()) return stored
        // The method is synchronized, so concurrent first calls cannot each create and return a
        // different id.
        val id = UUID.randomUUID().toString()
        sp.edit().putString(KEY_DEVICE_ID, id).apply()
        return id
    }

    @JvmStatic
    fun getAppInfo(): Map<String, String> = mapOf(
            "versionName" to getAppVersionName(),
            "channel" to getChannel(),
            "deviceId" to getDeviceId(),
            "env" to BaseApiConstant.getEnv())

    private fun update(change: (LoginInfo) -> Unit) {
        // Without a session the change is dropped and no LoginInfo is created.
        val info = getLoginInfo() ?: return
        change(info)
        save(info)
    }

    @Synchronized
    private fun save(info: LoginInfo) {
        cachedLoginInfo = info
        // The cache is updated first and apply writes in the background, so reads right after this
        // see the new value.
        sp.edit().putString(KEY_LOGIN_INFO, gson.toJson(info)).apply()
    }
}
