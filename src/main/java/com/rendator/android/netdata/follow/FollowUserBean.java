/*
 * Holds one user's values as a plain mutable holder, either filled in one call through the
 * nine-argument constructor or left empty and filled through setters. No method checks or
 * transforms input, so each getter returns exactly what was last stored.
 */
package com.rendator.android.netdata.follow;

public class FollowUserBean {
  /**
   * user_follow_count : 用户关注数量
   * user_follower_count : 粉丝数量
   * user_is_foll_followed : 是否关注
   */
  private int is_followed;
  private String userName;
  private String userAvatar;
  private String user_id;
  private int user_follow_count;
  private int user_follower_count;
  private String homecity;
  private int user_topic_count;
  private boolean user_is_foll_followed;
  
  /**
   * Parameters follow field declaration order, and same-typed neighbours can be swapped without
   * any compiler error, such as the two counts or userName and userAvatar.
   */
  public FollowUserBean(int is_followed, String userName, String userAvatar, String user_id, int user_follow_count, int user_follower_count, String homecity, int user_topic_count, boolean user_is_foll_followed) {
    this.is_followed = is_followed;
    this.userName = userName;
    this.userAvatar = userAvatar;
    this.user_id = user_id;
    this.user_follow_count = user_follow_count;
    this.user_follower_count = user_follower_count;
    this.homecity = homecity;
    this.user_topic_count = user_topic_count;
    this.user_is_foll_followed = user_is_foll_followed;
  }
  
  /**
   * Leaves ints at 0, Strings at null and the boolean at false, so a getter called before any
   * setter returns those defaults.
   */
  public FollowUserBean() {
  
  }
  
  public int getIs_followed() {
    return is_followed;
  }
  
  public void setIs_followed(int is_followed) {
    this.is_followed = is_followed;
  }
  
  public String getUserName() {
    return userName;
  }
  
  public void setUserName(String userName) {
    this.userName = userName;
  }
  
  public String getUserAvatar() {
    return userAvatar;
  }
  
  public void setUserAvatar(String userAvatar) {
    this.userAvatar = userAvatar;
  }
  
  public String getUser_id() {
    return user_id;
  }
  
  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }
  
  public int getUser_follow_count() {
    return user_follow_count;
  }
  
  public void setUser_follow_count(int user_follow_count) {
    this.user_follow_count = user_follow_count;
  }
  
  public int getUser_follower_count() {
    return user_follower_count;
  }
  
  public void setUser_follower_count(int user_follower_count) {
    this.user_follower_count = user_follower_count;
  }
  
  public String getHomecity() {
    return homecity;
  }
  
  public void setHomecity(String homecity) {
    this.homecity = homecity;
  }
  
  public int getUser_topic_count() {
    return user_topic_count;
  }
  
  public void setUser_topic_count(int user_topic_count) {
    this.user_topic_count = user_topic_count;
  }
  
  /**
   * Named with is rather than get because the field is a primitive boolean, following the
   * JavaBeans convention.
   */
  public boolean isUser_is_foll_followed() {
    return user_is_foll_followed;
  }
  
  public void setUser_is_foll_followed(boolean user_is_foll_followed) {
    this.user_is_foll_followed = user_is_foll_followed;
  }
}
