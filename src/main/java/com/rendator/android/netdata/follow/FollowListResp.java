/*
 * Holds one page of a follow list inside the RespDataBean envelope. Both arrays hold
 * FollowUserBean, so one adapter can show either kind of page.
 */
package com.rendator.android.netdata.follow;

import com.rendator.android.netdata.basedata.RespDataBean;

import java.util.ArrayList;

/**
 * One page of a follow list: followers come in data, followed users in list.
 */
public class FollowListResp extends RespDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Filled only on follower pages; read the array that matches the request, because the
         * other one may be null.
         */
        private ArrayList<FollowUserBean> data;
        private ArrayList<FollowUserBean> list;
        /**
         * false when this is the last page, or when the key is absent.
         */
        private boolean nextPage;

        public ArrayList<FollowUserBean> getData() {
            return data;
        }

        public ArrayList<FollowUserBean> getList() {
            return list;
        }

        public boolean isNextPage() {
            return nextPage;
        }
    }
}
