/*
 * Holds one brand-list card as Gson reads it, matching JSON keys to the field names as they are
 * spelled. Only the like count and the like state have setters, so a tap can update the card in
 * place without a new request.
 */
package com.rendator.android.netdata.brand;

import com.rendator.android.netdata.theme.OptInfo;

/**
 * One topic card of the brand list. likeStatus and topicLikeCount change when the user taps like.
 */
public class BrandBean {
    private String topicId;
    private String topicTitle;
    private String topicPic;
    private String topicUrl;
    private String pageCard;
    private String merchantLogo;
    private String userName;
    private int price;
    private int topicLikeCount;
    private boolean likeStatus;
    /**
     * The misspelling is kept because Gson matches the key by field name; renaming the field stops
     * it from being filled.
     */
    private boolean isMerchangt;
    private OptInfo optInfo;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getPageCard() {
        return pageCard;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getUserName() {
        return userName;
    }

    public int getPrice() {
        return price;
    }

    public int getTopicLikeCount() {
        return topicLikeCount;
    }

    /**
     * Sets the shown count directly; the caller works out the new value, for example 5 becomes 6
     * on a like.
     */
    public void setTopicLikeCount(int topicLikeCount) {
        this.topicLikeCount = topicLikeCount;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    /**
     * Keep this in step with setTopicLikeCount, since both describe one tap.
     */
    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isMerchangt() {
        return isMerchangt;
    }

    public OptInfo getOptInfo() {
        return optInfo;
    }
}
