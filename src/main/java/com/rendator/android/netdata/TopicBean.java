package com.rendator.android.netdata;

/**
 * One topic card of the old lists. The fields are public because the list pages fill them one by
 * one; likestatus and isBrand are also read through their bean getters.
 */
public class TopicBean {
    public String pagecard;
    public String pic;
    public String topic_id;
    public String topic_title;
    public String topic_url;
    public int topic_status;
    public String topic_user_id;
    public String userName;
    public String userAvatar;
    public String homecity;
    public boolean likestatus;
    public int price;
    public int pricetype;
    public boolean isBrand;
    public boolean isMerchant;

    public boolean isLikestatus() {
        return likestatus;
    }

    public void setLikestatus(boolean likestatus) {
        this.likestatus = likestatus;
    }

    public boolean isIsBrand() {
        return isBrand;
    }
}
