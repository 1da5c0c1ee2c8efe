/*
 * Immutable event carrying the id of a chosen coupon.
 */
package com.rendator.android.event;

public class SelectCouponEvent {
    private int mCouponId;

    public SelectCouponEvent(int couponId) {
        mCouponId = couponId;
    }

    public int getCouponId() {
        return mCouponId;
    }
}
