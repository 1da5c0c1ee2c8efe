/*
 * Holds a brand page inside the RespDataBean envelope: the header fields plus one page of
 * TopicBean cards. Each request returns this same structure, and nextPage tells the list whether
 * to ask for more.
 */
package com.rendator.android.netdata.brand;

import com.rendator.android.netdata.TopicBean;
import com.rendator.android.netdata.basedata.RespDataBean;

import java.util.ArrayList;

/**
 * A brand's header (place, banner, logo, follow state) and one page of its topics.
 */
public class BrandDetailResp extends RespDataBean {
    /**
     * Null when the body has no data key, so check isSuccess before reading it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String place;
        private String banner;
        private String logo;
        /**
         * The follow state at load time; later taps that change it are not written back here.
         */
        private boolean following;
        /**
         * false marks the last page; a missing key also reads as false.
         */
        private boolean nextPage;
        private ArrayList<TopicBean> list;

        public String getPlace() {
            return place;
        }

        public String getBanner() {
            return banner;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isFollowing() {
            return following;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public ArrayList<TopicBean> getList() {
            return list;
        }
    }
}
