/*
 * Holds one page of the user's coupons inside the RespDataBean envelope, with the page number and
 * a next-page flag.
 */
package com.rendator.android.netdata.coupon;

import com.rendator.android.netdata.basedata.RespDataBean;

import java.util.ArrayList;

/**
 * One page of the user's coupons.
 */
public class CouponListResp extends RespDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pagenum;
        /**
         * The snake_case name matches the JSON key, since no SerializedName is set.
         */
        private boolean next_page;
        private ArrayList<CouponBean> list;

        public int getPagenum() {
            return pagenum;
        }

        public boolean isNext_page() {
            return next_page;
        }

        public ArrayList<CouponBean> getList() {
            return list;
        }
    }
}
