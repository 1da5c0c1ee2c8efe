package com.rendator.android.netdata.brand;

import java.util.ArrayList;

/**
 * One page of the brand list; next tells whether another page follows.
 */
public class BrandDataBean {
    private ArrayList<BrandBean> recommends;
    private boolean next;

    public ArrayList<BrandBean> getRecommends() {
        return recommends;
    }

    public boolean getNext() {
        return next;
    }
}
