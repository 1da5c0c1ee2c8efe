/*
 * Holds four int values for an index user, each with a plain getter and setter and each reading 0
 * until set.
 */
package com.rendator.android.netdata.index;

public class IndexUserBean {
    /**
     * userId and loginUserId are separate fields; nothing here keeps them equal or compares them.
     */
    private int userId;
    private int buyQuota;
    private int flowers;
    private int loginUserId;

    public int getBuyQuota() {
        return buyQuota;
    }

    public int getFlowers() {
        return flowers;
    }

    public int getLoginUserId() {
        return loginUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBuyQuota(int buyQuota) {
        this.buyQuota = buyQuota;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
