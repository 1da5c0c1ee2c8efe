// Stand-in for Tencent COS Android SDK 5.x com.tencent.cos.xml.exception.CosXmlClientException: a failure before the server answered.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
