/*
 * Gson-mapped pair of one topic and one user for a single suggested entry, read from the JSON keys
 * "topicVo" and "userVo". Each half is set and read on its own, and either may be null.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.content;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.TopicVoInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.UserVoInfo;

/**
 * 你可能感兴趣的
 */
public class ContentHotInfo {


    /**
     * The m-prefixed field names differ from the JSON keys, so these annotations are what make
     * parsing fill the fields. Without them, both would stay null.
     */
    @SerializedName("topicVo")
    private TopicVoInfo mTopicVoInfo;

    @SerializedName("userVo")
    private UserVoInfo mUserVoInfo;

    public TopicVoInfo getTopicVoInfo() {
        return mTopicVoInfo;
    }

    public void setTopicVoInfo(TopicVoInfo mTopicVoInfo) {
        this.mTopicVoInfo = mTopicVoInfo;
    }

    public UserVoInfo getUserVoInfo() {
        return mUserVoInfo;
    }

    public void setUserVoInfo(UserVoInfo mUserVoInfo) {
        this.mUserVoInfo = mUserVoInfo;
    }


}
