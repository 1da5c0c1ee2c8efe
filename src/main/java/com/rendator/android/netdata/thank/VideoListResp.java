/*
 * Wraps a paged list of ThankVideoBean entries, next to the shared ErrorBean and a success flag.
 * The DataBean carries the list, a next_page flag, total, pagenum and login_user_id. Callers read
 * success and err on the outer object and reach the page through getData. getData returns null
 * until setData is called.
 */
package com.rendator.android.netdata.thank;

import com.rendator.android.netdata.ErrorBean;

import java.util.ArrayList;

public class VideoListResp {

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

    public static class DataBean {

        /**
         * next_page defaults to false, so when it is never set it reads the same as an explicit
         * false.
         */
        private boolean next_page;
        private int total;
        private int pagenum;
        /**
         * A single int for the whole page. Nothing here compares it with the entries in list.
         */
        private int login_user_id;
        private ArrayList<ThankVideoBean> list;

        /**
         * Returns the stored ArrayList itself, so edits through it change this bean.
         */
        public ArrayList<ThankVideoBean> getList() {
            return list;
        }

        public int getLogin_user_id() {
            return login_user_id;
        }

        public int getPagenum() {
            return pagenum;
        }

        public int getTotal() {
            return total;
        }

        public boolean isNext_page() {
            return next_page;
        }

        public void setList(ArrayList<ThankVideoBean> list) {
            this.list = list;
        }

        public void setLogin_user_id(int login_user_id) {
            this.login_user_id = login_user_id;
        }

        public void setNext_page(boolean next_page) {
            this.next_page = next_page;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
