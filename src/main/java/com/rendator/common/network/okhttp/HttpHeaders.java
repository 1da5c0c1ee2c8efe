/*
 * Defines the header names used across the network layer and a mutable name-to-value map of
 * headers assembled through Builder. Static helpers read single-valued headers from an OkHttp
 * Request, and needLogin builds on them. Builder passes its own map to the HttpHeaders it builds,
 * so changes made through either object are visible in the other.
 */
package com.rendator.common.network.okhttp;

import android.support.annotation.NonNull;

import com.rendator.common.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import okhttp3.Request;

public class HttpHeaders {
    /**
     * Marker headers: needLogin reads Need-Login, and RetrofitDomainManager reads Domain-Name and
     * uses Global-Domain-Name as a map key.
     */
    public static final String NEED_LOGIN = "Need-Login";
    public static final String DOMAIN_NAME = "Domain-Name";
    public static final String GLOBAL_DOMAIN_NAME = "Global-Domain-Name";

    public final static String X_APP_MARKET = "X-App-Market";
    public final static String X_AUTHORIZATION = "X-Authorization";
    public final static String X_TOKEN = "X-Token";
    public final static String APP_ID = "App-ID";
    public final static String X_NONCE = "X-Nonce";
    public final static String X_MODEL = "X-Model";
    public final static String X_BRAND = "X-Brand";
    public final static String X_SYSTEM = "X-System";
    public final static String X_VER = "X-Ver";
    public final static String X_PLATFORM = "X-Platform";
    public final static String X_LANGUAGE = "X-Language";
    public final static String X_NETWORK = "X-Network";
    public final static String X_FORCE_OBJECT = "X-Force-Object";

    public final static String X_SERVICE_ENV = "X-Service-Env";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String USER_AGENT = "User-Agent";
    public static final String TERMINAL_TYPE = "Terminal-Type";

    public static final String CACHE_CONTROL = "Cache-Control";
    public final static String PRAGMA = "Pragma";

    public static final String XWS_DISTINCT_ID = "xws-distinct-id";

    /**
     * This is the same map object the Builder filled, and addHeader and clear() change it in
     * place.
     */
    private Map<String, String> mHeaders;

    private HttpHeaders(@Nonnull Map<String, String> headers) {
        mHeaders = headers;
    }

    /**
     * An empty key yields "" and an absent key yields null. Concatenation in HttpHeaderInterceptor
     * turns null into the text "null".
     */
    public String getHeader(@NonNull String key) {
        return !StringUtils.isEmpty(key) ? mHeaders.get(key) : "";
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String key, String value){
        mHeaders.put(key, value);
    }

    public void clear(){
        mHeaders.clear();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns null when the header is absent and throws IllegalArgumentException when it appears
     * more than once. For example, two Domain-Name headers make the domain interceptor fail the
     * call with this exception.
     */
    public static String getHeader(String key, Request request){
        List<String> headers = request.headers(key);
        if(headers == null || headers.size() == 0){
            return null;
        }
        if(headers.size() > 1){
            throw new IllegalArgumentException(String.format("Only one %s in the headers", key));
        }
        return request.header(key);
    }

    /**
     * Any non-empty value counts, so "Need-Login: false" still returns true.
     */
    public static boolean needLogin(Request request){
        return !StringUtils.isEmpty(getHeader(NEED_LOGIN, request));
    }

    public static class Builder {
        private Map<String, String> mHeaders;

        public Builder() {
            mHeaders = new HashMap<>();
        }

        public Builder addHeader(String key, String value) {
            mHeaders.put(key, value);
            return this;
        }

        /**
         * No copy is made; the new HttpHeaders wraps this builder's map.
         */
        public HttpHeaders build() {
            return new HttpHeaders(mHeaders);
        }
    }
}
