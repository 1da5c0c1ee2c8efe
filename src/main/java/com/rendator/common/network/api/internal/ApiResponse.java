package com.rendator.common.network.api.internal;

import com.rendator.common.intergation.error.ResponseError;

/**
 * Envelope of every api answer: {"success": true, "data": …} or {"success": false, "err": {"ec": code, "em": message}}.
 */
public class ApiResponse<T> {

    private boolean success;
    private Err err;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    /**
     * The server's error of a failed answer; a failure without one reads "请求失败".
     */
    public ResponseError getError() {
        return err == null ? ResponseError.create("请求失败") : ResponseError.create(err.ec, err.em);
    }

    static class Err {
        int ec;
        String em;
    }
}
