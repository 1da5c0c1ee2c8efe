/*
 * Groups request bodies as static nested classes whose private final fields Gson writes under the
 * JSON keys named by @SerializedName. Each object is filled once through its constructor and
 * exposes no getters.
 */
package com.rendator.android.modules.myhome.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request bodies of MyHomeService.
 */
public class MyHomeReq {

    public static class MyInfoReq {
        @SerializedName("userId")
        private final String mUserId;

        public MyInfoReq(String userId) {
            this.mUserId = userId;
        }
    }

    /**
     * The user to follow, under the key the follow endpoint reads.
     */
    public static class FollowReq {
        /**
         * Gson writes this field as foll_followed, so renaming mUserId leaves the JSON unchanged.
         */
        @SerializedName("foll_followed")
        private final String mUserId;

        public FollowReq(String userId) {
            this.mUserId = userId;
        }
    }

    /**
     * The background image is sent as a single url key.
     */
    public static class SetBackgroundReq {
        @SerializedName("url")
        private final String mUrl;

        public SetBackgroundReq(String url) {
            this.mUrl = url;
        }
    }

    /**
     * Likes the item when like is true, else takes the like back.
     */
    public static class LikeCommodityReq {
        @SerializedName("topicId")
        private final String mTopicId;

        @SerializedName("action")
        private final String mAction;

        /**
         * The boolean becomes the action string: true sends "like", false sends "unlike".
         */
        public LikeCommodityReq(String topicId, boolean like) {
            this.mTopicId = topicId;
            this.mAction = like ? "like" : "unlike";
        }
    }

    /**
     * One page of the user's feed, of the items older than timeLine.
     */
    public static class FeedReq {
        @SerializedName("userId")
        private final String mUserId;

        /**
         * timeLine is a long and is sent as given; the request carries no page size.
         */
        @SerializedName("timeLine")
        private final long mTimeLine;

        public FeedReq(String userId, long timeLine) {
            this.mUserId = userId;
            this.mTimeLine = timeLine;
        }
    }

    public static class PublishedCommodityReq {
        @SerializedName("userId")
        private final String mUserId;

        @SerializedName("pageNum")
        private final int mPageNum;

        @SerializedName("pageSize")
        private final int mPageSize;

        /**
         * The page number and size are sent as given, with no range checks.
         */
        public PublishedCommodityReq(String userId, int pageNum, int pageSize) {
            this.mUserId = userId;
            this.mPageNum = pageNum;
            this.mPageSize = pageSize;
        }
    }
}
