/*
 * Builds and caches the two shared OkHttp clients: one passed through ProgressManager for progress
 * tracking, and one for Retrofit with a fixed interceptor chain. Both factories start from
 * createClientBuilder, which sets 20-second connect and read timeouts, adds the given
 * interceptors, and installs a dispatcher over the configured executor when there is one. It then
 * lets the matching GlobalConfig hook adjust the builder. Each client is created on its first
 * access and kept in a static field. clear() drops both fields, so the next access rebuilds them
 * from the current GlobalConfig.
 */
package com.rendator.common.network.okhttp;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.network.okhttp.interceptor.HttpCacheInterceptor;
import com.rendator.common.network.okhttp.interceptor.HttpHeaderInterceptor;
import com.rendator.common.network.okhttp.interceptor.HttpResponseCodeInterceptor;
import com.rendator.common.network.okhttp.log.HttpLogger;
import com.rendator.common.network.retrofit.domain.RetrofitDomainManager;
import com.rendator.common.network.updownloader.progress.ProgressManager;
import com.rendator.common.utils.Utils;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    /**
     * 超時的 時長 秒
     */
    private static final int TIME_OUT_CONNECTION = 20;
    private static final int TIME_OUT_READ = 20;

    /**
     * Null until progressClient() is first called, and again after clear().
     */
    private static OkHttpClient mProgress;
    private static OkHttpClient mRetrofit;

    private HttpClient() {
    }

    /**
     * Builds the client on the first call and then returns that same instance on later calls until
     * clear().
     */
    public static OkHttpClient progressClient() {
        if (mProgress == null) {
            mProgress = new ProgressFactory().build();
        }
        return mProgress;
    }

    public static OkHttpClient retrofit() {
        if (mRetrofit == null) {
            mRetrofit = new RetrofitFactory().build();
        }
        return mRetrofit;
    }

    /**
     * Interceptors are added before the configuration hook runs, so the hook sees the defaults
     * already in place and can append more or replace the timeouts and dispatcher. A null list,
     * executor or configuration is simply skipped.
     */
    private static OkHttpClient.Builder createClientBuilder(Context context, GlobalConfig.OkhttpConfiguration okhttpConfiguration,
                                                            List<Interceptor> interceptors, ExecutorService executorService) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS);

        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        if (executorService != null) {
            // Asynchronous calls then run on the supplied executor instead of the dispatcher's own
            // default pool.
            builder.dispatcher(new Dispatcher(executorService));
        }

        if (okhttpConfiguration != null) {
            okhttpConfiguration.configOkhttp(context, builder);
        }

        return builder;
    }

    /**
     * Only the static references are dropped; clients that callers already hold keep working. The
     * next accessor call builds a new client that reflects the current configuration.
     */
    public static void clear(){
        mProgress = null;
        mRetrofit = null;
    }

    static class ProgressFactory implements Factory {

        @Override
        public OkHttpClient build() {
            OkHttpClient.Builder builder = createClientBuilder(Utils.getApp(),
                    GlobalConfig.get().getOkhttpGlideConfiguration(),getDefaultInterceptors(),
                    GlobalConfig.get().getExecutorService());

            // The builder is handed to ProgressManager before build(), so the returned client is
            // whatever ProgressManager produces from it.
            return ProgressManager.getInstance().with(builder).build();
        }

        @Override
        public List<Interceptor> getDefaultInterceptors() {
            // With no default interceptors, createClientBuilder adds none, and only the Glide
            // configuration hook can add any.
            return null;
        }
    }


    static class RetrofitFactory implements Factory {
        @Override
        public OkHttpClient build() {
            OkHttpClient.Builder builder = createClientBuilder(Utils.getApp(),
                    GlobalConfig.get().getOkhttpRetrofitConfiguration(),getDefaultInterceptors(),
                    GlobalConfig.get().getExecutorService());

            // Debug builds add StethoInterceptor as a network interceptor. Other builds set
            // Proxy.NO_PROXY, so connections go direct and ignore any system proxy.
            if (GlobalConfig.get().isDebug()) {
                builder.addNetworkInterceptor(new StethoInterceptor());
            } else {
                builder.proxy(Proxy.NO_PROXY);
            }

            return builder.build();

        }

        @Override
        public List<Interceptor> getDefaultInterceptors() {
            // Application interceptors see the request in list order: cache, domain rewrite,
            // logging, headers, response code. The logger therefore logs the rewritten URL but not
            // the headers added later. Responses travel back in reverse order, so
            // HttpResponseCodeInterceptor sees them first.
            List<Interceptor> interceptors = new ArrayList<>();

            interceptors.add(new HttpCacheInterceptor());

            interceptors.add(RetrofitDomainManager.get().getDomainInterceptor());

            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            logInterceptor.setLevel(GlobalConfig.get().getLogLevel());
            interceptors.add(logInterceptor);

            // Checked once when the client is built; HttpHeaderInterceptor checks the same
            // configuration again on every request.
            if (GlobalConfig.get().getHttpHeadersConfiguration() != null) {
                interceptors.add(new HttpHeaderInterceptor());
            }
            interceptors.add(new HttpResponseCodeInterceptor());

            return interceptors;
        }
    }



    public interface Factory {
        OkHttpClient build();

        List<Interceptor> getDefaultInterceptors();
    }
}
