/*
 * Carries one video item in a mutable holder of eight strings and seven ints, with a plain getter
 * and setter per field and no validation, copying or derived values. Unlike several sibling beans,
 * it does not implement Serializable. Getters and setters are each grouped alphabetically rather
 * than in field order, so a new field needs its accessors placed in both groups.
 */
package com.rendator.android.netdata;

public class VideoItemBean {
    /**
     * The string fields start as null and are returned as stored, so callers must handle null for
     * any field whose setter never ran.
     */
    private String favimage;
    private String likeimage;
    private String homecity;
    private String topic_url;
    private String title;
    private String userAvatar;
    private String userName;
    private String topic_abstract;
    private String videopic;
    /**
     * admin is an int rather than a boolean, so any numeric value is kept unchanged, and the bean
     * itself gives no meaning to 0 or 1.
     */
    private int admin;
    /**
     * The three counts are only stored here; nothing increments, bounds or cross-checks them, so a
     * negative value set by a caller is returned as is.
     */
    private int topic_comment_count;
    private int topic_like_count;
    private int topic_collect_count;
    private int topic_id;
    private int user_id;
    public int getAdmin() {
        return admin;
    }

    public String getFavimage() {
        return favimage;
    }

    public String getHomecity() {
        return homecity;
    }

    public String getLikeimage() {
        return likeimage;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_abstract() {
        return topic_abstract;
    }

    public int getTopic_collect_count() {
        return topic_collect_count;
    }

    public int getTopic_comment_count() {
        return topic_comment_count;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public int getTopic_like_count() {
        return topic_like_count;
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

    public int getUser_id() {
        return user_id;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setFavimage(String favimage) {
        this.favimage = favimage;
    }

    public void setHomecity(String homecity) {
        this.homecity = homecity;
    }

    public void setLikeimage(String likeimage) {
        this.likeimage = likeimage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_abstract(String topic_abstract) {
        this.topic_abstract = topic_abstract;
    }

    public void setTopic_collect_count(int topic_collect_count) {
        this.topic_collect_count = topic_collect_count;
    }

    public void setTopic_comment_count(int topic_comment_count) {
        this.topic_comment_count = topic_comment_count;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_like_count(int topic_like_count) {
        this.topic_like_count = topic_like_count;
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }
}
