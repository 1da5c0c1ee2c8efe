/*
 * Carries one topic entry: media links, author display fields, text, counters, price fields,
 * flags, and nested OptInfoInfo, ToUserInfo, comment and tag objects. Each accessor only reads or
 * writes its field, with no checks, copies or derived values. Its fields match TopicVoInfo name
 * for name, but the two are unrelated types, so a field added to one is not carried to the other.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.sub;

import java.util.List;

public class SponsorTopicInfo {

    /**
     * topicId is a String, unlike the int ids in TagInfo and CommentInfo, so compare it with
     * equals rather than ==.
     */
    private String topicId;
    /**
     * topicPic, topicBigPic, topicVideo and videoPic are stored as given. Nothing here checks
     * their form, and each is null when its key is missing.
     */
    private String topicPic;
    private String topicBigPic;
    private String topicVideo;
    private String videoPic;
    /**
     * The key is "pageCard" with a capital C, unlike "pagecard" in TagInfo.
     */
    private String pageCard;
    /**
     * userAvatar, userName and homeCity are null when missing, while userLevel falls back to 0.
     */
    private String userAvatar;
    private String userName;
    private int userLevel;
    private String homeCity;
    /**
     * Primitive fields hold false or 0 when their key is missing, so an absent value cannot be
     * told apart from a real false or 0.
     */
    private boolean likeStatus;
    /**
     * topicTitle and topicAbstract may be null, so code that shows them has to allow for that.
     */
    private String topicTitle;
    private String topicAbstract;
    /**
     * The four counters are stored as sent and are not computed from comments or tags, so
     * topicCommentCount need not equal the size of comments.
     */
    private int topicSponsorCount;
    private int topicLikeCount;
    private int topicCommentCount;
    private int topicShareCount;
    /**
     * topicUserId is kept apart from toUser, and the class does not check that the two agree.
     */
    private String topicUserId;
    /**
     * An int holds at most 2,147,483,647. That fits an epoch time in seconds but not one in
     * milliseconds such as 1,500,000,000,000.
     */
    private int topicCtime;
    /**
     * topicType and topicStatus are raw ints. Any value sent is stored, and a missing one reads as
     * 0.
     */
    private int topicType;
    private int topicStatus;
    /**
     * price and priceType are separate ints, and OptInfoInfo.priceTypeDesc is a String that is not
     * derived from either here.
     */
    private int price;
    private int priceType;
    /**
     * The payload keys are "isMerchant" and "isBrand". Gson binds fields, not the isIsMerchant or
     * isIsBrand accessors, so the accessor names do not affect parsing.
     */
    private boolean isMerchant;
    private boolean isBrand;
    /**
     * Nested objects and lists (optInfo, toUser, comments, tags) are null, not empty, when their
     * key is absent.
     */
    private OptInfoInfo optInfo;
    /**
     * These flags are ints, so any number sent is kept as is, not only 0 or 1.
     */
    private int topicUserFollowFlag;
    private int userSponsorFlag;
    private ToUserInfo toUser;
    private List<CommentInfo> comments;
    private List<TagInfo> tags;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicBigPic() {
        return topicBigPic;
    }

    public void setTopicBigPic(String topicBigPic) {
        this.topicBigPic = topicBigPic;
    }

    public String getTopicVideo() {
        return topicVideo;
    }

    public void setTopicVideo(String topicVideo) {
        this.topicVideo = topicVideo;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getPageCard() {
        return pageCard;
    }

    public void setPageCard(String pageCard) {
        this.pageCard = pageCard;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicAbstract() {
        return topicAbstract;
    }

    public void setTopicAbstract(String topicAbstract) {
        this.topicAbstract = topicAbstract;
    }

    public int getTopicSponsorCount() {
        return topicSponsorCount;
    }

    public void setTopicSponsorCount(int topicSponsorCount) {
        this.topicSponsorCount = topicSponsorCount;
    }

    public int getTopicLikeCount() {
        return topicLikeCount;
    }

    public void setTopicLikeCount(int topicLikeCount) {
        this.topicLikeCount = topicLikeCount;
    }

    public int getTopicCommentCount() {
        return topicCommentCount;
    }

    public void setTopicCommentCount(int topicCommentCount) {
        this.topicCommentCount = topicCommentCount;
    }

    public int getTopicShareCount() {
        return topicShareCount;
    }

    public void setTopicShareCount(int topicShareCount) {
        this.topicShareCount = topicShareCount;
    }

    public String getTopicUserId() {
        return topicUserId;
    }

    public void setTopicUserId(String topicUserId) {
        this.topicUserId = topicUserId;
    }

    /**
     * Returns the raw int. Turning it into a date, and deciding its unit, is left to the caller.
     */
    public int getTopicCtime() {
        return topicCtime;
    }

    public void setTopicCtime(int topicCtime) {
        this.topicCtime = topicCtime;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getTopicStatus() {
        return topicStatus;
    }

    public void setTopicStatus(int topicStatus) {
        this.topicStatus = topicStatus;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * Callers reach this flag through isIsMerchant. There is no isMerchant() method, and the
     * setter is setIsMerchant.
     */
    public boolean isIsMerchant() {
        return isMerchant;
    }

    public void setIsMerchant(boolean isMerchant) {
        this.isMerchant = isMerchant;
    }

    public boolean isIsBrand() {
        return isBrand;
    }

    public void setIsBrand(boolean isBrand) {
        this.isBrand = isBrand;
    }

    public OptInfoInfo getOptInfo() {
        return optInfo;
    }

    /**
     * Stores the reference as given; passing null clears the nested value.
     */
    public void setOptInfo(OptInfoInfo optInfo) {
        this.optInfo = optInfo;
    }

    public int getTopicUserFollowFlag() {
        return topicUserFollowFlag;
    }

    public void setTopicUserFollowFlag(int topicUserFollowFlag) {
        this.topicUserFollowFlag = topicUserFollowFlag;
    }

    public int getUserSponsorFlag() {
        return userSponsorFlag;
    }

    public void setUserSponsorFlag(int userSponsorFlag) {
        this.userSponsorFlag = userSponsorFlag;
    }

    public ToUserInfo getToUser() {
        return toUser;
    }

    public void setToUser(ToUserInfo toUser) {
        this.toUser = toUser;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up here.
     */
    public List<CommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
    }

    /**
     * Returns the stored tag list itself, or null when none was sent. Adding to it changes this
     * object.
     */
    public List<TagInfo> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list by reference, so a later change to that list shows up here too.
     */
    public void setTags(List<TagInfo> tags) {
        this.tags = tags;
    }
}
