package com.rendator.android.netdata.reducerecord;

import com.rendator.android.netdata.basedata.RespDataBean;
import com.rendator.android.netdata.detail.ReducesBean;

import java.util.ArrayList;

/**
 * One page of the records of friends who cut flowers off a topic.
 */
public class ReduceRecordResp extends RespDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ReducesBean.ReduceBean> list;

        public ArrayList<ReducesBean.ReduceBean> getList() {
            return list;
        }
    }
}
