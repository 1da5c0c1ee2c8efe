/*
 * Wraps a flower index response: a DataBean payload, an ErrorBean and a success flag. The payload
 * holds a credit value and FlowerTaskBean entries grouped in nested lists.
 */
package com.rendator.android.netdata.flower;

import com.rendator.android.netdata.ErrorBean;

import java.util.ArrayList;

public class FlowerIndexResp {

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

        private int credit;
        /**
         * The list is two levels deep: each inner list is one group of tasks, so reaching a single
         * task takes two index lookups, and either level may be null or empty.
         */
        private ArrayList<ArrayList<FlowerTaskBean>> data;

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public ArrayList<ArrayList<FlowerTaskBean>> getData() {
            return data;
        }

        public void setData(ArrayList<ArrayList<FlowerTaskBean>> data) {
            this.data = data;
        }


    }
}
