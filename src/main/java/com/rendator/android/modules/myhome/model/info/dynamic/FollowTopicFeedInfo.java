/*
 * Feed item whose payload is a ContentFollowTopicInfo read from the content key, with feedType and
 * timeLine coming from FeedInfo. The content stays null when the key is absent.
 */
package com.rendator.android.modules.myhome.model.info.dynamic;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.content.ContentFollowTopicInfo;

public class FollowTopicFeedInfo extends FeedInfo {

    @SerializedName("content")
    private ContentFollowTopicInfo mContent;

    public ContentFollowTopicInfo getContent() {
        return mContent;
    }

    public void setContent(ContentFollowTopicInfo mContent) {
        this.mContent = mContent;
    }
}
