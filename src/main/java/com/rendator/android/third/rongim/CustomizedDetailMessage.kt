/*
 * Defines a custom RongIM message, tagged "XWS:DetailMsg", holding content, an extra string,
 * sender and mention info, and a local-notify flag. encode serializes it to UTF-8 JSON for
 * sending, and the ByteArray constructor parses a received payload using the same keys. Parceling
 * between components goes through writeToParcel and the Parcel constructor, which must stay in
 * matching field order.
 */
package com.rendator.android.third.rongim

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import com.rendator.common.basic.util.Logger
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

/**
 * The two flags make the message persisted in local storage and counted toward unread totals; the
 * tag value is what receivers use to find this class.
 */
@MessageTag(value = "XWS:DetailMsg", flag = MessageTag.ISPERSISTED or MessageTag.ISCOUNTED)
@SuppressLint("ParcelCreator")
class CustomizedDetailMessage : MessageContent {
    private val TAG = "CustomizedDetailMessage"

    var user: String? = null

    /**
     * The JvmName gives Java callers isLocalNotify(); because the setter is private, only the
     * decoding constructors assign the flag.
     */
    @get:JvmName("isLocalNotify")
    var localNotify: Boolean = false
        private set

    var content: String? = null

    var extra: String? = null

    /**
     * Field order here must mirror writeToParcel: content, extra, user, userInfo, mentionedInfo,
     * then the flag as a string.
     */
    constructor(`in`: Parcel) : this() {
        this.content = ParcelUtils.readFromParcel(`in`)
        this.extra = ParcelUtils.readFromParcel(`in`)
        this.user = ParcelUtils.readFromParcel(`in`)
        this.userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
        this.mentionedInfo = ParcelUtils.readFromParcel(`in`, MentionedInfo::class.java)

        try {
            // The flag is parcelled as its toString() text; Boolean.valueOf gives false for null
            // or anything except "true", ignoring case.
            this.localNotify = java.lang.Boolean.valueOf(ParcelUtils.readFromParcel(`in`))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    constructor() {}

    constructor(content: String) : this() {
        this.content = content
    }

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()

        try {
            // Null content is sent as getEmotion(""), so "content" is always written, while
            // "extra" is only written when it is non-empty.
            jsonObj.put("content", this.getEmotion(this.content ?: ""))
            if (!TextUtils.isEmpty(this.extra)) {
                jsonObj.put("extra", this.extra)
            }

            // User and mention data are embedded as nested JSON objects from the inherited
            // MessageContent helpers.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo())
            }

            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo())
            }

            jsonObj.put("localNotify", this.localNotify)
        } catch (e: JSONException) {
            Log.e(this.TAG, "JSONException " + e.message)
        }

        try {
            return jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    constructor(data: ByteArray) : this() {
        var jsonStr: String? = null

        try {
            jsonStr = String(data, charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        try {
            val jsonObj = JSONObject(jsonStr)
            Logger.i("content-----111=" + jsonStr)
            // Missing keys leave fields unchanged. The "user" entry fills both user, with its JSON
            // text, and userInfo, with its parsed form.
            if (jsonObj.has("user")) {
                this.user = jsonObj.optString("user")
            }

            if (jsonObj.has("extra")) {
                this.extra = jsonObj.optString("extra")
            }

            if (jsonObj.has("content")) {
                this.content = jsonObj.optString("content")
            }

            if (jsonObj.has("user")) {
                this.userInfo = this.parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

            if (jsonObj.has("mentionedInfo")) {
                this.mentionedInfo = this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo"))
            }

            if (jsonObj.has("localNotify")) {
                localNotify = jsonObj.optBoolean("localNotify")
            }
        } catch (e: JSONException) {
            Log.e(this.TAG, "JSONException " + e.message)
        }

    }

    // Replaces "[/uXXXX]" markers with the character of that hex code point
    private fun getEmotion(content: String): String = CustomizeCardMessage.getEmotion(content)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, this.content)
        ParcelUtils.writeToParcel(dest, this.extra)
        ParcelUtils.writeToParcel(dest, this.user)
        ParcelUtils.writeToParcel(dest, this.userInfo)
        ParcelUtils.writeToParcel(dest, this.mentionedInfo)
        ParcelUtils.writeToParcel(dest, this.localNotify.toString())
    }


    /**
     * A companion named CREATOR compiles to the static CREATOR field that Parcelable
     * deserialization requires.
     */
    companion object CREATOR : Parcelable.Creator<CustomizedDetailMessage> {
        override fun createFromParcel(parcel: Parcel): CustomizedDetailMessage {
            return CustomizedDetailMessage(parcel)
        }

        override fun newArray(size: Int): Array<CustomizedDetailMessage?> {
            return arrayOfNulls(size)
        }

        fun obtain(text: String): CustomizedDetailMessage {
            val model = CustomizedDetailMessage()
            model.content = text
            return model
        }
    }
}
