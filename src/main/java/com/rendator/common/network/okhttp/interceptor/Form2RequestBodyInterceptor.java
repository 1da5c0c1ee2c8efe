/*
 * Rewrites requests that carry a form body so that the same fields go out as one JSON object with
 * application/json type. The method and headers of the request are kept; only its body is swapped.
 * Requests with any other body, or none, pass through untouched.
 */
package com.rendator.common.network.okhttp.interceptor;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends form bodies as JSON: each field of a FormBody becomes a string member of one JSON object.
 */
public class Form2RequestBodyInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request without a body also fails this instanceof check and goes on as it is.
        if (!(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody form = (FormBody) request.body();
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < form.size(); i++) {
                // JSONObject.put replaces an existing name, so for a repeated field the last value
                // wins: a=1&a=2 becomes {"a":"2"}.
                json.put(form.name(i), form.value(i));
            }
        } catch (org.json.JSONException e) {
            // Wrapped because intercept may only throw IOException.
            throw new IOException(e);
        }
        RequestBody body = RequestBody.create(JSON, json.toString());
        // The method is kept, so a POST stays a POST; only the body and its content type change.
        return chain.proceed(request.newBuilder().method(request.method(), body).build());
    }
}
