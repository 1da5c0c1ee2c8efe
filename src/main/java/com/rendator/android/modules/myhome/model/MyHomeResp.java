/*
 * Holds the bodies Gson reads for the home-page requests: a follow state as a bare int, an empty
 * type for calls whose success is all that matters, and one page of published commodities with a
 * flag for more pages. Each field has only a getter, so deserialization is the only thing that
 * sets it.
 */
package com.rendator.android.modules.myhome.model;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.published.CommodityInfo;

import java.util.List;

/**
 * Response bodies of MyHomeService.
 */
public class MyHomeResp {

    /**
     * The follow state after the request.
     */
    public static class FollowResp {
        @SerializedName("status")
        private int mStatus;

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * Nothing is read from it: success alone counts.
     */
    public static class SetBackgroundResp {
    }

    public static class PublishedCommodityResp {
        @SerializedName("list")
        private List<CommodityInfo> mCommodities;

        @SerializedName("nextPage")
        private boolean mNextPage;

        public List<CommodityInfo> getCommodities() {
            // Gson leaves this null when the list key is absent, so callers check before
            // iterating.
            return mCommodities;
        }

        public boolean isNextPage() {
            return mNextPage;
        }
    }
}
