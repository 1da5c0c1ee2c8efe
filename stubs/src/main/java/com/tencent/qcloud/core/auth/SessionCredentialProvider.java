// Stand-in for Tencent qcloud-foundation com.tencent.qcloud.core.auth.SessionCredentialProvider: fetches
// temporary credentials from the app's backend by the given request; the JSON answer holds
// credentials {tmpSecretId, tmpSecretKey, sessionToken}, startTime/serverTime and expiredTime, at its
// top level or under "data".
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.http.HttpRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class SessionCredentialProvider extends BasicLifecycleCredentialProvider {
    private final HttpRequest request;

    public SessionCredentialProvider(HttpRequest request) {
        this.request = request;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        try {
            HttpURLConnection connection = (HttpURLConnection) request.url().openConnection();
            // Only the URL and method of the request are used here and its headers and body are
            // not sent, whereas the library sends the whole request through its own HTTP client.
            connection.setRequestMethod(request.method());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            if (json.optJSONObject("data") != null) json = json.getJSONObject("data");
            JSONObject credentials = json.getJSONObject("credentials");
            return new SessionQCloudCredentials(credentials.optString("tmpSecretId"), credentials.optString("tmpSecretKey"),
                    credentials.optString("sessionToken"), json.optLong("startTime", json.optLong("serverTime")), json.optLong("expiredTime"));
        } catch (Exception e) {
            throw new QCloudClientException(e);
        }
    }
}
