/*
 * Holds one page of available topics inside the shared success and error envelope from
 * RespDataBean. The topic cards in list are TopicBean, and the other four fields describe the page
 * header. Gson matches each field by its plain name.
 */
package com.rendator.android.netdata.available;

import com.rendator.android.netdata.TopicBean;
import com.rendator.android.netdata.basedata.RespDataBean;

import java.util.ArrayList;

/**
 * One page of available topics. banner, bgColor, credit and buyQuota fill the page header.
 */
public class AvailableIndexResp extends RespDataBean {
    /**
     * Gson leaves this null when the data key is missing, for example on a failed call.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null or empty; callers check before adding the items to a list.
         */
        private ArrayList<TopicBean> list;
        private String banner;
        private String bgColor;
        private int credit;
        private int buyQuota;

        public ArrayList<TopicBean> getList() {
            return list;
        }

        public String getBanner() {
            return banner;
        }

        public String getBgColor() {
            return bgColor;
        }

        public int getCredit() {
            return credit;
        }

        public int getBuyQuota() {
            return buyQuota;
        }
    }
}
