package com.rendator.support.data.model.info;

import com.google.gson.annotations.SerializedName;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;

import java.util.List;

/**
 * The share info of a page, one entry per platform.
 */
public class ShareInfos {

    @SerializedName("list")
    private List<ShareInfo> data;

    public ShareInfos(List<ShareInfo> data) {
        this.data = data;
    }

    public List<ShareInfo> getData() {
        return data;
    }

    /**
     * The entry for the platform key, or null when the page is not shared there.
     */
    public ShareInfo getShareInfo(String platform) {
        if (data != null) {
            for (ShareInfo info : data) {
                if (info != null && platform.equals(info.getPlatform())) {
                    return info;
                }
            }
        }
        return null;
    }
}
