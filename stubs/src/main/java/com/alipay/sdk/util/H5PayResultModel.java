// Stand-in for Alipay SDK com.alipay.sdk.util.H5PayResultModel: the result of an H5 payment.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
