/*
 * Holds a reply with three parts: a DataBean carrying one integer order fee, an ErrBean with an
 * integer code and a text message, and a success flag. Every part is only stored and returned
 * through plain getters and setters, with no checks. Until set, references read as null, numbers
 * as 0 and the flag as false.
 */
package com.rendator.android.netdata.order;

public class RefreshOrderFeeBean {

    private DataBean data;
    private ErrBean err;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ErrBean getErr() {
        return err;
    }

    public void setErr(ErrBean err) {
        this.err = err;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        private int order_fee;

        public int getOrder_fee() {
            return order_fee;
        }

        public void setOrder_fee(int order_fee) {
            this.order_fee = order_fee;
        }
    }

    /**
     * This is its own error type with ec and em, separate from the shared ErrorBean that the other
     * replies import.
     */
    public static class ErrBean {

        private int ec;
        private String em;

        public int getEc() {
            return ec;
        }

        public void setEc(int ec) {
            this.ec = ec;
        }

        public String getEm() {
            return em;
        }

        public void setEm(String em) {
            this.em = em;
        }
    }
}
