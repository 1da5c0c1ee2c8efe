/*
 * Carries one coupon id, fixed at construction since it has no setter.
 */
package com.rendator.support.thirdparty.eventbus.event;

public class SelectCouponEvent {
    private int mCouponId;

    public SelectCouponEvent(int couponId) {
        this.mCouponId = couponId;
    }

    public int getCouponId() {
        return mCouponId;
    }
}
