// Stand-in for Tencent qcloud-foundation com.tencent.qcloud.core.common.QCloudClientException: a failure on the client side.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
