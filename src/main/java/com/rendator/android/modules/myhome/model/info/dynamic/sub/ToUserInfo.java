/*
 * Carries the id, name and avatar of the user who was followed, read by Gson from the userId,
 * userName and userAvatar keys; the id is kept as a string, not a number.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.sub;

import com.google.gson.annotations.SerializedName;

public class ToUserInfo {

    @SerializedName("userId")
    private String mUserId;

    @SerializedName("userName")
    private String mUserName;

    @SerializedName("userAvatar")
    private String mUserAvatar;

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }
}
