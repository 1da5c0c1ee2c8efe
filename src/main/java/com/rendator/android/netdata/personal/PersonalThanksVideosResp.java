/*
 * Wraps one page of video items, next to the shared ErrorBean and a success flag. The DataBean
 * holds a total, a page number and a List of VideoItemBean. Values are only stored and handed
 * back. Nothing here checks that the list size agrees with total or pagenum. getData returns the
 * stored list itself, so changes made through it show in the bean.
 */
package com.rendator.android.netdata.personal;

import com.rendator.android.netdata.ErrorBean;
import com.rendator.android.netdata.VideoItemBean;

import java.util.List;

public class PersonalThanksVideosResp {
    private DataBean data;
    private ErrorBean err;
    /**
     * 返回码正确的表示
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public ErrorBean getErr() {
        return err;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErr(ErrorBean err) {
        this.err = err;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {
        /**
         * total and pagenum stay 0 when never set, so a missing value reads the same as a real
         * zero.
         */
        private int total;

        private List<VideoItemBean> data;

        private int pagenum;

        public List<VideoItemBean> getData() {
            return data;
        }

        public int getPagenum() {
            return pagenum;
        }

        public int getTotal() {
            return total;
        }

        public void setData(List<VideoItemBean> data) {
            this.data = data;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
