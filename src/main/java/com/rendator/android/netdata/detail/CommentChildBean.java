/*
 * Plain data holder for one reply under a comment: its text, time, id, reply target and author.
 * Each field has a getter and setter that pass the value through unchanged.
 */
package com.rendator.android.netdata.detail;

public class CommentChildBean {
    private String comm_abstract;
    /**
     * The time is an int here, whereas CommentItemBean keeps comm_ctime as a String.
     */
    private int comm_ctime;
    private int comm_id;
    /**
     * The reply target is held as an int id in comm_reply_to and separately as the String
     * reply_to_user; nothing keeps the two in step.
     */
    private int comm_reply_to;
    private String user_id;
    private String userName;
    private String reply_to_user;

    public String getComm_abstract() {
        return comm_abstract;
    }

    public void setComm_abstract(String comm_abstract) {
        this.comm_abstract = comm_abstract;
    }

    public int getComm_ctime() {
        return comm_ctime;
    }

    public void setComm_ctime(int comm_ctime) {
        this.comm_ctime = comm_ctime;
    }

    public int getComm_id() {
        return comm_id;
    }

    public void setComm_id(int comm_id) {
        this.comm_id = comm_id;
    }

    public int getComm_reply_to() {
        return comm_reply_to;
    }

    public void setComm_reply_to(int comm_reply_to) {
        this.comm_reply_to = comm_reply_to;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReply_to_user() {
        return reply_to_user;
    }

    public void setReply_to_user(String reply_to_user) {
        this.reply_to_user = reply_to_user;
    }
}
