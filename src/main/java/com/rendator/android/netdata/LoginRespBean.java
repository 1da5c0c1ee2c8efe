/*
 * Wraps a login response in a Serializable holder of a payload, an ErrorBean and a success flag,
 * each exposed by a plain getter and setter.
 */
package com.rendator.android.netdata;

import java.io.Serializable;

public class LoginRespBean implements Serializable {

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
     * Declares no fields, so the only thing that can be observed about data is whether it is null.
     */
    public static class DataBean {

    }
}
