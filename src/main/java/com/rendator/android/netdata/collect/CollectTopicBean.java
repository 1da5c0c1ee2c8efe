/*
 * Plain data holder for one collected topic: picture, title, abstract, id, like and collect
 * counts, price fields, status and a merchant flag. Each field is reached through a getter and
 * setter pair that stores or returns it as is, with no checks or conversion.
 */
package com.rendator.android.netdata.collect;

public class CollectTopicBean {
    private String topic_pic;
    private String topic_title;
    private String topic_abstract;
    private String topic_id;
    /**
     * Counts start at 0 until set, and the setters accept any int, negatives included.
     */
    private int topic_like_count;
    private int topic_collect_count;
    /**
     * price and pricetype are set independently; nothing in this class ties one to the other.
     */
    private int price;
    private int pricetype;
    private String favimage;
    /**
     * Status is held both as text and as a number, each with its own setter, so keeping them
     * consistent is up to the caller.
     */
    private String topic_status;
    private int topic_status_num;
    /**
     * The accessors are named isMerchant and setMerchant rather than after the field; the flag is
     * false until set.
     */
    private boolean isMerchant;

    public String getTopic_pic() {
        return topic_pic;
    }

    public void setTopic_pic(String topic_pic) {
        this.topic_pic = topic_pic;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getTopic_abstract() {
        return topic_abstract;
    }

    public void setTopic_abstract(String topic_abstract) {
        this.topic_abstract = topic_abstract;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public int getTopic_like_count() {
        return topic_like_count;
    }

    public void setTopic_like_count(int topic_like_count) {
        this.topic_like_count = topic_like_count;
    }

    public int getTopic_collect_count() {
        return topic_collect_count;
    }

    public void setTopic_collect_count(int topic_collect_count) {
        this.topic_collect_count = topic_collect_count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPricetype() {
        return pricetype;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }

    public String getFavimage() {
        return favimage;
    }

    public void setFavimage(String favimage) {
        this.favimage = favimage;
    }

    public String getTopic_status() {
        return topic_status;
    }

    public void setTopic_status(String topic_status) {
        this.topic_status = topic_status;
    }

    public int getTopic_status_num() {
        return topic_status_num;
    }

    public void setTopic_status_num(int topic_status_num) {
        this.topic_status_num = topic_status_num;
    }

    public boolean isMerchant() {
        return isMerchant;
    }

    public void setMerchant(boolean merchant) {
        isMerchant = merchant;
    }
}
