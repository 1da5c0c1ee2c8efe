package com.rendator.android.app;

import android.content.Context;

import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.intergation.error.ResponseErrorHandler;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

/**
 * Server codes 4000..6000 end the session (4000..5000 also ask for a new login, as ThrowableUtil
 * does); every other error is logged and shown.
 */
public class AppResponseErrorHandler implements ResponseErrorHandler {

    @Override
    public void handleError(Context context, ResponseError error) {
        int code = error.getCode();
        if (code >= 4000 && code <= 6000) {
            DataCenter.logout();
            if (code <= 5000) {
                ARouterAgent.build("/support/login").navigation();
            }
        }
        ResponseErrorHandler.DEFAULT.handleError(context, error);
    }
}
