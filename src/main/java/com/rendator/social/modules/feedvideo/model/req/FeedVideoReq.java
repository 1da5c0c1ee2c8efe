/*
 * Holds the parameters of one feed video request: an id, a topic id, a category string, a hashtag
 * id and a page number, all set by the constructor and each replaceable through its setter. No
 * value is checked, so null strings and any page number, including zero or negative, are kept
 * exactly as given.
 */
package com.rendator.social.modules.feedvideo.model.req;

public class FeedVideoReq {

    private String id;
    private String topicId;

    private String cate;
    private String hashtagId;
    private int pageNum;

    public FeedVideoReq(String id,String topicId, String cate, String hashtagId, int pageNum) {
        this.id = id;
        this.topicId = topicId;
        this.cate = cate;
        this.hashtagId = hashtagId;
        this.pageNum = pageNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getHashtagId() {
        return hashtagId;
    }

    public void setHashtagId(String hashtagId) {
        this.hashtagId = hashtagId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
