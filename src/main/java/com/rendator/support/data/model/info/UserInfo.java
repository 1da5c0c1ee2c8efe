/*
 * Holds the signed-in user's profile as plain fields. Each getter returns its field as stored and
 * each setter stores its argument with no check or conversion. The class implements Serializable
 * and its fields are all Strings or primitives, so a whole instance can be written out, for
 * example as a Bundle extra.
 */
package com.rendator.support.data.model.info;

import java.io.Serializable;

/**
 * The signed-in user as the login and user-info answers carry it.
 */
public class UserInfo implements Serializable {

    /**
     * The String fields stay null until set, so callers that read userName, avatar, cell, address
     * or homecity should expect null.
     */
    private String userId;
    private String userName;
    private String avatar;
    private String cell;
    private String address;
    private String homecity;
    private long ctime;
    /**
     * The int counters and codes read 0 until set, so an unset level, credit, quota, type or kol
     * cannot be told apart from a real 0.
     */
    private int userLevel;
    private int credit;
    private int buyQuota;
    private int type;
    private int kol;
    /**
     * Both booleans read false until set.
     */
    private boolean isAdmin;
    private boolean readCommentRuleStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHomecity() {
        return homecity;
    }

    public void setHomecity(String homecity) {
        this.homecity = homecity;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getBuyQuota() {
        return buyQuota;
    }

    public void setBuyQuota(int buyQuota) {
        this.buyQuota = buyQuota;
    }

    /**
     * The account type; 1, 2 and 3 may schedule publishing.
     */
    public int getType() {
        // Returned as stored; nothing here limits it to the values named in the comment above.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 1 for a KOL user.
     */
    public int getKol() {
        // Returned as stored; any value other than 1 counts as not KOL for callers that compare
        // with 1.
        return kol;
    }

    public void setKol(int kol) {
        this.kol = kol;
    }

    public boolean isIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isReadCommentRuleStatus() {
        return readCommentRuleStatus;
    }

    public void setReadCommentRuleStatus(boolean readCommentRuleStatus) {
        this.readCommentRuleStatus = readCommentRuleStatus;
    }
}
