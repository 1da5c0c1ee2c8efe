/*
 * Holds one tag as plain values: two int ids, a name, three int kind fields, two counts, and
 * String banner and page card values. Each has a getter and setter that store or return the field
 * unchanged.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.sub;

public class TagInfo {

    /**
     * id and hashTagId are separate ints. Counts such as amount and followAmount stay 0 when
     * missing.
     */
    private int id;
    /**
     * name and banner are null when their keys are absent.
     */
    private String name;
    /**
     * type, publishType and parentType are raw ints. Any value sent is kept, and a missing one
     * reads as 0.
     */
    private int type;
    private int publishType;
    private int parentType;
    private int hashTagId;
    private int amount;
    private int followAmount;
    private String banner;
    /**
     * The field is spelled pagecard with a lower-case c, so it binds only to the key "pagecard".
     */
    private String pagecard;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public int getHashTagId() {
        return hashTagId;
    }

    public void setHashTagId(int hashTagId) {
        this.hashTagId = hashTagId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getFollowAmount() {
        return followAmount;
    }

    public void setFollowAmount(int followAmount) {
        this.followAmount = followAmount;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPagecard() {
        return pagecard;
    }

    public void setPagecard(String pagecard) {
        this.pagecard = pagecard;
    }
}
