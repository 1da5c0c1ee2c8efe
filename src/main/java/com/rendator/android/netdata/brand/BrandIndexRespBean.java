/*
 * Wraps a brand index response in a Serializable holder of a BrandDataBean payload, an ErrorBean
 * and a success flag.
 */
package com.rendator.android.netdata.brand;

import com.rendator.android.netdata.ErrorBean;

import java.io.Serializable;

public class BrandIndexRespBean implements Serializable {

    BrandDataBean data;
    ErrorBean err;
    /**
     * This is a Boolean wrapper, so it can be null, and unboxing a null result of getSuccess into
     * a boolean throws NullPointerException.
     */
    Boolean success;

    public BrandDataBean getData() {
        return data;
    }

    public void setData(BrandDataBean data) {
        this.data = data;
    }

    public ErrorBean getErr() {
        return err;
    }

    public void setErr(ErrorBean err) {
        this.err = err;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
