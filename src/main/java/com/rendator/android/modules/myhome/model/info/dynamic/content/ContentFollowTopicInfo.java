/*
 * Wraps the tag of a followed-topic feed entry, which Gson reads from the tagVo key into a
 * TagInfo.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.content;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.TagInfo;

/**
 * 关注的话题
 */
public class ContentFollowTopicInfo {

    @SerializedName("tagVo")
    private TagInfo mTagInfo;

    public TagInfo getTagInfo() {
        return mTagInfo;
    }
}
