/*
 * Plain data holder for one top-level comment: author details, id, time, text, like count, whether
 * the current user liked it, and its replies as a list of CommentChildBean. The accessors pass
 * values through unchanged, and toString renders every field as one string.
 */
package com.rendator.android.netdata.detail;

import java.util.ArrayList;

public class CommentItemBean {
    private String user_id;
    private String userAvatar;
    private String userName;
    private String user_homecity;
    private int comm_id;
    /**
     * comm_ctime is a String here, unlike the int field of the same name in CommentChildBean.
     */
    private String comm_ctime;
    private String comm_abstract;
    private int comm_like_count;
    private boolean user_liked_status;
    /**
     * Stays null until setChild is called, so readers of getChild must allow for null as well as
     * an empty list.
     */
    private ArrayList<CommentChildBean> child;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getUser_homecity() {
        return user_homecity;
    }

    public void setUser_homecity(String user_homecity) {
        this.user_homecity = user_homecity;
    }

    public int getComm_id() {
        return comm_id;
    }

    public void setComm_id(int comm_id) {
        this.comm_id = comm_id;
    }

    public String getComm_ctime() {
        return comm_ctime;
    }

    public void setComm_ctime(String comm_ctime) {
        this.comm_ctime = comm_ctime;
    }

    public String getComm_abstract() {
        return comm_abstract;
    }

    public void setComm_abstract(String comm_abstract) {
        this.comm_abstract = comm_abstract;
    }

    public int getComm_like_count() {
        return comm_like_count;
    }

    public void setComm_like_count(int comm_like_count) {
        this.comm_like_count = comm_like_count;
    }

    public boolean isUser_liked_status() {
        return user_liked_status;
    }

    public void setUser_liked_status(boolean user_liked_status) {
        this.user_liked_status = user_liked_status;
    }

    public ArrayList<CommentChildBean> getChild() {
        return child;
    }

    /**
     * Stores the caller's list reference, and getChild hands back that same reference, so changes
     * made through either one are shared with this bean.
     */
    public void setChild(ArrayList<CommentChildBean> child) {
        this.child = child;
    }

    @Override
    public String toString() {
        // Null fields print as "null". user_id is printed without quotes, unlike the other
        // strings. child prints through ArrayList.toString, which uses CommentChildBean's
        // inherited Object.toString for each reply.
        return "CommentItemBean{" +
                "user_id=" + user_id +
                ", userAvatar='" + userAvatar + '\'' +
                ", userName='" + userName + '\'' +
                ", user_homecity='" + user_homecity + '\'' +
                ", comm_id=" + comm_id +
                ", comm_ctime='" + comm_ctime + '\'' +
                ", comm_abstract='" + comm_abstract + '\'' +
                ", comm_like_count=" + comm_like_count +
                ", user_liked_status=" + user_liked_status +
                ", child=" + child +
                '}';
    }
}
