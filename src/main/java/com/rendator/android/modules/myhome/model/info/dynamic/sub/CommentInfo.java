/*
 * Holds one comment as plain values: an int id, the author's String id and name, a short text
 * abstract, a creation time and a like count. Each has a getter and setter that copy the value
 * without checks.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.sub;

/**
 * 最新评论
 */
public class CommentInfo {

    /**
     * commId is an int while userId is a String, so the two ids are compared differently. A
     * missing commId reads as 0 and a missing userId as null.
     */
    private int commId;
    private String userId;
    private String commAbstract;
    /**
     * Held in an int, so only values up to 2,147,483,647 fit.
     */
    private int commCtime;
    private int commLikeCount;
    private String userName;

    public int getCommId() {
        return commId;
    }

    public void setCommId(int commId) {
        this.commId = commId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommAbstract() {
        return commAbstract;
    }

    public void setCommAbstract(String commAbstract) {
        this.commAbstract = commAbstract;
    }

    public int getCommCtime() {
        return commCtime;
    }

    public void setCommCtime(int commCtime) {
        this.commCtime = commCtime;
    }

    public int getCommLikeCount() {
        return commLikeCount;
    }

    public void setCommLikeCount(int commLikeCount) {
        this.commLikeCount = commLikeCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
