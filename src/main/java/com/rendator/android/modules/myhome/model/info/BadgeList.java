/*
 * Holds the medal panel as Gson reads it: a title, an earned count and a list of badges that each
 * carry only an icon address.
 */
package com.rendator.android.modules.myhome.model.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's medals: the panel title, how many were earned, and the medals themselves.
 */
public class BadgeList {

    @SerializedName("name")
    private String mName;

    /**
     * Read from its own key rather than counted from the badges, so it need not match the size of
     * the badge list.
     */
    @SerializedName("count")
    private int mCount;

    @SerializedName("badges")
    private List<Badge> mBadges;

    public String getName() {
        return mName;
    }

    public int getCount() {
        return mCount;
    }

    public List<Badge> getBadges() {
        return mBadges;
    }

    public static class Badge {
        @SerializedName("icon")
        private String mIcon;

        public String getIcon() {
            return mIcon;
        }
    }
}
