package com.rendator.support.modules.share.internal.model.info;

import android.graphics.Bitmap;

import com.rendator.support.data.model.info.ShareInfos;
import com.rendator.support.modules.share.ShareAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What one platform shares. platform is the key ShareInfos finds it by ("wechat", "circle", "qq",
 * "qqZone", "weibo", "link", "posester"). The bitmap is never serialized.
 */
public class ShareInfo implements Cloneable {

    private static final String[] LINK_PLATFORMS = {"wechat", "circle", "qq", "qqZone", "weibo", "link"};
    private static final String POSTER_PLATFORM = "posester";

    /**
     * Used when neither the server nor the caller gave share info.
     */
    public static final ShareInfos DEFAULT = new Builder()
            .setTitle("好物互送平台")
            .setDescription("闲置宝贝互送，只用红花积分不用钱。")
            .build();

    private String platform;
    private String title;
    private String description;
    private String linkUrl;
    private String imageUrl;
    private String path;
    private int shareType;
    private transient Bitmap imageBitmap;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The mini program page this share points at.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 3 shares the image to a WeChat chat and 6 to the timeline; 0 shares the link.
     */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    @Override
    public ShareInfo clone() {
        try {
            return (ShareInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * One share for every platform: build() copies it to each link platform, and to the poster
     * when there is an image URL. Gson may fill it from a page's JSON.
     */
    public static class Builder {
        private String title;
        private String description;
        private String linkUrl;
        private String imageUrl;
        private String path;
        private transient Bitmap imageBitmap;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageBitmap(Bitmap imageBitmap) {
            this.imageBitmap = imageBitmap;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public ShareInfos build() {
            List<ShareInfo> infos = new ArrayList<>(LINK_PLATFORMS.length + 1);
            for (String platform : LINK_PLATFORMS) {
                infos.add(create(platform));
            }
            if (imageUrl != null && !imageUrl.isEmpty()) {
                infos.add(create(POSTER_PLATFORM));
            }
            return new ShareInfos(infos);
        }

        /**
         * Opens the share screen for the page at path; share info from the server wins over this one.
         */
        public void share(String path, Map<String, String> parameters) {
            ShareAgent.setShareInfo(build());
            ShareAgent.shareByPath(path, parameters);
        }

        public void share(String path) {
            share(path, null);
        }

        private ShareInfo create(String platform) {
            ShareInfo info = new ShareInfo();
            info.platform = platform;
            info.title = title;
            info.description = description;
            info.linkUrl = linkUrl;
            info.imageUrl = imageUrl;
            info.path = path;
            info.imageBitmap = imageBitmap;
            return info;
        }
    }
}
