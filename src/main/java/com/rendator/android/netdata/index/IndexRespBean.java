/*
 * Wraps the index response in a Serializable bean holding an IndexRespDataBean payload, an
 * ErrorBean and a success flag.
 */
package com.rendator.android.netdata.index;

import com.rendator.android.netdata.ErrorBean;

import java.io.Serializable;

public class IndexRespBean implements Serializable {

    /**
     * The fields are public as well as wrapped by accessors, so direct writes and setter calls
     * change the same state.
     */
    public IndexRespDataBean data;
    public ErrorBean err;
    public boolean success;

    public IndexRespDataBean getData() {
        return data;
    }

    public void setData(IndexRespDataBean data) {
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


}
