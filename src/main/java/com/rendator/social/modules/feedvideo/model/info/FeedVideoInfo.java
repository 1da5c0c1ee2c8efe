/*
 * Holds one video topic in the feed: who posted it, the video and cover addresses, a summary,
 * counters, tags and two flags about the poster. It is a plain mutable holder with no checks in
 * its setters. The followed flag can be reached through two accessor pairs that share one field.
 * Counters default to 0, flags to false and references to null until they are set.
 */
package com.rendator.social.modules.feedvideo.model.info;

import java.util.List;

public class FeedVideoInfo {

    private String topicId;
    private String topicUserId;
    private String topicUserAvatar;
    private String topicUserName;
    private String topicVideoPic;
    private String topicVideo;
    private String topicAbstract;
    /**
     * 点赞阅读量显示
     */
    private int topicViewCount;
    /**
     * 点赞阅读量显示
     */
    private String topicViewCount2;
    /**
     * 分享数
     */
    private int topicShareCount;
    /**
     * 赞赏数量
     */
    private int topicSponsorCount;
    /**
     * 评论总数
     */
    private int topicCommentCount;
    private int videoType;
    /**
     * LoginUserInfo declares no fields, so this object carries no data of its own.
     */
    private LoginUserInfo loginUser;
    /**
     * Null until setTags is called. getTags returns the stored list itself, so changes a caller
     * makes to it show up here.
     */
    private List<TagsInfo> tags;
    /**
     * Read and written by both isIsFollowedTopicUser/setIsFollowedTopicUser and
     * isFollowedTopicUser/setFollowedTopicUser.
     */
    private boolean isFollowedTopicUser;
    private boolean isSponsorTopicUser;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicUserId() {
        return topicUserId;
    }

    public void setTopicUserId(String topicUserId) {
        this.topicUserId = topicUserId;
    }

    public String getTopicUserAvatar() {
        return topicUserAvatar;
    }

    public void setTopicUserAvatar(String topicUserAvatar) {
        this.topicUserAvatar = topicUserAvatar;
    }

    public String getTopicUserName() {
        return topicUserName;
    }

    public void setTopicUserName(String topicUserName) {
        this.topicUserName = topicUserName;
    }

    public String getTopicVideoPic() {
        return topicVideoPic;
    }

    public void setTopicVideoPic(String topicVideoPic) {
        this.topicVideoPic = topicVideoPic;
    }

    public String getTopicVideo() {
        return topicVideo;
    }

    public void setTopicVideo(String topicVideo) {
        this.topicVideo = topicVideo;
    }

    public String getTopicAbstract() {
        return topicAbstract;
    }

    public void setTopicAbstract(String topicAbstract) {
        this.topicAbstract = topicAbstract;
    }

    /**
     * Same field as isFollowedTopicUser() and setFollowedTopicUser(). A value set through either
     * pair is seen by both.
     */
    public boolean isIsFollowedTopicUser() {
        return isFollowedTopicUser;
    }

    public void setIsFollowedTopicUser(boolean isFollowedTopicUser) {
        this.isFollowedTopicUser = isFollowedTopicUser;
    }

    public int getTopicViewCount() {
        return topicViewCount;
    }

    public void setTopicViewCount(int topicViewCount) {
        this.topicViewCount = topicViewCount;
    }

    public String getTopicViewCount2() {
        return topicViewCount2;
    }

    public void setTopicViewCount2(String topicViewCount2) {
        this.topicViewCount2 = topicViewCount2;
    }

    public int getTopicShareCount() {
        return topicShareCount;
    }

    public void setTopicShareCount(int topicShareCount) {
        this.topicShareCount = topicShareCount;
    }

    public int getTopicSponsorCount() {
        return topicSponsorCount;
    }

    public void setTopicSponsorCount(int topicSponsorCount) {
        this.topicSponsorCount = topicSponsorCount;
    }

    public int getTopicCommentCount() {
        return topicCommentCount;
    }

    public void setTopicCommentCount(int topicCommentCount) {
        this.topicCommentCount = topicCommentCount;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public LoginUserInfo getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUserInfo loginUser) {
        this.loginUser = loginUser;
    }

    public List<TagsInfo> getTags() {
        return tags;
    }

    public void setTags(List<TagsInfo> tags) {
        this.tags = tags;
    }

    public boolean isFollowedTopicUser() {
        return isFollowedTopicUser;
    }

    public void setFollowedTopicUser(boolean followedTopicUser) {
        isFollowedTopicUser = followedTopicUser;
    }

    public boolean isSponsorTopicUser() {
        return isSponsorTopicUser;
    }

    public void setSponsorTopicUser(boolean sponsorTopicUser) {
        isSponsorTopicUser = sponsorTopicUser;
    }

    /**
     * Declares no members, so an instance holds no state.
     */
    public static class LoginUserInfo {
    }

    /**
     * One tag on a topic: id defaults to 0 and name to null until set.
     */
    public static class TagsInfo {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
