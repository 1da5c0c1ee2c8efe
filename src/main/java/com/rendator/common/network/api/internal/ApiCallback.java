package com.rendator.common.network.api.internal;

import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.utils.Utils;

/**
 * Result of an api call, delivered by {@link ApiSubscriber} on the main thread.
 */
public interface ApiCallback<T> {

    void onSuccess(T t);

    /**
     * Unless overridden, the error goes to the global error handler.
     */
    default void onFailure(ResponseError error) {
        GlobalConfig.get().getApiResponseErrorListener().handleError(Utils.getApp(), error);
    }

    /**
     * Called last, after success or failure.
     */
    default void onCompleted() {
    }

    /**
     * True to show the default loading dialog while the call runs.
     */
    default boolean useLoading() {
        return false;
    }
}
