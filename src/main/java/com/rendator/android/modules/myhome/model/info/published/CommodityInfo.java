/*
 * Carries the display values of one published item, covering its topic, price, owner and the
 * viewer's like state, as private fields behind matching getter and setter pairs. Each setter
 * stores its argument and each getter returns the stored value as is. The object shares no state
 * with other code and needs no call order beyond setting a field before reading it.
 */
package com.rendator.android.modules.myhome.model.info.published;

/**
 * Plain mutable holder for one published item; every field starts as null, 0 or false until its
 * setter runs, and no setter checks or converts its input.
 */
public class CommodityInfo {

    /**
     * Ids and links are Strings, so two items are matched with equals rather than ==, and the id
     * stays null until setTopicId runs.
     */
    private String topicId;
    private String topicUrl;
    private String topicPic;
    private String topicTitle;
    /**
     * The numeric status and statusName are stored separately, so changing one never updates the
     * other.
     */
    private int topicStatus;
    private String statusName;
    /**
     * Being an int, the like count reads 0 both when it was never set and when it was set to 0.
     * Nothing ties it to likeStatus, so toggling one leaves the other as it was.
     */
    private int topicLikeCount;
    /**
     * priceType and priceTypeName are another such pair that callers must keep in step.
     */
    private int priceType;
    private String priceTypeName;
    private int topicIsLevel;
    /**
     * price is held as an int while lastBidPrice is a String, so comparing the two needs a
     * conversion.
     */
    private int price;
    private String userUrl;
    private String userAvatar;
    private String userName;
    private String homeCity;
    private String likeImage;
    private String userUrlType;
    private String topicUrlType;
    /**
     * The open-type values are held as Strings, so any arithmetic or comparison on them first
     * needs parsing, which can fail on null or non-numeric text.
     */
    private String openTypeMembersPer;
    private String openTypeTime;
    private String lastBidPrice;
    private String topicAbstract;
    private String pageCard;
    private boolean likeStatus; // 是否收藏
    /**
     * brand, likeStatus and isMerchant are independent flags that each default to false, so an
     * item can be marked both a brand and a merchant at the same time.
     */
    private boolean brand;  // 是否是品牌
    /**
     * The accessors below are isMerchant() and setMerchant(), so the bean-style property name is
     * "merchant", not "isMerchant".
     */
    private boolean isMerchant;  // 是否是商家
    private String topicSetting;

    /**
     * These two fields start at 0 and null and are only filled by their setters.
     */
    private int localInsertPosition;    // 本地插入位置
    private String localInsertDataString;    // 本地插入的数据

    private int algType;

    /**
     * Like every getter here, this returns the stored reference directly. Since String is
     * immutable, a caller cannot alter the held value through it.
     */
    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTopicStatus() {
        return topicStatus;
    }

    public void setTopicStatus(int topicStatus) {
        this.topicStatus = topicStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getTopicLikeCount() {
        return topicLikeCount;
    }

    public void setTopicLikeCount(int topicLikeCount) {
        this.topicLikeCount = topicLikeCount;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPriceTypeName() {
        return priceTypeName;
    }

    public void setPriceTypeName(String priceTypeName) {
        this.priceTypeName = priceTypeName;
    }

    public int getTopicIsLevel() {
        return topicIsLevel;
    }

    public void setTopicIsLevel(int topicIsLevel) {
        this.topicIsLevel = topicIsLevel;
    }

    public int getPrice() {
        return price;
    }

    /**
     * An int holds no fraction, so a caller with a fractional amount such as 12.5 has to round or
     * scale it before calling, and the getter gives back only that whole number.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public String getLikeImage() {
        return likeImage;
    }

    public void setLikeImage(String likeImage) {
        this.likeImage = likeImage;
    }

    public String getUserUrlType() {
        return userUrlType;
    }

    public void setUserUrlType(String userUrlType) {
        this.userUrlType = userUrlType;
    }

    public String getTopicUrlType() {
        return topicUrlType;
    }

    public void setTopicUrlType(String topicUrlType) {
        this.topicUrlType = topicUrlType;
    }

    public String getOpenTypeMembersPer() {
        return openTypeMembersPer;
    }

    public void setOpenTypeMembersPer(String openTypeMembersPer) {
        this.openTypeMembersPer = openTypeMembersPer;
    }

    public String getOpenTypeTime() {
        return openTypeTime;
    }

    public void setOpenTypeTime(String openTypeTime) {
        this.openTypeTime = openTypeTime;
    }

    public String getLastBidPrice() {
        return lastBidPrice;
    }

    public void setLastBidPrice(String lastBidPrice) {
        this.lastBidPrice = lastBidPrice;
    }

    public String getTopicAbstract() {
        return topicAbstract;
    }

    public void setTopicAbstract(String topicAbstract) {
        this.topicAbstract = topicAbstract;
    }

    public String getPageCard() {
        return pageCard;
    }

    public void setPageCard(String pageCard) {
        this.pageCard = pageCard;
    }

    /**
     * Boolean getters use the is prefix, so JavaBeans introspection names these properties
     * likeStatus and brand.
     */
    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isBrand() {
        return brand;
    }

    public void setBrand(boolean brand) {
        this.brand = brand;
    }

    /**
     * Drops the "is" prefix of the field name, matching setMerchant below.
     */
    public boolean isMerchant() {
        return isMerchant;
    }

    /**
     * The parameter is named merchant, so the field needs no this qualifier. If the parameter were
     * renamed to isMerchant, this line would assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setMerchant(boolean merchant) {
        isMerchant = merchant;
    }

    public String getTopicSetting() {
        return topicSetting;
    }

    public void setTopicSetting(String topicSetting) {
        this.topicSetting = topicSetting;
    }

    /**
     * Returns 0 when no position was set, which cannot be told apart from an explicit position of
     * 0.
     */
    public int getLocalInsertPosition() {
        return localInsertPosition;
    }

    public void setLocalInsertPosition(int localInsertPosition) {
        this.localInsertPosition = localInsertPosition;
    }

    public String getLocalInsertDataString() {
        return localInsertDataString;
    }

    /**
     * The String is kept as given, and nothing links it to localInsertPosition, so setting one
     * neither clears nor updates the other.
     */
    public void setLocalInsertDataString(String localInsertDataString) {
        this.localInsertDataString = localInsertDataString;
    }

    public int getAlgType() {
        return algType;
    }

    /**
     * algType starts at the int default of 0 like the other numeric fields, so a freshly built
     * object reports 0 here until this setter runs.
     */
    public void setAlgType(int algType) {
        this.algType = algType;
    }
}
