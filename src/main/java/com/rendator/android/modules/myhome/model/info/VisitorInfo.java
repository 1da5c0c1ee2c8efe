/*
 * Holds one visitor entry as parsed by Gson. Each annotated field is filled from the JSON key
 * named in its @SerializedName, and the getters and setters only read and replace those fields.
 * Keys missing from the JSON leave the defaults: null for the strings and 0 for the visit time and
 * follow status.
 */
package com.rendator.android.modules.myhome.model.info;

import com.google.gson.annotations.SerializedName;

public class VisitorInfo {

    @SerializedName("userAvatar")
    private String mAvatar;
    @SerializedName("userHomeCity")
    private String mCity;
    @SerializedName("userId")
    private String mId;
    /**
     * Level is kept as a String here, while MyInfo reads userLevel into an int.
     */
    @SerializedName("userLevel")
    private String mLevel;
    @SerializedName("userName")
    private String mName;
    @SerializedName("visitTime")
    private long mVisitTime;

    /**
     * The field and its accessors spell Fllow as written; renaming them does not change the JSON
     * key, which comes from the annotation.
     */
    @SerializedName("followStatus")
    private int mFllowStatus;

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public long getVisitTime() {
        return mVisitTime;
    }

    public void setVisitTime(long mVisitTime) {
        this.mVisitTime = mVisitTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getFllowStatus() {
        return mFllowStatus;
    }

    public void setFllowStatus(int mFllowStatus) {
        this.mFllowStatus = mFllowStatus;
    }
}
