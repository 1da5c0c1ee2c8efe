package com.rendator.common.network.okhttp.interceptor;

import com.rendator.common.network.okhttp.HttpHeaders;
import com.rendator.common.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets the request decide how its response is cached: a Cache-Control header of the request is
 * copied onto the response, replacing the server's Pragma and Cache-Control.
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String cacheControl = request.header(HttpHeaders.CACHE_CONTROL);
        if (StringUtils.isEmpty(cacheControl)) {
            return response;
        }
        return response.newBuilder()
                .removeHeader(HttpHeaders.PRAGMA)
                .header(HttpHeaders.CACHE_CONTROL, cacheControl)
                .build();
    }
}
