/*
 * Carries fourteen independent int totals, each with a plain getter and setter and only Java's
 * implicit no-argument constructor. No method links or derives one total from another, so keeping
 * related totals consistent is left to whoever fills the object.
 */
package com.rendator.android.netdata.mine;

public class MineDataBean {
  /**
   * Every field is a primitive int, so a new instance reports 0 for each total, and a caller
   * cannot tell an unset value from a real zero.
   */
  private int shares;
  private int bids;
  /**
   * Held as an int with no bounds check, so any level is accepted, including a negative one.
   */
  private int user_level;
  /**
   * An int cannot hold more than 2147483647, so arithmetic on a total that goes past this limit
   * before a setter is called wraps to a negative number.
   */
  private int coupon_freight_total;
  private int taker_videos;
  private int user_follow_count;
  private int flowers;
  private int giver_videos;
  private int my_fav_shares_total;
  /**
   * Stored separately from taker_videos and giver_videos, and no code here computes it from them,
   * so a caller that needs their sum must add them itself.
   */
  private int videos;
  private int giver_order_count;
  private int my_fav_videos_total;
  private int user_follower_count;
  private int taker_order_count;
  
  public int getShares() {
    return shares;
  }
  
  /**
   * Like every setter here, this stores the value as given, so a negative total is kept unchanged.
   */
  public void setShares(int shares) {
    this.shares = shares;
  }
  
  public int getBids() {
    return bids;
  }
  
  public void setBids(int bids) {
    this.bids = bids;
  }
  
  public int getUser_level() {
    return user_level;
  }
  
  public void setUser_level(int user_level) {
    this.user_level = user_level;
  }
  
  public int getCoupon_freight_total() {
    return coupon_freight_total;
  }
  
  public void setCoupon_freight_total(int coupon_freight_total) {
    this.coupon_freight_total = coupon_freight_total;
  }
  
  public int getTaker_videos() {
    return taker_videos;
  }
  
  public void setTaker_videos(int taker_videos) {
    this.taker_videos = taker_videos;
  }
  
  public int getUser_follow_count() {
    return user_follow_count;
  }
  
  public void setUser_follow_count(int user_follow_count) {
    this.user_follow_count = user_follow_count;
  }
  
  public int getFlowers() {
    return flowers;
  }
  
  public void setFlowers(int flowers) {
    this.flowers = flowers;
  }
  
  public int getGiver_videos() {
    return giver_videos;
  }
  
  public void setGiver_videos(int giver_videos) {
    this.giver_videos = giver_videos;
  }
  
  public int getMy_fav_shares_total() {
    return my_fav_shares_total;
  }
  
  public void setMy_fav_shares_total(int my_fav_shares_total) {
    this.my_fav_shares_total = my_fav_shares_total;
  }
  
  public int getVideos() {
    return videos;
  }
  
  public void setVideos(int videos) {
    this.videos = videos;
  }
  
  public int getGiver_order_count() {
    return giver_order_count;
  }
  
  public void setGiver_order_count(int giver_order_count) {
    this.giver_order_count = giver_order_count;
  }
  
  public int getMy_fav_videos_total() {
    return my_fav_videos_total;
  }
  
  public void setMy_fav_videos_total(int my_fav_videos_total) {
    this.my_fav_videos_total = my_fav_videos_total;
  }
  
  public int getUser_follower_count() {
    return user_follower_count;
  }
  
  public void setUser_follower_count(int user_follower_count) {
    this.user_follower_count = user_follower_count;
  }
  
  public int getTaker_order_count() {
    return taker_order_count;
  }
  
  public void setTaker_order_count(int taker_order_count) {
    this.taker_order_count = taker_order_count;
  }
}
