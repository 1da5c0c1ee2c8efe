/*
 * Used with retryWhen. Each upstream error is turned into either a timer that resubscribes after a
 * delay or the same error, which ends the stream. Only network, socket-timeout, unknown-host and
 * HTTP errors are retried. The attempt counter lives in the instance, so every error it handles
 * counts toward the limit.
 */
package com.rendator.common.network.api.internal;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * 网络请求异常捕捉,以及捕捉之后操作恢复类型，延迟以及恢复次数
 */

public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Flowable<?>> {
    /**
     * Zero means no retries; the first error is already over the limit.
     */
    private static final int DEFAULT_RETRY_MAX_SIZE = 0;
    private static final int DEFAULT_DELAY_SECOND = 3;
    /**
     * Increased before each check, so the errors numbered 1 to mMaxRetries are the ones that can
     * be retried.
     */
    private int retryCount = 0;
    private int mMaxRetries;
    private long mTryDelaySecond;

    public RetryWithDelay(int maxRetries, long tryDelaySecond) {
        mMaxRetries = maxRetries;
        mTryDelaySecond = tryDelaySecond;
    }

    public RetryWithDelay() {
        this(DEFAULT_RETRY_MAX_SIZE);
    }

    public RetryWithDelay(int maxRetries) {
        this(maxRetries, DEFAULT_DELAY_SECOND);
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> inputObservable) {
        return inputObservable.flatMap(new Function<Throwable, Flowable<?>>() {
            @Override
            public Flowable<?> apply(Throwable throwable) {
                retryCount++;
                // Example: with maxRetries 2 and the default delay, the first two recoverable
                // errors each wait 3 seconds and resubscribe, and the third is passed on. Any
                // other error is passed on at once, though it still counts.
                if (retryCount <= mMaxRetries && isRecoverableThrowable(throwable)) {
                    Log.d("RetryWithDelay",
                            "Observable get error, it will try after " + mTryDelaySecond + " second, retry count " + retryCount);
                    // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                    return Flowable.timer(mTryDelaySecond,
                            TimeUnit.SECONDS);
                }
                // Otherwise, passes the throwable to the next operator
                return Flowable.error(throwable);
            }
        });
    }

    /**
     * Only the following exception is allowed to be retried.
     */
    private boolean isRecoverableThrowable(Throwable e) {

        if (e instanceof UnknownHostException
                        || e instanceof SocketException
                        || e instanceof HttpException
                        || e instanceof SocketTimeoutException) {
            return true;
        }
        return false;
    }
}
