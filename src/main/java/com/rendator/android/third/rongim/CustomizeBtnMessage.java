/*
 * Custom IM message content tagged "XWS:BtnMsg" that carries a title, a button type, extra text,
 * optional user and mention info, and a local-notify flag. It has two forms: encode() writes UTF-8
 * JSON that the byte[] constructor reads back, and writeToParcel writes fields in a fixed order
 * that the Parcel constructor, reached through CREATOR, reads in the same order. Any field added
 * to one form must be added to its reader. obtain() fills only the title.
 */
package com.rendator.android.third.rongim;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.rendator.common.basic.util.Logger;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "XWS:BtnMsg", flag = 3)
@SuppressLint("ParcelCreator")
public class CustomizeBtnMessage extends MessageContent {
    private static final String TAG = "XWS:BtnMsg";

    /**
     * 发送端的文本消息
     */
    private String content;

    /**
     * 卡片消息
     */
    private String title;

    /**
     * Free-form string serialized under the "btnType" key.
     */
    private String btnType;
    /**
     * 自定义的附加信息
     */
    private String extra;

    /**
     * 判断消息是否本地通知
     */
    private boolean localNotify;

    public CustomizeBtnMessage() {

    }

    /**
     * Puts the given text into the title, not into the content field.
     */
    public static CustomizeBtnMessage obtain(String content) {
        CustomizeBtnMessage btnmessage = new CustomizeBtnMessage();
        Logger.i("content-----111text=" + content);
        btnmessage.setTitle(content);
        return btnmessage;
    }

    /**
     * 判断消息是否本地通知
     */

    public boolean isLocalNotify() {
        return localNotify;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    /**
     * Replaces each "[/uHEX]" token with the character of that code point; for example,
     * "[/u1F600]" parses to 128512, and Character.toChars turns it into a two-char surrogate pair.
     */
    private String getEmotion(String text) {
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int i = Integer.parseInt(m.group(1), 16);
            m.appendReplacement(sb, String.valueOf(Character.toChars(i)));
        }
        m.appendTail(sb);
        return sb.toString();
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops a key when put is given null, so a null btnType or title is left out
            // of the JSON.
            jsonObj.put("btnType", getBtnType());
            jsonObj.put("title", getTitle());
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // Always written, so the decoder finds the key.
            jsonObj.put("localNotify", isLocalNotify());
        } catch (JSONException e) {
            Log.e("XWS:BtnMsg", "JSONException " + e.getMessage());
        }
        try {
            // Every JVM supports UTF-8, so the null return below is not reached in practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<String>();
        // Only the extra text is searchable, and a null extra is added as a null entry.
        words.add(extra);
        return words;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: extra, title, btnType, user, mention, then the flag; the Parcel constructor must
        // read in exactly this order.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getTitle());
        ParcelUtils.writeToParcel(dest, getBtnType());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        // The boolean is written as the text "true" or "false".
        ParcelUtils.writeToParcel(dest, String.valueOf(localNotify));
    }

    public static final Parcelable.Creator<CustomizeBtnMessage> CREATOR = new Parcelable.Creator<CustomizeBtnMessage>() {

        @Override
        public CustomizeBtnMessage createFromParcel(Parcel source) {
            return new CustomizeBtnMessage(source);
        }

        @Override
        public CustomizeBtnMessage[] newArray(int size) {
            return new CustomizeBtnMessage[size];
        }
    };


    public CustomizeBtnMessage(Parcel in) {

        setExtra(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setBtnType(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        try {
            // Boolean.valueOf gives false for null or any text other than "true", ignoring case.
            localNotify = Boolean.valueOf(ParcelUtils.readFromParcel(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomizeBtnMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Logger.i("content-----111=" + jsonStr);
            // Each field is set only when its key is present, so absent keys keep their defaults
            // of null or false.
            if (jsonObj.has("btnType")) {
                setBtnType(jsonObj.optString("btnType"));
            }
            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));

            }
            if (jsonObj.has("user")) {
                // Uses the base class's helpers to rebuild user and mention info from their JSON
                // objects.
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("localNotify")) {
                localNotify = jsonObj.optBoolean("localNotify");
            }
        } catch (JSONException e) {
            // Fields set before a malformed part keep their values, and the rest stay at their
            // defaults.
            Log.e("XWS:BtnMsg", "JSONException " + e.getMessage());
        }
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }
}
