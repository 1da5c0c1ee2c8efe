/*
 * For each request, builds a fresh header set from the GlobalConfig headers configuration and
 * computes X-Authorization as the MD5 of App-ID, X-Token, X-Nonce and the body text joined by
 * colons. It then removes Content-Type and User-Agent from the request and appends every
 * configured header. When no configuration is set, the request passes through unchanged.
 */
package com.rendator.common.network.okhttp.interceptor;

import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.network.okhttp.HttpHeaders;
import com.rendator.common.utils.EncryptUtils;
import com.rendator.common.utils.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 设置头
 */

public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The headers are rebuilt on every call, so values the configuration supplies at that
        // moment, such as token or nonce, are the ones used.
        HttpHeaders httpHeaders = createHttpHeaders();
        if(httpHeaders != null) {
            Request request = chain.request();
            // Example: App-ID "a", X-Token "t", X-Nonce "n" and body "{}" give the MD5 of
            // "a:t:n:{}". A multipart body or no body gives the MD5 of "a:t:n:".
            httpHeaders.addHeader(HttpHeaders.X_AUTHORIZATION, EncryptUtils.encryptMD5ToString(
                    httpHeaders.getHeader(HttpHeaders.APP_ID) + ":" + httpHeaders.getHeader(HttpHeaders.X_TOKEN) + ":" +
                            httpHeaders.getHeader(HttpHeaders.X_NONCE) + ":" + toStringIfNotMultipartBody(request.body())));
            // Only these two headers are removed first. addHeader appends rather than replaces, so
            // any other name present both on the request and in the configuration is sent twice.
            Request.Builder builder = request.newBuilder()
                    .removeHeader(HttpHeaders.CONTENT_TYPE)
                    .removeHeader(HttpHeaders.USER_AGENT);
			for (Map.Entry<String, String> entry : httpHeaders.getHeaders().entrySet()) {
				builder = builder.addHeader(StringUtils.trimNull(entry.getKey()), StringUtils
						.trimNull(entry.getValue()));
			}
            return chain.proceed(builder.build());
        } else {
            return chain.proceed(chain.request());
        }
    }


    /**
     * A null body or a multipart body contributes an empty string. Any other body is written into
     * an in-memory buffer and decoded as UTF-8.
     */
    private String toStringIfNotMultipartBody(RequestBody body) throws IOException {
        String jsonBody = "";
        final boolean isNotMultiPart = (body != null && !(body instanceof MultipartBody));
        if(isNotMultiPart){
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            jsonBody = buffer.readUtf8();
        }
        return jsonBody;
    }

    private HttpHeaders createHttpHeaders() {
        HttpHeaders result = null;
        if (GlobalConfig.get().getHttpHeadersConfiguration() != null) {
            HttpHeaders.Builder builder = HttpHeaders.builder();
            GlobalConfig.get().getHttpHeadersConfiguration().configHttpHeaders(builder);
            result = builder.build();
        }
        return result;
    }
}
