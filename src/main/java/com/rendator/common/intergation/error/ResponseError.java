/*
 * Immutable description of a failed request, built only through the create factories. A server
 * error keeps its own code, an HTTP failure from Retrofit keeps its status code, and local
 * failures use the negative constants: connection, unknown-host and timeout exceptions become
 * CODE_NETWORK, and anything else becomes CODE_UNKNOWN.
 */
package com.rendator.common.intergation.error;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The error of a request: the server's error code and message, or the local failure.
 */
public class ResponseError {

    /**
     * Both constants are negative, so they cannot clash with HTTP status codes.
     */
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_NETWORK = -2;

    private final int code;
    private final String message;
    private final Throwable throwable;

    private ResponseError(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    public static ResponseError create(int code, String message) {
        return new ResponseError(code, message, null);
    }

    public static ResponseError create(String message) {
        return new ResponseError(CODE_UNKNOWN, message, null);
    }

    /**
     * Network failures read "网络错误"; an HTTP error keeps its status code.
     */
    public static ResponseError create(Throwable throwable) {
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            return new ResponseError(CODE_NETWORK, "网络错误", throwable);
        }
        if (throwable instanceof HttpException) {
            // For example, a 404 response gives code 404 with the exception's message.
            return new ResponseError(((HttpException) throwable).code(), throwable.getMessage(), throwable);
        }
        // A throwable without a message falls back to its toString, and a null throwable gives the
        // text "null" with code -1.
        String message = throwable == null ? null : throwable.getMessage();
        return new ResponseError(CODE_UNKNOWN, message != null ? message : String.valueOf(throwable), throwable);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        // The throwable is left out of this text; callers log it separately.
        return "ResponseError{code=" + code + ", message='" + message + "'}";
    }
}
