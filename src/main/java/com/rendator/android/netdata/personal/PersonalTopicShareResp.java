/*
 * Holds one page of a user's shared topics. The list sits two levels deep, in data and then data
 * again, as TopicBean cards.
 */
package com.rendator.android.netdata.personal;

import com.rendator.android.netdata.TopicBean;
import com.rendator.android.netdata.basedata.RespDataBean;

import java.util.ArrayList;

/**
 * One page of the topics a user has shared.
 */
public class PersonalTopicShareResp extends RespDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Same key as the outer field; the inner one holds the array.
         */
        private ArrayList<TopicBean> data;

        public ArrayList<TopicBean> getData() {
            return data;
        }
    }
}
