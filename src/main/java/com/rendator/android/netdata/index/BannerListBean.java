/*
 * Holds a list of BannerBean entries in a Serializable bean; the list is stored and returned by
 * reference and starts as null.
 */
package com.rendator.android.netdata.index;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerListBean implements Serializable{

    ArrayList<BannerBean> list;

    public ArrayList<BannerBean> getList() {
        return list;
    }

    public void setList(ArrayList<BannerBean> list) {
        this.list = list;
    }
}
