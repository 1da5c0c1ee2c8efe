/*
 * Uploads a local file to cloud object storage in the ap-shanghai region. Each upload call builds
 * a fresh service configuration and a credential provider that fetches session credentials from
 * the cosToken endpoint with GET. It also builds a transfer manager, then starts one upload task
 * whose outcome reaches the given listener. No objects are kept between calls.
 */
package com.rendator.support.thirdparty.tencent;

import android.support.annotation.NonNull;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.rendator.common.utils.DateUtils;
import com.rendator.common.utils.Utils;
import com.rendator.support.constants.BaseApiConstant;
import com.rendator.support.data.DataCenter;

import java.net.MalformedURLException;
import java.net.URL;

public final class QCloudAgent {

    /**
     * The endpoint string is built once, when the class loads, from the normal API base URL.
     */
    private static final String QCLOUD_URL = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "upload/cosToken";

    private static final String APP_ID = "YOUR_QCLOUD_APP_ID";
    private static final String REGION = "ap-shanghai";
    private static final String BUCKET = "static";

    private QCloudAgent() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The MalformedURLException comes from parsing QCLOUD_URL, before any upload is started.
     */
    public static void upload(@NonNull String localFile, CosXmlResultListener resultListener) throws MalformedURLException {

        //创建 CosXmlSimpleService 对象
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(APP_ID, REGION)
                .setDebuggable(true)
                .builder();
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(Utils.getApp(), cosXmlServiceConfig, new SessionCredentialProvider(new HttpRequest.Builder().url(new URL(QCLOUD_URL)).method("GET")
                .build()));

        // Files larger than 100 * 1024 * 1024 = 104857600 bytes are uploaded in parts, and smaller
        // files go in a single request.
        TransferManager transferManager = new TransferManager(cosXmlService,
                new TransferConfig.Builder().setDivisionForUpload(100 * 1024 * 1024L).build());
        // Object key userId_timeMillis, built per upload, e.g. user 42 gives "42_1500000000000".
        String cosPath = String.format("%s_%s", DataCenter.getUserId(), "" + DateUtils.getCurrentTime());
        // A null upload id starts a new upload rather than resuming an earlier one.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(BUCKET, cosPath, localFile, null);

        // Success or failure of the task is reported only through this listener.
        cosxmlUploadTask.setCosXmlResultListener(resultListener);

    }
}
