/*
 * Plain data holder for one coupon: identifiers, type and status, creation and status times,
 * discount settings, availability and several text fields. Every field has a matching getter and
 * setter that passes the value straight through, with no validation, default filling or derived
 * values. Unset ints therefore read 0, the boolean false, the double 0.0 and the strings null.
 */
package com.rendator.android.netdata.coupon;

public class CouponBean {

    /**
     * coupon_id is an int while coupon_user_id and admin_id are Strings, so identifiers do not
     * share one type across this bean.
     */
    private int coupon_id;
    private String coupon_code;
    private int coupon_config_id;
    /**
     * coupon_type and coupon_type_str are separate fields; setting one never updates the other.
     */
    private int coupon_type;
    private String coupon_user_id;
    private int coupon_status;
    /**
     * Both times are plain ints, and nothing here converts them to or from coupon_ctime_str.
     */
    private int coupon_status_atime;
    private int coupon_ctime;
    private int coupon_setting;
    /**
     * effective_days is stored as given; no expiry is computed from it and coupon_ctime here.
     */
    private int effective_days;
    private String admin_id;
    private String remark;
    /**
     * discount_type and discount_value are kept apart; this class never applies a discount and
     * only carries both values.
     */
    private int discount_type;
    /**
     * Held as a double, so a fractional discount is kept as given, subject to binary
     * floating-point rounding.
     */
    private double discount_value;
    private int coupon_usage_type;
    /**
     * available is independent of coupon_status, and neither setter changes the other.
     */
    private boolean available;
    /**
     * Text form of the creation time, stored next to the int coupon_ctime with no link between the
     * two.
     */
    private String coupon_ctime_str;
    private int coupon_id_befor;
    private int flower;
    private String coupon_type_str;
    private String coupon_description;
    /**
     * note, remark and coupon_description are three distinct string fields, each null until set.
     */
    private String note;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public int getCoupon_config_id() {
        return coupon_config_id;
    }

    public void setCoupon_config_id(int coupon_config_id) {
        this.coupon_config_id = coupon_config_id;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_user_id() {
        return coupon_user_id;
    }

    public void setCoupon_user_id(String coupon_user_id) {
        this.coupon_user_id = coupon_user_id;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }

    public int getCoupon_status_atime() {
        return coupon_status_atime;
    }

    public void setCoupon_status_atime(int coupon_status_atime) {
        this.coupon_status_atime = coupon_status_atime;
    }

    public int getCoupon_ctime() {
        return coupon_ctime;
    }

    public void setCoupon_ctime(int coupon_ctime) {
        this.coupon_ctime = coupon_ctime;
    }

    public int getCoupon_setting() {
        return coupon_setting;
    }

    public void setCoupon_setting(int coupon_setting) {
        this.coupon_setting = coupon_setting;
    }

    public int getEffective_days() {
        return effective_days;
    }

    public void setEffective_days(int effective_days) {
        this.effective_days = effective_days;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    public double getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(double discount_value) {
        this.discount_value = discount_value;
    }

    public int getCoupon_usage_type() {
        return coupon_usage_type;
    }

    public void setCoupon_usage_type(int coupon_usage_type) {
        this.coupon_usage_type = coupon_usage_type;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getCoupon_ctime_str() {
        return coupon_ctime_str;
    }

    public void setCoupon_ctime_str(String coupon_ctime_str) {
        this.coupon_ctime_str = coupon_ctime_str;
    }

    public int getCoupon_id_befor() {
        return coupon_id_befor;
    }

    public void setCoupon_id_befor(int coupon_id_befor) {
        this.coupon_id_befor = coupon_id_befor;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public String getCoupon_type_str() {
        return coupon_type_str;
    }

    public void setCoupon_type_str(String coupon_type_str) {
        this.coupon_type_str = coupon_type_str;
    }

    public String getCoupon_description() {
        return coupon_description;
    }

    public void setCoupon_description(String coupon_description) {
        this.coupon_description = coupon_description;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
