/*
 * Feed item that carries a ContentHotInfo under the content key; PublishedTopicFeedInfo,
 * ReciveVideoFeedInfo and ThanksVideoFeedInfo reuse it unchanged as subclasses.
 */
package com.rendator.android.modules.myhome.model.info.dynamic;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.content.ContentHotInfo;

public class HotFeedInfo extends FeedInfo {

    @SerializedName("content")
    private ContentHotInfo mContent;

    public ContentHotInfo getContent() {
        return mContent;
    }

    public void setContent(ContentHotInfo mContent) {
        this.mContent = mContent;
    }
}
