/*
 * Holds one user's home-page profile as Gson decodes it from a JSON object. Each annotated field
 * takes the value of the JSON key named in its @SerializedName, and the getter and setter pairs
 * expose those fields without any check or conversion. MyHomePresenter.getMyInfo hands the decoded
 * instance to MyHomeContract.View.onMyInfoSuccess. Keys missing from the JSON leave numeric fields
 * at 0, the boolean at false, and string, object and list fields at null, so readers must allow
 * for those defaults.
 */
package com.rendator.android.modules.myhome.model.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyInfo{
    /**
     * Read from the JSON key userId. Every other annotated field below works the same way, using
     * the key named in its annotation.
     */
    @SerializedName("userId")
    private String mId;

    @SerializedName("userBackgroundImg")
    private String mBackgroundImage;

    @SerializedName("userName")
    private String mName;

    /**
     * Kept as the raw int the server sends. Neither this field nor setGender checks its range.
     */
    @SerializedName("userGender")
    private int mGender;

    @SerializedName("userAvatar")
    private String mAvatar;

    @SerializedName("userLevel")
    private int mLevel;

    @SerializedName("userCity")
    private String mCity;

    /**
     * Stored as a 64-bit long exactly as decoded. This class converts no units.
     */
    @SerializedName("lastVisitTime")
    private long mLastVisitTime;

    @SerializedName("phoneAuth")
    private int mPhoneAuth;

    @SerializedName("wechatAuth")
    private int mWechatAuth;

    @SerializedName("userProfile")
    private String mProfile;

    @SerializedName("followCount")
    private int mFollowCount;

    @SerializedName("followerCount")
    private int mFollowerCount;

    @SerializedName("beFavTotal")
    private int mBeFavTotal;

    /**
     * Stays false when leaveFoot is absent from the JSON. It is read through isLeavelFoot.
     */
    @SerializedName("leaveFoot")
    private boolean mLeavelFoot;

    @SerializedName("followStatus")
    private int mFollowStatus;

    /**
     * Decoded from the JSON array viewers into VisitorInfo elements. It is null, not empty, when
     * the key is missing, so check it before iterating.
     */
    @SerializedName("viewers")
    private List<VisitorInfo> mVisisters;

    @SerializedName("topicCount")
    private int mTopicCount;

    @SerializedName("onShelfTopicCount")
    private int mOnshelfTopicCount;

    /**
     * Nested JSON object under badgesData, decoded into a BadgeList, or null when absent.
     */
    @SerializedName("badgesData")
    private BadgeList mBadgeList;

    private int evaluationDegree;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getBackgroundImage() {
        return mBackgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.mBackgroundImage = backgroundImage;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public long getLastVisitTime() {
        return mLastVisitTime;
    }

    public void setLastVisitTime(long lastVisitTime) {
        this.mLastVisitTime = lastVisitTime;
    }

    public int getPhoneAuth() {
        return mPhoneAuth;
    }

    public void setPhoneAuth(int phoneAuth) {
        this.mPhoneAuth = phoneAuth;
    }

    public int getWechatAuth() {
        return mWechatAuth;
    }

    public void setWechatAuth(int wechatAuth) {
        this.mWechatAuth = wechatAuth;
    }

    public String getProfile() {
        return mProfile;
    }

    public void setProfile(String profile) {
        this.mProfile = profile;
    }

    public int getFollowCount() {
        return mFollowCount;
    }

    public void setFollowCount(int followCount) {
        this.mFollowCount = followCount;
    }

    public int getFollowerCount() {
        return mFollowerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.mFollowerCount = followerCount;
    }

    public int getBeFavTotal() {
        return mBeFavTotal;
    }

    public void setBeFavTotal(int beFavTotal) {
        this.mBeFavTotal = beFavTotal;
    }

    public boolean isLeavelFoot() {
        return mLeavelFoot;
    }

    public void setLeavelFoot(boolean leaveFoot) {
        this.mLeavelFoot = leaveFoot;
    }

    public int getFollowStatus() {
        return mFollowStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.mFollowStatus = followStatus;
    }

    /**
     * Returns the held list itself, so any change made through the returned reference changes this
     * object.
     */
    public List<VisitorInfo> getVisisters() {
        return mVisisters;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show
     * through getVisisters.
     */
    public void setVisisters(List<VisitorInfo> visisters) {
        this.mVisisters = visisters;
    }

    public int getTopicCount() {
        return mTopicCount;
    }

    public void setTopicCount(int topicCount) {
        this.mTopicCount = topicCount;
    }

    public int getOnshelfTopicCount() {
        return mOnshelfTopicCount;
    }

    public void setOnshelfTopicCount(int onshelfTopicCount) {
        this.mOnshelfTopicCount = onshelfTopicCount;
    }

    public BadgeList getBadgeList() {
        return mBadgeList;
    }

    public void setBadgeList(BadgeList badgeList) {
        this.mBadgeList = badgeList;
    }

    public int getEvaluationDegree() {
        return evaluationDegree;
    }

    public void setEvaluationDegree(int evaluationDegree) {
        this.evaluationDegree = evaluationDegree;
    }
}
