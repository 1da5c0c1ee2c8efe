/*
 * Feed item with no content key: Gson fills a UserVoInfo from userVo and a SponsorTopicInfo from
 * sponsorTopic, alongside the feedType and timeLine from FeedInfo. Either object stays null when
 * its key is missing from the JSON.
 */
package com.rendator.android.modules.myhome.model.info.dynamic;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.SponsorTopicInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.UserVoInfo;

public class ReciveRewardFeedInfo extends FeedInfo {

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

    public void setSponsorTopicInfo(SponsorTopicInfo mSponsorTopicInfo) {
        this.mSponsorTopicInfo = mSponsorTopicInfo;
    }
}
