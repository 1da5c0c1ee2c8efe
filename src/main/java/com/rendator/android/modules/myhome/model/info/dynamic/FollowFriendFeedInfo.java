/*
 * Feed item whose payload is a ContentFriendFeedInfo read from the content key, with feedType and
 * timeLine coming from FeedInfo. The content stays null when the key is absent.
 */
package com.rendator.android.modules.myhome.model.info.dynamic;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.content.ContentFriendFeedInfo;

public class FollowFriendFeedInfo extends FeedInfo {

    @SerializedName("content")
    private ContentFriendFeedInfo mContent;

    public ContentFriendFeedInfo getContent() {
        return mContent;
    }

    public void setContent(ContentFriendFeedInfo mContent) {
        this.mContent = mContent;
    }
}
