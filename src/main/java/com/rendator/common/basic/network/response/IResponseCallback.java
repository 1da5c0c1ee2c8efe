/*
 * Failure and progress callbacks shared by the response callback types.
 */
package com.rendator.common.basic.network.response;

public interface IResponseCallback {

    void onFailure(int code, String cause);

    void onProgress(long currentBytes, long totalBytes);
}
