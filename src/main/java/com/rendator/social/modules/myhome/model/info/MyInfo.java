/*
 * Carries a user's profile data as parsed by Gson: identity and display fields, counts, auth
 * values, follow state, a list of viewers and a badge list. Each of these is filled from the JSON
 * key in its @SerializedName. Gson sets the fields directly, so the setters serve app code that
 * edits the object afterwards. Keys missing from the JSON leave the defaults: null for the
 * strings, the viewer list and the badge list, 0 for the numbers and false for the boolean.
 */
package com.rendator.social.modules.myhome.model.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyInfo {

    @SerializedName("userId")
    private String mId;

    @SerializedName("userBackgroundImg")
    private String mBackgroundImage;

    @SerializedName("userName")
    private String mName;

    /**
     * Gender, level, the two auth values and the follow status are raw ints with no checks here,
     * so any integer the JSON holds is kept as it is.
     */
    @SerializedName("userGender")
    private int mGender;

    @SerializedName("userAvatar")
    private String mAvatar;

    @SerializedName("userLevel")
    private int mLevel;

    /**
     * Viewer entries are read from the viewers key; the list is null, not empty, when that key is
     * absent.
     */
    @SerializedName("viewers")
    private List<VisitorInfo> mVisisters;

    @SerializedName("userCity")
    private String mCity;

    @SerializedName("userProfile")
    private String mProfile;

    /**
     * This stays 0 when lastVisitTime is missing, so a 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("lastVisitTime")
    private long mLastVisitTime;

    @SerializedName("phoneAuth")
    private int mPhoneAuth;

    @SerializedName("wechatAuth")
    private int mWechatAuth;

    @SerializedName("beFavTotal")
    private int mBeFavTotal;

    @SerializedName("followCount")
    private int mFollowCount;

    @SerializedName("followerCount")
    private int mFollowerCount;

    /**
     * Read from leaveFoot; the field and its accessors spell it LeavelFoot.
     */
    @SerializedName("leaveFoot")
    private boolean mLeavelFoot;

    /**
     * The on-shelf and total topic counts come from separate keys and are never compared with or
     * adjusted against each other here.
     */
    @SerializedName("onShelfTopicCount")
    private int mOnshelfTopicCount;

    @SerializedName("topicCount")
    private int mTopicCount;

    @SerializedName("followStatus")
    private int mFollowStatus;

    @SerializedName("badgesData")
    private BadgeList mBadgeList;

    private int evaluationDegree;

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getBackgroundImage() {
        return mBackgroundImage;
    }

    public void setBackgroundImage(String mBackgroundImage) {
        this.mBackgroundImage = mBackgroundImage;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int mGender) {
        this.mGender = mGender;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public long getLastVisitTime() {
        return mLastVisitTime;
    }

    public void setLastVisitTime(long mLastVisitTime) {
        this.mLastVisitTime = mLastVisitTime;
    }

    public int getPhoneAuth() {
        return mPhoneAuth;
    }

    public void setPhoneAuth(int mPhoneAuth) {
        this.mPhoneAuth = mPhoneAuth;
    }

    public int getWechatAuth() {
        return mWechatAuth;
    }

    public void setWechatAuth(int mWechatAuth) {
        this.mWechatAuth = mWechatAuth;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String mProfile) {
        this.mProfile = mProfile;
    }

    public int getFollowCount() {
        return mFollowCount;
    }

    public void setFollowCount(int mFollowCount) {
        this.mFollowCount = mFollowCount;
    }

    public int getFollowerCount() {
        return mFollowerCount;
    }

    public void setFollowerCount(int mFollowerCount) {
        this.mFollowerCount = mFollowerCount;
    }

    public int getBeFavTotal() {
        return mBeFavTotal;
    }

    public void setBeFavTotal(int mBeFavTotal) {
        this.mBeFavTotal = mBeFavTotal;
    }

    public boolean isLeavelFoot() {
        return mLeavelFoot;
    }

    public void setLeavelFoot(boolean mLeavelFoot) {
        this.mLeavelFoot = mLeavelFoot;
    }

    public int getFollowStatus() {
        return mFollowStatus;
    }

    public void setFollowStatus(int mFollowStatus) {
        this.mFollowStatus = mFollowStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; setVisisters likewise keeps the caller's list.
     */
    public List<VisitorInfo> getVisisters() {
        return mVisisters;
    }

    public void setVisisters(List<VisitorInfo> mVisisters) {
        this.mVisisters = mVisisters;
    }

    public int getTopicCount() {
        return mTopicCount;
    }

    public void setTopicCount(int mTopicCount) {
        this.mTopicCount = mTopicCount;
    }

    public int getOnshelfTopicCount() {
        return mOnshelfTopicCount;
    }

    public void setOnshelfTopicCount(int mOnshelfTopicCount) {
        this.mOnshelfTopicCount = mOnshelfTopicCount;
    }

    public BadgeList getBadgeList() {
        return mBadgeList;
    }

    public void setBadgeList(BadgeList mBadgeList) {
        this.mBadgeList = mBadgeList;
    }

    public int getEvaluationDegree() {
        return evaluationDegree;
    }

    public void setEvaluationDegree(int evaluationDegree) {
        this.evaluationDegree = evaluationDegree;
    }
}
