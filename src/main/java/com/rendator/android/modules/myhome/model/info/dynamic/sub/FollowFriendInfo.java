/*
 * Points a follow entry at its target user, which Gson reads from the toUser key.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.sub;

import com.google.gson.annotations.SerializedName;

/**
 * One newly followed user.
 */
public class FollowFriendInfo {

    @SerializedName("toUser")
    private ToUserInfo mToUser;

    public ToUserInfo getToUser() {
        return mToUser;
    }
}
