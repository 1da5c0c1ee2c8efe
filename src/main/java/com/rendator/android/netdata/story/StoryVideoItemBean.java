/*
 * Holds one story video entry as flat fields. Ten are strings: userAvatar, userName, videopic,
 * title, topic_abstract, homecity, likeimage, favimage, topic_url and cull_desc. Seven are ints:
 * four topic counters, topic_id, user_id and admin. Each field has exactly one getter and one
 * setter, which store or return it unchanged. Nothing is checked on the way in or out.
 */
package com.rendator.android.netdata.story;

public class StoryVideoItemBean {
    private String userAvatar;
    private String userName;
    private String videopic;
    private String title;
    private String topic_abstract;
    private String homecity;
    /**
     * The four counters are plain ints with no lower bound checked. A missing value stays 0.
     */
    private int topic_like_count;
    private int topic_view_count;
    private int topic_comment_count;
    private int topic_collect_count;
    /**
     * likeimage and favimage are stored as the strings given; nothing here builds or checks them.
     */
    private String likeimage;
    private String favimage;
    private int admin;
    /**
     * topic_id and user_id are ints, so ids are limited to the int range. An unset id reads as 0.
     */
    private int topic_id;
    private String topic_url;
    private int user_id;
    private String cull_desc;


    /**
     * Returns the raw int; no meaning is given to particular values here.
     */
    public int getAdmin() {
        return admin;
    }

    public String getCull_desc() {
        return cull_desc;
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

    public int getTopic_view_count() {
        return topic_view_count;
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

    public void setCull_desc(String cull_desc) {
        this.cull_desc = cull_desc;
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

    /**
     * The parameter is named topic_title, but the value goes into title and is read back through
     * getTitle. There is no topic_title field in this class.
     */
    public void setTitle(String topic_title) {
        this.title = topic_title;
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

    public void setTopic_view_count(int topic_view_count) {
        this.topic_view_count = topic_view_count;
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
