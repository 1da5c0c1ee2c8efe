/*
 * Wraps one page of flower history. The outer object carries the DataBean payload, an ErrorBean
 * and a success flag, and the payload carries a list of FlowerHistoryBean entries along with
 * paging data.
 */
package com.rendator.android.netdata.history;

import com.rendator.android.netdata.ErrorBean;

import java.util.ArrayList;

public class FlowerHistoryResp {

    private DataBean data;
    private ErrorBean err;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ErrorBean getErr() {
        return err;
    }

    public void setErr(ErrorBean err) {
        this.err = err;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Payload fields are set independently: pagenum, nextPage and data are not checked against one
     * another, and data may be null or empty while nextPage is true.
     */
    public static class DataBean {

        /**
         * login_user_id is an int that reads 0 when never set.
         */
        private int login_user_id;
        private boolean nextPage;
        private int pagenum;
        private ArrayList<FlowerHistoryBean> data;

        public ArrayList<FlowerHistoryBean> getData() {
            return data;
        }

        public void setData(ArrayList<FlowerHistoryBean> data) {
            this.data = data;
        }

        public int getLogin_user_id() {
            return login_user_id;
        }

        public void setLogin_user_id(int login_user_id) {
            this.login_user_id = login_user_id;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public int getPagenum() {
            return pagenum;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }

    }
}
