package com.rendator.support.modules.share.internal.model.info;

/**
 * What a WeChat share sends, the link or the image, and where, a chat or the timeline.
 */
public enum WXShareType {
    FRIEND_WEBPAGE, FRIEND_IMAGE, TIMELINE_WEBPAGE, TIMELINE_IMAGE;

    /**
     * ShareInfo.shareType 3 sends the image to a chat and 6 to the timeline; any other value sends
     * the link.
     */
    public static WXShareType of(int shareType, boolean timeline) {
        if (timeline) {
            return shareType == 6 ? TIMELINE_IMAGE : TIMELINE_WEBPAGE;
        }
        return shareType == 3 ? FRIEND_IMAGE : FRIEND_WEBPAGE;
    }

    public boolean isTimeline() {
        return this == TIMELINE_WEBPAGE || this == TIMELINE_IMAGE;
    }

    public boolean isImage() {
        return this == FRIEND_IMAGE || this == TIMELINE_IMAGE;
    }
}
