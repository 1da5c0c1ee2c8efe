/*
 * Holds one thanked video entry: topic id, title, abstract, url, videopic, home city, like count,
 * like image and like status. It also holds three pairs of user name and avatar:
 * userName/userAvatar, getUserName/getUserAvatar and giveUserName/giveUserAvatar. Each field has
 * one getter and one setter that pass values through unchanged. The fields named getUserAvatar and
 * getUserName get accessors with a doubled prefix, such as getGetUserAvatar and setGetUserAvatar.
 */
package com.rendator.android.netdata.thank;

public class ThankVideoBean {

    private int topic_id;
    private String homecity;
    /**
     * Defaults to false until set, so an unset status reads the same as an explicit false.
     */
    private boolean likestatus;
    private String topic_url;
    private String userAvatar;
    private String userName;
    /**
     * Kept separate from userAvatar. Calling getUserAvatar() returns userAvatar, while
     * getGetUserAvatar() reads this field; the same split applies to getUserName.
     */
    private String getUserAvatar;
    private String getUserName;
    private String giveUserAvatar;
    private String giveUserName;
    private String videopic;
    private String topic_title;
    private String topic_abstract;
    /**
     * A plain int counter; nothing here keeps it in step with likestatus.
     */
    private int topic_like_count;
    private String likeimage;

    /**
     * This is the reader for the field getUserAvatar, not for userAvatar.
     */
    public String getGetUserAvatar() {
        return getUserAvatar;
    }

    public String getGetUserName() {
        return getUserName;
    }

    public String getGiveUserAvatar() {
        return giveUserAvatar;
    }

    public String getGiveUserName() {
        return giveUserName;
    }

    public String getHomecity() {
        return homecity;
    }

    public String getLikeimage() {
        return likeimage;
    }

    public String getTopic_abstract() {
        return topic_abstract;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getTopic_like_count() {
        return topic_like_count;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideopic() {
        return videopic;
    }

    public boolean isLikestatus() {
        return likestatus;
    }

    public void setGetUserAvatar(String getUserAvatar) {
        this.getUserAvatar = getUserAvatar;
    }

    public void setGetUserName(String getUserName) {
        this.getUserName = getUserName;
    }

    public void setGiveUserAvatar(String giveUserAvatar) {
        this.giveUserAvatar = giveUserAvatar;
    }

    public void setGiveUserName(String giveUserName) {
        this.giveUserName = giveUserName;
    }

    public void setHomecity(String homecity) {
        this.homecity = homecity;
    }

    public void setLikeimage(String likeimage) {
        this.likeimage = likeimage;
    }

    public void setLikestatus(boolean likestatus) {
        this.likestatus = likestatus;
    }

    public void setTopic_abstract(String topic_abstract) {
        this.topic_abstract = topic_abstract;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_like_count(int topic_like_count) {
        this.topic_like_count = topic_like_count;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }
}
