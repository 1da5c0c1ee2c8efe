/*
 * Callback for JSON object responses: success delivers the status code and parsed object, and
 * progress reports are ignored.
 */
package com.rendator.common.basic.network.response;

import org.json.JSONObject;

/**
 *
 * 请求响应类型为JSON格式
 *
 */

public abstract class JsonResponseCallback implements IResponseCallback {

    public abstract void onSuccess(int statusCode, JSONObject response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
