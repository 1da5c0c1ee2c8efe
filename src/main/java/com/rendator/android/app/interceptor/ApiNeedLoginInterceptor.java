package com.rendator.android.app.interceptor;

import com.rendator.common.network.okhttp.HttpHeaders;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests marked with the Need-Login header go out only for a signed-in user; otherwise the
 * login screen opens and the request fails. The marker header itself is not sent.
 */
public class ApiNeedLoginInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!HttpHeaders.needLogin(request)) {
            return chain.proceed(request);
        }
        if (!DataCenter.isLogin()) {
            ARouterAgent.build("/support/login").navigation();
            throw new IOException("请先登录");
        }
        return chain.proceed(request.newBuilder().removeHeader(HttpHeaders.NEED_LOGIN).build());
    }
}
