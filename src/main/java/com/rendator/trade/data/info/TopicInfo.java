package com.rendator.trade.data.info;

/**
 * A topic as the waterfall shows it. likeStatus is 1 when the user likes it.
 */
public class TopicInfo {
    private String topicId;
    private String topicTitle;
    private String topicPic;
    private int topicStatus;
    private int topicLikeCount;
    private int likeStatus;
    private int priceType;
    private int price;
    private String userName;
    private String userAvatar;
    private String homeCity;
    private int topicUserLevel;
    private String topicSetting;
    private boolean isKOL;
    private boolean isMerchant;
    private boolean isWatched;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public int getTopicStatus() {
        return topicStatus;
    }

    public void setTopicStatus(int topicStatus) {
        this.topicStatus = topicStatus;
    }

    public int getTopicLikeCount() {
        return topicLikeCount;
    }

    public void setTopicLikeCount(int topicLikeCount) {
        this.topicLikeCount = topicLikeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public int getTopicUserLevel() {
        return topicUserLevel;
    }

    public void setTopicUserLevel(int topicUserLevel) {
        this.topicUserLevel = topicUserLevel;
    }

    public String getTopicSetting() {
        return topicSetting;
    }

    public void setTopicSetting(String topicSetting) {
        this.topicSetting = topicSetting;
    }

    public boolean isIsKOL() {
        return isKOL;
    }

    public void setIsKOL(boolean isKOL) {
        this.isKOL = isKOL;
    }

    public boolean isIsMerchant() {
        return isMerchant;
    }

    public void setIsMerchant(boolean isMerchant) {
        this.isMerchant = isMerchant;
    }

    public boolean isIsWatched() {
        return isWatched;
    }

    public void setIsWatched(boolean isWatched) {
        this.isWatched = isWatched;
    }
}
