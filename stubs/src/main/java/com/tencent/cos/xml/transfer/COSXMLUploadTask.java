// Stand-in for Tencent COS Android SDK 5.x com.tencent.cos.xml.transfer.COSXMLUploadTask: uploads the file
// by one HTTP PUT to the backend stand-in at System.getProperty("api.host") + "/cos/<bucket>/<cosPath>",
// sending the session token of the service's credentials as x-cos-security-token. Progress and the
// result go to the listeners on the upload's thread; a result that comes before a result listener is
// set waits for it. Without api.host the upload fails with a CosXmlClientException.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final String srcPath;
    private final CosXmlRequest request;
    private CosXmlResultListener resultListener;
    private CosXmlProgressListener progressListener;
    private Runnable pendingResult;
    private volatile boolean cancelled;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, cosPath.startsWith("/") ? cosPath.substring(1) : cosPath);
    }

    void start() {
        new Thread(this::upload, "cos-upload").start();
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (listener != null && pendingResult != null) {
            pendingResult.run();
            pendingResult = null;
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    private void upload() {
        String host = System.getProperty("api.host");
        if (host == null || host.isEmpty()) {
            fail(new CosXmlClientException("api.host is not set"), null);
            return;
        }
        String url = host.replaceAll("/+$", "") + "/cos/" + request.getBucket() + "/" + request.getCosPath();
        HttpURLConnection connection = null;
        try {
            QCloudCredentials credentials = service.getCredentialProvider().getCredentials();
            File file = new File(srcPath);
            long total = file.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Only the token is sent, with no Authorization signature; the real SDK signs each
            // request with the credentials' secret key.
            if (credentials instanceof SessionQCloudCredentials && ((SessionQCloudCredentials) credentials).getToken() != null)
                connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) return;
                    out.write(buffer, 0, n);
                    sent += n;
                    CosXmlProgressListener progress = progressListener;
                    if (progress != null) progress.onProgress(sent, total);
                }
            }
            int code = connection.getResponseCode();
            if (cancelled) return;
            // Only the status and reason phrase reach the exception; the SDK's service exception
            // also carries the error code and request id from COS's XML error body.
            if (code / 100 != 2) {
                fail(null, new CosXmlServiceException(code, connection.getResponseMessage()));
                return;
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = code;
            result.accessUrl = url.replaceFirst("^[a-zA-Z]+://", "");
            deliver(() -> resultListener.onSuccess(request, result));
        } catch (Exception e) {
            if (!cancelled) fail(e instanceof CosXmlClientException ? (CosXmlClientException) e : new CosXmlClientException(e), null);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void fail(CosXmlClientException clientException, CosXmlServiceException serviceException) {
        deliver(() -> resultListener.onFail(request, clientException, serviceException));
    }

    private synchronized void deliver(Runnable result) {
        if (cancelled) return;
        if (resultListener != null) result.run();
        else pendingResult = result;
    }
}
