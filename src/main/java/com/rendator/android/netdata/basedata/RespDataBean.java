package com.rendator.android.netdata.basedata;

import com.rendator.android.netdata.ErrorBean;

/**
 * Common part of every response: the success flag and, when it is false, the error.
 */
public class RespDataBean {
    private boolean success;
    private ErrorBean err;

    public boolean isSuccess() {
        return success;
    }

    public ErrorBean getErr() {
        return err;
    }
}
