package com.rendator.common.intergation.error;

import android.content.Context;

import com.rendator.common.utils.ToastUtils;

/**
 * Handles the errors no caller took care of, e.g. exceptions of lifecycle hooks.
 */
public interface ResponseErrorHandler {

    void handleError(Context context, ResponseError error);

    /**
     * Logs the error and shows its message.
     */
    ResponseErrorHandler DEFAULT = new ResponseErrorHandler() {
        @Override
        public void handleError(Context context, ResponseError error) {
            android.util.Log.e("ResponseError", String.valueOf(error), error.getThrowable());
            ToastUtils.showShort(error.getMessage());
        }
    };
}
