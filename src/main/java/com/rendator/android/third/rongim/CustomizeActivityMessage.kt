/*
 * Defines a custom RongIM chat message, tagged "XWS:NewsMsg", that carries text content, an extra
 * string, sender and mention info, and a local-notify flag. encode turns outgoing messages into
 * UTF-8 JSON. The ByteArray constructor rebuilds incoming ones from the same keys. Inside the
 * process the message travels as a Parcelable, so writeToParcel and the Parcel constructor must
 * handle fields in the same order.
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
 * ISPERSISTED stores the message locally and ISCOUNTED adds it to the unread count; the tag value
 * is the type name that receiving clients match to decode it.
 */
@MessageTag(value = "XWS:NewsMsg", flag = MessageTag.ISPERSISTED or MessageTag.ISCOUNTED)
@SuppressLint("ParcelCreator")
class CustomizeActivityMessage : MessageContent {
    private val TAG = "ActivityMessage"

    var user: String? = null

    /**
     * Java code sees this as isLocalNotify(); the private setter means only the decoding
     * constructors change it.
     */
    @get:JvmName("isLocalNotify")
    var localNotify: Boolean = false
        private set

    var content: String? = null

    var extra: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one line on either side
     * shifts every later value.
     */
    constructor(`in`: Parcel) : this() {
        this.content = ParcelUtils.readFromParcel(`in`)
        this.extra = ParcelUtils.readFromParcel(`in`)
        this.user = ParcelUtils.readFromParcel(`in`)
        this.userInfo = ParcelUtils.readFromParcel(`in`, UserInfo::class.java)
        this.mentionedInfo = ParcelUtils.readFromParcel(`in`, MentionedInfo::class.java)

        try {
            // The flag travels as the string "true" or "false"; Boolean.valueOf yields false for
            // null or any other text.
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
            // A null content is encoded from an empty string, so the "content" key is always
            // present; "extra" is added only when it is non-empty.
            jsonObj.put("content", this.getEmotion(this.content ?: ""))
            if (!TextUtils.isEmpty(this.extra)) {
                jsonObj.put("extra", this.extra)
            }

            if (this.getJSONUserInfo() != null) {
                // "user" and "mentionedInfo" hold nested JSON objects built by the inherited
                // MessageContent helpers.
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
            // Absent keys leave fields at their defaults. "user" is read twice: its JSON text goes
            // into user here, and later it is parsed into userInfo.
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
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<CustomizeActivityMessage> {
        override fun createFromParcel(parcel: Parcel): CustomizeActivityMessage {
            return CustomizeActivityMessage(parcel)
        }

        override fun newArray(size: Int): Array<CustomizeActivityMessage?> {
            return arrayOfNulls(size)
        }

        fun obtain(text: String): CustomizeActivityMessage {
            val model = CustomizeActivityMessage()
            model.content = text
            return model
        }
    }

}
