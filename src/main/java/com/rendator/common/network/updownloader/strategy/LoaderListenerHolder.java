/*
 * Wraps a possibly null loader listener so that its start, failure and success callbacks run later
 * on the main thread through TaskQueue.mainPost. Each callback runs inside a try/catch that passes
 * any exception to the global API response error listener. Failure and success each end with
 * onCompleted, which is skipped if the callback before it throws.
 */
package com.rendator.common.network.updownloader.strategy;

import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.utils.Utils;
import com.rendator.common.utils.task.TaskQueue;

/**
 * Delivers loader callbacks on the main thread and routes listener exceptions
 * to the global API error listener.
 */
public class LoaderListenerHolder<T> {

    /**
     * When null, every handle method returns at once and nothing is posted.
     */
    private LoaderListener<T> mListener;

    public LoaderListenerHolder(LoaderListener listener) {
        mListener = listener;
    }

    public void handleStart() {
        if (mListener == null) {
            return;
        }
        TaskQueue.mainPost(new Runnable() {
            @Override
            public void run() {
                try {
                    mListener.onStart();
                } catch (Exception e) {
                    // The exception is reported here instead of escaping from a Runnable run on
                    // the main thread.
                    GlobalConfig.get().getApiResponseErrorListener().handleError(Utils.getApp(), ResponseError.create(e));
                }
            }
        });
    }

    public void handleFailure(ResponseError error) {
        if (mListener == null) {
            return;
        }
        TaskQueue.mainPost(new Runnable() {
            @Override
            public void run() {
                try {
                    mListener.onFailure(error);
                    mListener.onCompleted();
                } catch (Exception e) {
                    GlobalConfig.get().getApiResponseErrorListener().handleError(Utils.getApp(), ResponseError.create(e));
                }
            }
        });
    }

    public void handleSuccess(T data) {
        if (mListener == null) {
            return;
        }
        // The Runnable captures data, so the listener receives it only after handleSuccess has
        // returned.
        TaskQueue.mainPost(new Runnable() {
            @Override
            public void run() {
                try {
                    mListener.onSuccess(data);
                    mListener.onCompleted();
                } catch (Exception e) {
                    GlobalConfig.get().getApiResponseErrorListener().handleError(Utils.getApp(), ResponseError.create(e));
                }
            }
        });
    }
}
