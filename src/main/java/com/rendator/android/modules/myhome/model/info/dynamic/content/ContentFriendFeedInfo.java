/*
 * Gson-mapped holder for a list of followed friends: the JSON "count" number and "list" array bind
 * to these two fields. The getters and setters do no checks. Nothing keeps count equal to the list
 * size.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.content;

import com.google.gson.annotations.SerializedName;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.FollowFriendInfo;

import java.util.List;

/**
 * 最新关注列表
 */
public class ContentFriendFeedInfo {

    @SerializedName("count")
    private int count;
    /**
     * Bound from the JSON key "list", not "friends". If that key is absent the field stays null,
     * so callers must check before iterating.
     */
    @SerializedName("list")
    private List<FollowFriendInfo> friends;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FollowFriendInfo> getFriends() {
        return friends;
    }

    public void setFriends(List<FollowFriendInfo> friends) {
        this.friends = friends;
    }
}
