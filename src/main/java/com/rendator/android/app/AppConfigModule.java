/*
 * Supplies network settings and startup hooks to the common framework through ConfigModule.
 * applyOptions fills the GlobalConfig builder with a base URL, a body-level log level, a callback
 * that sets request headers, Retrofit converter and call adapter factories, OkHttp interceptors
 * and an error listener. injectAppLifecycle adds AppEventSubscriber, while init and lazyInit pass
 * the context on to AppInitializer. The static getBaseUrl picks one of the URL constants from a
 * stored index.
 */
package com.rendator.android.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.rendator.android.app.interceptor.ApiNeedLoginInterceptor;
import com.rendator.android.network.ShareGsonConverterFactory;
import com.rendator.common.base.lifecycle.AppLifecycles;
import com.rendator.common.basic.util.Utils;
import com.rendator.common.intergation.config.ConfigModule;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.network.okhttp.HttpHeaders;
import com.rendator.common.network.okhttp.interceptor.Form2RequestBodyInterceptor;
import com.rendator.common.utils.NetworkUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.xutils.NetManager;
import com.rendator.common.utils.xutils.XSPUtils;
import com.rendator.support.constants.BaseApiConstant;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.shumei.ShuMeiAgent;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * ConfigModule 的实现类, 给框架提供网络相关的配置参数
 */

public class AppConfigModule implements ConfigModule {

    private static final String BASE_URL_DEV = "https://dev-api.market-app.example";
    private static final String BASE_URL_STAG = "https://stag-api.market-app.example";
    private static final String BASE_URL_QA = "https://qa-api.market-app.example";
    /**
     * Unlike the other three URLs, the production host is passed through BaseApiConstant.host
     * before it is stored.
     */
    private static final String BASE_URL_PROD = BaseApiConstant.host("https://api.market-app.example");

    /**
     * Shared by all instances of this class and never reset, so it keeps counting across every
     * applyOptions call in the process.
     */
    static int applyOptionsCount;

    /**
     * Reads the saved index under key base_url_type, and 0 is used when nothing is saved. 0 gives
     * production, 1 stag and 2 QA; any other value, for example a stored 5, falls to the default
     * and also returns production.
     */
    public static String getBaseUrl() {
        int currentIndex = XSPUtils.getInt("base_url_type", 0);
        switch (currentIndex) {
            case 0:
                return BASE_URL_PROD;
            case 1:
                return BASE_URL_STAG;
            case 2:
                return BASE_URL_QA;
            default:
                return BASE_URL_PROD;
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfig.Builder builder) {
        // The count is logged before it is incremented, so the first call logs 0 and the second
        // logs 1.
        Log.e("GlobalConfig", "applyOptions count " + applyOptionsCount);
        applyOptionsCount++;

        // The framework base URL comes from BaseApiConstant's NORMAL host, not from getBaseUrl.
        builder
                .baseurl(BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL))
                .logLevel(HttpLoggingInterceptor.Level.BODY)

                .httpHeadersConfiguration(new GlobalConfig.HttpHeadersConfiguration() {
                    // Every header value is read at the moment this callback runs. That covers the
                    // token, network type and device ids, and X-Nonce gets a fresh random string
                    // of length 32 on each run.
                    @Override
                    public void configHttpHeaders(HttpHeaders.Builder builder) {
                        //这里可以提前给 OkhttpClient 添加一些 Http 请求头
                        builder.addHeader("User-Agent", NetworkUtils.getUserAgent(context))
                                .addHeader("App-ID", "YOUR_WECHAT_APP_ID")
                                .addHeader("Terminal-Type", "android_phone")
                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                .addHeader("X-Force-Object", "0")
                                .addHeader("X-Token", DataCenter.getToken())
                                .addHeader("X-Ver", DataCenter.getAppVersionName())
                                .addHeader("X-Nonce", Utils.getRandomString(32))
                                .addHeader("X-Platform", "android")
                                .addHeader("X-Brand", Utils.getPhoneBrand())
                                .addHeader("X-System", Utils.getOsVersion())
                                .addHeader("X-Model", Utils.getPhoneModel())
                                .addHeader("X-Language", Utils.getPhoneLanguage())
                                .addHeader("X-Network", NetManager.getNetworkType(context))
                                .addHeader("X-App-Market", DataCenter.getChannel())
                                .addHeader("xws-distinct-id", DataCenter.getDeviceId())
                                .addHeader("X-SM-Device-Id", ShuMeiAgent.getDeviceId());

                        // X-Service-Env is sent only in debug builds, and only when a non-empty
                        // value has been saved under that key.
                        if (GlobalConfig.get().isDebug()) {
                            String xServiceEnv = XSPUtils.getString("X-Service-Env", "");
                            if (!StringUtils.isEmpty(xServiceEnv)) {
                                builder.addHeader("X-Service-Env", xServiceEnv);
                            }
                        }
                    }
                })
                .retrofitConfiguration(new GlobalConfig.RetrofitConfiguration() {
                    // Responses are parsed by the project's Gson converter factory, and the
                    // RxJava2 adapter lets service methods return Rx types.
                    @Override
                    public void configRetrofit(Context context, Retrofit.Builder builder) {
                        //这里可以给 Retrofit 添加各种解析器
                        builder.addConverterFactory(ShareGsonConverterFactory.Companion.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    }
                })
                .okhttpRetrofitConfiguration(new GlobalConfig.OkhttpConfiguration() {
                    // OkHttp runs interceptors in the order they are added, so
                    // ApiNeedLoginInterceptor sees each request before
                    // Form2RequestBodyInterceptor.
                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        //这里可以自己自定义配置 Okhttp 的参数
                        builder
                                .addInterceptor(new ApiNeedLoginInterceptor())
                                .addInterceptor(new Form2RequestBodyInterceptor())
                        ;
                    }
                })
                .apiResponseErrorListener(new AppResponseErrorHandler())
        ;
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycle) {
        // Adding the subscriber here lets its attachBaseContext register it on the event bus.
        lifecycle.add(new AppEventSubscriber());
    }

    /**
     * No activity callbacks are added, so the list is left as it was given.
     */
    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycle) {
    }

    /**
     * No fragment callbacks are added, so the list is left as it was given.
     */
    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycle) {
    }

    @Override
    public void init(Context context) {
        AppInitializer.init(context);
    }

    @Override
    public void lazyInit(Context context) {
        AppInitializer.lazyInit(context);
    }
}
