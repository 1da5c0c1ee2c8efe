/*
 * Carries a link message through the RongCloud IM SDK in two forms. encode and the ByteArray
 * constructor turn it into and out of UTF-8 JSON for sending and storage. writeToParcel and the
 * Parcel constructor copy it between processes. The two Parcel methods must keep the same field
 * order, and the ByteArray constructor reads the same JSON keys that encode writes.
 */
package com.rendator.android.third.rongim

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * System message with a link: the text, the sender's user JSON, and in extra the title, icon and
 * the path code to open.
 */
@MessageTag(value = "XWS:PathMsg", flag = MessageTag.ISPERSISTED or MessageTag.ISCOUNTED)
@SuppressLint("ParcelCreator")
class CustomizeMessage : MessageContent {

    /**
     * Raw JSON text of the sender, kept alongside the parsed userInfo.
     */
    var user: String? = null

    /**
     * Set only by the constructors; encode writes it under localNotify.
     */
    var isLocalNotify: Boolean = false
        private set

    var content: String? = null

    var extra: String? = null

    constructor()

    /**
     * Reads in writeToParcel's order: content, extra, user, userInfo, mentionedInfo, localNotify.
     */
    constructor(`in`: Parcel) : this() {
        content = ParcelUtils.readFromParcel(`in`)
        extra = ParcelUtils.readFromParcel(`in`)
        user = ParcelUtils.readFromParcel(`in`)
        userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
        mentionedInfo = ParcelUtils.readFromParcel(`in`, MentionedInfo::class.java)
        // The flag travels as text, so only "true" (in any case) reads as true, and a null string
        // reads as false.
        isLocalNotify = java.lang.Boolean.valueOf(ParcelUtils.readFromParcel(`in`))
    }

    constructor(data: ByteArray) : this() {
        try {
            // Bytes that are not a JSON object leave every field at its default, and the exception
            // is only logged.
            val json = JSONObject(String(data, Charsets.UTF_8))
            if (json.has("user")) {
                user = json.optString("user")
                userInfo = parseJsonToUserInfo(json.optJSONObject("user"))
            }
            if (json.has("extra")) extra = json.optString("extra")
            if (json.has("content")) content = json.optString("content")
            // getJSONObject throws when mentionedInfo is not an object, and the catch then leaves
            // localNotify unread.
            if (json.has("mentionedInfo")) mentionedInfo = parseJsonToMentionInfo(json.getJSONObject("mentionedInfo"))
            if (json.has("localNotify")) isLocalNotify = json.optBoolean("localNotify")
        } catch (e: JSONException) {
            Log.e("CustomizeMessage", "JSONException " + e.message)
        }
    }

    override fun encode(): ByteArray {
        val json = JSONObject()
        try {
            // content is always written, as an empty string when null, while extra is written only
            // when non-empty, so decoding leaves a missing extra null.
            json.put("content", content ?: "")
            if (!TextUtils.isEmpty(extra)) json.put("extra", extra)
            getJSONUserInfo()?.let { json.putOpt("user", it) }
            getJsonMentionInfo()?.let { json.putOpt("mentionedInfo", it) }
            json.put("localNotify", isLocalNotify)
        } catch (e: JSONException) {
            Log.e("CustomizeMessage", "JSONException " + e.message)
        }
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, content)
        ParcelUtils.writeToParcel(dest, extra)
        ParcelUtils.writeToParcel(dest, user)
        ParcelUtils.writeToParcel(dest, userInfo)
        ParcelUtils.writeToParcel(dest, mentionedInfo)
        // Written as a string to match the Boolean.valueOf read in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, isLocalNotify.toString())
    }

    companion object CREATOR : Parcelable.Creator<CustomizeMessage> {
        override fun createFromParcel(parcel: Parcel): CustomizeMessage = CustomizeMessage(parcel)

        override fun newArray(size: Int): Array<CustomizeMessage?> = arrayOfNulls(size)
    }
}
