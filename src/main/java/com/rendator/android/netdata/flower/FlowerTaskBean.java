/*
 * Describes one flower task in a mutable holder of nine values, each with a plain getter and
 * setter and no validation; the boolean accessors use the is prefix.
 */
package com.rendator.android.netdata.flower;

public class FlowerTaskBean {

    /**
     * code and status are plain ints whose values this class does not interpret; when unset, both
     * read as 0.
     */
    private int code;
    private String button;
    private boolean nosql;
    /**
     * flower is a String, not a number, so any arithmetic on it requires the caller to parse it
     * first.
     */
    private String flower;
    private int status;
    private String title;
    private boolean subscribeServiceAccount;
    private String url;
    /**
     * Defaults to 0 when never set; the class keeps no other marker for an absent id.
     */
    private int orders_topic_id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public boolean isNosql() {
        return nosql;
    }

    public void setNosql(boolean nosql) {
        this.nosql = nosql;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSubscribeServiceAccount() {
        return subscribeServiceAccount;
    }

    public void setSubscribeServiceAccount(boolean subscribeServiceAccount) {
        this.subscribeServiceAccount = subscribeServiceAccount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrders_topic_id() {
        return orders_topic_id;
    }

    public void setOrders_topic_id(int orders_topic_id) {
        this.orders_topic_id = orders_topic_id;
    }
}
