package com.rendator.common.network.updownloader.strategy;

import com.rendator.common.intergation.error.ResponseError;

/**
 * Callbacks of a download, on the main thread: onStart, then onSuccess or onFailure, then
 * onCompleted.
 */
public abstract class LoaderListener<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    public void onFailure(ResponseError error) {
    }

    public void onCompleted() {
    }
}
