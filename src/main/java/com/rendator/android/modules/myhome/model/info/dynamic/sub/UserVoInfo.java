package com.rendator.android.modules.myhome.model.info.dynamic.sub;

import com.google.gson.annotations.SerializedName;

/**
 * The user a feed item is about.
 */
public class UserVoInfo {

    @SerializedName("userName")
    private String mUserName;

    public String getUserName() {
        return mUserName;
    }
}
