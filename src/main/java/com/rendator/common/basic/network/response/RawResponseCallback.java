/*
 * Callback that receives the response body as a string, ignoring progress reports by default.
 */
package com.rendator.common.basic.network.response;

/**
 *
 * 请求响应类型为原始字符串
 *
 */

public abstract class RawResponseCallback implements IResponseCallback {

    public abstract void onSuccess(int statusCode, String response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
