/*
 * Wraps one page of story video items, next to the shared ErrorBean and a success flag. The
 * DataBean holds an ArrayList of StoryVideoItemBean, a page number and a next-page flag. The list
 * field is typed as ArrayList, so setData accepts only that class rather than any List. Nothing is
 * checked or copied on the way in or out.
 */
package com.rendator.android.netdata.story;

import com.rendator.android.netdata.ErrorBean;

import java.util.ArrayList;

public class StoryIndexResp {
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

        private ArrayList<StoryVideoItemBean> data;
        private int pagenum;
        /**
         * Defaults to false when never set, so an unset value reads the same as an explicit false.
         */
        private boolean nextPage;

        public ArrayList<StoryVideoItemBean> getData() {
            return data;
        }

        public int getPagenum() {
            return pagenum;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setData(ArrayList<StoryVideoItemBean> data) {
            this.data = data;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }
    }
}
