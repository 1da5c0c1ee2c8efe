/*
 * Base for feed items: Gson fills the feedType and timeLine keys that every subclass shares, and
 * each subclass adds its own payload. Because it is abstract, it cannot be created itself, only
 * through a subclass.
 */
package com.rendator.android.modules.myhome.model.info.dynamic;

import com.google.gson.annotations.SerializedName;

public abstract class FeedInfo {
    @SerializedName("feedType")
    private int mFeedType;

    @SerializedName("timeLine")
    private long mTimeLine;

    private boolean isDayOfFirst;

    private boolean isDayOfLast;

    public int getFeedType() {
        return mFeedType;
    }

    public void setFeedType(int mFeedType) {
        this.mFeedType = mFeedType;
    }

    public long getTimeLine() {
        return mTimeLine;
    }

    public void setTimeLine(long mTimeLine) {
        this.mTimeLine = mTimeLine;
    }

    public boolean isDayOfFirst() {
        return isDayOfFirst;
    }

    public void setDayOfFirst(boolean isDayOfFirst) {
        this.isDayOfFirst = isDayOfFirst;
    }

    public boolean isDayOfLast() {
        return isDayOfLast;
    }

    public void setDayOfLast(boolean isDayOfLast) {
        this.isDayOfLast = isDayOfLast;
    }
}
