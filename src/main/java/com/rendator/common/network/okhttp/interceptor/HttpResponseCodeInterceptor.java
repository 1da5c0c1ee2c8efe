package com.rendator.common.network.okhttp.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs every answer whose HTTP status is not 2xx with its url; the answer goes on unchanged.
 */
public class HttpResponseCodeInterceptor implements Interceptor {

    private static final String TAG = "HttpResponseCode";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            Log.w(TAG, response.code() + " " + response.message() + " <- " + chain.request().url());
        }
        return response;
    }
}
