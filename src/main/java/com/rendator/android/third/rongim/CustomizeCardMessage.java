/*
 * Defines the message body registered with RongIM under the "XWS:CardMsg" tag. It carries a card
 * type, an extra string, a local-notify flag, and the base class's user and mention info. encode
 * writes these as UTF-8 JSON, and the byte[] constructor reads the same keys back. writeToParcel
 * and the Parcel constructor move the fields between Android components, and they must write and
 * read in the same order. On encoding, getEmotion turns "[/uHEX]" placeholders in the card type
 * into their characters, so a decoded message holds the converted text.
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

/**
 * 融云实现 MessageContent 自定义自己样式的消息载体
 */
@MessageTag(value = "XWS:CardMsg", flag = 3)
@SuppressLint("ParcelCreator")
public class CustomizeCardMessage extends MessageContent {
    private static final String TAG = "CardMsg";
    /**
     * Optional text. encode omits it when it is empty, and it is the only value offered to search.
     */
    private String extra;

    private String cardType;

    /**
     * Set only by decoding or unparcelling. It has no setter, so a message built by obtain always
     * encodes it as false.
     */
    private boolean localNotify;


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null cardType makes getEmotion return null, and put with a null value removes the
            // key. The decoded message then leaves cardType null.
            jsonObj.put("cardType", getEmotion(getCardType()));

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());

            jsonObj.put("localNotify",isLocalNotify());
        } catch (JSONException e) {
            // A failed put stops adding keys, and encoding goes on with the keys already written.
            Log.e("CardMsg", "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Each "[/uHEX]" becomes the character with that code point. For example, "hi[/u1F600]"
     * becomes "hi" followed by U+1F600, which is two UTF-16 chars. A placeholder whose value
     * is not a valid code point is left as it is.
     */
    static String getEmotion(String str){
        if (str == null)
            return null;
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(str);
        StringBuffer sbf = new StringBuffer();
        while (matcher.find()){
            String replacement;
            try {
                // parseInt's NumberFormatException for values above 7FFFFFFF is a subclass of
                // IllegalArgumentException. It therefore reaches the same catch as toChars'
                // rejection of values above 10FFFF.
                replacement = String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16)));
            } catch (IllegalArgumentException e) {
                replacement = matcher.group();
            }
            // quoteReplacement is needed because a converted character can be '$' or '\'. For
            // example, [/u24] gives '$', which appendReplacement would otherwise read as a group
            // reference.
            matcher.appendReplacement(sbf, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sbf);
       return sbf.toString();
    }

    public CustomizeCardMessage() {
    }

    /**
     * Builds an outgoing message with only the card type set; extra stays null and localNotify
     * stays false.
     */
    public static CustomizeCardMessage obtain(String cardType) {
        CustomizeCardMessage txt = new CustomizeCardMessage();
        Logger.i("content-----111text="+cardType);
        txt.setCardType(cardType);
        return txt;
    }

    /**
     * Reads back the JSON written by encode. Keys absent from the data leave their fields unset. A
     * JSON error stops reading at that key and keeps the fields already set.
     */
    public CustomizeCardMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Logger.i("content-----111="+jsonStr);

            if (jsonObj.has("cardType"))
                setCardType(jsonObj.optString("cardType"));

            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if (jsonObj.has("mentionedInfo"))
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));

            if (jsonObj.has("localNotify"))
                localNotify = jsonObj.optBoolean("localNotify");

        } catch (JSONException e) {
            Log.e("CardMsg", "JSONException " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getCardType());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        // The flag travels as "true" or "false" text. Boolean.valueOf in the Parcel constructor
        // gives false for any other string, including null.
        ParcelUtils.writeToParcel(dest, String.valueOf(localNotify));
    }

    public static final Parcelable.Creator<CustomizeCardMessage> CREATOR = new Parcelable.Creator<CustomizeCardMessage>() {

        @Override
        public CustomizeCardMessage createFromParcel(Parcel source) {
            return new CustomizeCardMessage(source);
        }

        @Override
        public CustomizeCardMessage[] newArray(int size) {
            return new CustomizeCardMessage[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: extra, cardType, user info, mention info, then
     * the flag.
     */
    public CustomizeCardMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setCardType(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        try {
            localNotify = Boolean.valueOf(ParcelUtils.readFromParcel(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLocalNotify() {
        return localNotify;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> searchWords = new ArrayList<>();
        // The list holds extra even when it is null or empty.
        searchWords.add(extra);
        return searchWords;
    }
}
