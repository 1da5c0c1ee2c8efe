/*
 * Holds one reward feed item: Gson reads the inherited feedType and timeLine keys plus the
 * "userVo" and "sponsorTopic" objects, which callers then read or replace through plain accessors.
 */
package com.rendator.android.modules.myhome.model.info.dynamic;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.SponsorTopicInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.UserVoInfo;

/**
 * Matches ReciveRewardFeedInfo field for field. "userVo" and "sponsorTopic" are null when the item
 * lacks them.
 */
public class RewardFeedInfo extends FeedInfo {

    /**
     * Gson binds by the annotated key, so renaming the field is harmless but changing the key
     * string stops it filling.
     */
    @SerializedName("userVo")
    private UserVoInfo mUserVoInfo;

    @SerializedName("sponsorTopic")
    private SponsorTopicInfo mSponsorTopicInfo;

    public UserVoInfo getUserVoInfo() {
        return mUserVoInfo;
    }

    public void setUserVoInfo(UserVoInfo mUserVoInfo) {
        this.mUserVoInfo = mUserVoInfo;
    }

    public SponsorTopicInfo getSponsorTopicInfo() {
        return mSponsorTopicInfo;
    }

    /**
     * Stores the given reference as is, null included, with no copy.
     */
    public void setSponsorTopicInfo(SponsorTopicInfo mSponsorTopicInfo) {
        this.mSponsorTopicInfo = mSponsorTopicInfo;
    }
}
