/*
 * Holds the app-wide network, image-cache and listener settings as a lazily built singleton.
 * GlobalConfig.init stores the ConfigModule list and builds the instance at once. To build it, get
 * creates one Builder, lets each module's applyOptions fill it in list order, then copies the
 * builder's fields into the final object. initApp and lazyInitApp later walk the same stored list
 * to run each module's init or lazyInit. The getters for the executor, the Glide cache type and
 * both listeners supply defaults when no module set them.
 */
package com.rendator.common.intergation.config;

import android.content.Context;
import android.text.TextUtils;

import com.rendator.common.intergation.error.ResponseErrorHandler;
import com.rendator.common.intergation.listener.LoadingListener;
import com.rendator.common.network.okhttp.HttpHeaders;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.Preconditions;
import com.rendator.common.utils.Utils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class GlobalConfig {

    /**
     * Limit returned by the fallback CacheType built in getGlideCacheType; its unit is whatever
     * the reader of getMaxSize expects.
     */
    public final static int DEFAULT_GLIDE_CATCH_SIZE = 150_000_000;
    public static final String DEFAULT_GLIDE_CATCH_DIR = "glide_image_cache";

    /**
     * Api Host
     */
    private String mBaseUrl;
    /**
     * {@link Retrofit} -- 用于请求服务器数据
     */
    private RetrofitConfiguration mRetrofitConfiguration;
    /**
     * {@link OkHttpClient} -- Glide 请求图片
     */
    private OkhttpConfiguration mOkHttpGlideConfiguration;

    /**
     * {@link OkHttpClient} -- 用于请求服务器数据
     */
    private OkhttpConfiguration mOkHttpRetrofitConfiguration;

    /**
     * {@link ExecutorService}
     */
    private ExecutorService mExecutorService;
    /**
     * 请求头配置
     */
    private HttpHeadersConfiguration mHttpHeadersConfiguration;

    /**
     * 日志 拦截器 级别
     */
    private HttpLoggingInterceptor.Level mLogLevel;

    /**
     * glide 缓存对象，大小等
     */
    private CacheType mGlideCache;

    private ResponseErrorHandler mApiResponseErrorListener;

    private LoadingListener mApiLoadingListener;

    /**
     * Once get assigns it, nothing clears it, so later init calls replace the module list but do
     * not rebuild this instance.
     */
    private static GlobalConfig mInstance;
    /**
     * Set by init and iterated by get, initApp and lazyInitApp, so init must run before any of
     * them.
     */
    private static List<ConfigModule> sConfigModules;

    /**
     * All modules share one Builder in list order, so a later module's setter overrides an earlier
     * one: if module A calls baseurl("a") and module B calls baseurl("b"), getBaseUrl returns "b".
     */
    public static GlobalConfig get() {
        if(mInstance == null){
            Builder builder = new Builder();
            for (ConfigModule configModule : sConfigModules) {
                configModule.applyOptions(Utils.getApp(), builder);
            }
            mInstance = new GlobalConfig(builder);
        }
        return mInstance;
    }



    /**
     * Copies every Builder field, so the builder is not referenced after construction.
     */
    private GlobalConfig(Builder builder) {
        mBaseUrl = builder.baseUrl;
        mRetrofitConfiguration = builder.retrofitConfiguration;
        mOkHttpGlideConfiguration = builder.okhttpGlideConfiguration;
        mOkHttpRetrofitConfiguration = builder.okhttpRetrofitConfiguration;
        mExecutorService = builder.executorService;
        mHttpHeadersConfiguration = builder.httpHeadersConfiguration;
        mLogLevel = builder.logLevel;
        mGlideCache = builder.glideCache;
        mApiResponseErrorListener = builder.apiResponseErrorListener;
        mApiLoadingListener = builder.apiLoadingListener;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }


    public RetrofitConfiguration getRetrofitConfiguration() {
        return mRetrofitConfiguration;
    }


    public OkhttpConfiguration getOkhttpGlideConfiguration() {
        return mOkHttpGlideConfiguration;
    }

    public OkhttpConfiguration getOkhttpRetrofitConfiguration() {
        return mOkHttpRetrofitConfiguration;
    }

    public boolean isDebug() {
        return false;
    }

    /**
     * Created on first call when no module supplied one. A core size of 0 with a SynchronousQueue
     * means each task goes straight to an idle thread or a new one, with no queueing. Threads that
     * stay idle for 60 seconds end. Threads are non-daemon and named from "xws_http_thread".
     */
    public ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            mExecutorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    Util.threadFactory("xws_http_thread", false));
        }
        return mExecutorService;
    }

    public HttpLoggingInterceptor.Level getLogLevel() {
        return mLogLevel;
    }

    public ResponseErrorHandler getApiResponseErrorListener() {
        // The DEFAULT handler is returned on each call but not stored, so the field stays null
        // when no module set one; the loading listener getter below works the same way.
        return mApiResponseErrorListener == null ? ResponseErrorHandler.DEFAULT : mApiResponseErrorListener;
    }

    public LoadingListener getApiLoadingListener() {
        return mApiLoadingListener == null? LoadingListener.DEFAULT : mApiLoadingListener;
    }

    /**
     * glide 缓存类
     */
    public CacheType getGlideCacheType() {
        // The fallback is created once and kept in the field, so later calls return the same
        // object with DEFAULT_GLIDE_CATCH_DIR and DEFAULT_GLIDE_CATCH_SIZE.
        if(mGlideCache == null) {
            mGlideCache = new CacheType() {
                @Override
                public String getDir() {
                    return DEFAULT_GLIDE_CATCH_DIR;
                }

                @Override
                public int getMaxSize() {
                    return DEFAULT_GLIDE_CATCH_SIZE;
                }
            };
        }
        return mGlideCache;
    }

    /**
     * 放到header中的变量的配置
     */
    public HttpHeadersConfiguration getHttpHeadersConfiguration() {
        // Returns null when no module set a headers configuration; no default is substituted here.
        return mHttpHeadersConfiguration;
    }

    /**
     * 初始化操作
     */
    public static synchronized void initApp(Context context) {
        // Runs each module's init in list order while holding the class lock, the same lock
        // lazyInitApp takes.
        for (ConfigModule configModule : sConfigModules) {
            configModule.init(context);
        }
    }

    /**
     * 延迟初始化操作
     */
    public static synchronized void lazyInitApp(Context context) {
        for (ConfigModule configModule : sConfigModules) {
            configModule.lazyInit(context);
        }
    }

    /**
     * 初始化配置
     * @param configModules 配置类
     */
    public static void init(List<ConfigModule> configModules) {
        // An empty list fails the precondition before anything is stored. Calling get right after
        // builds the singleton immediately, so every module's applyOptions runs during init rather
        // than on first use.
        Preconditions.checkArgument(!EmptyUtils.isEmpty(configModules), "configuration can't be empty");
        sConfigModules = configModules;
        GlobalConfig.get();
    }

    public interface CacheType {
        String getDir();
        int getMaxSize();
    }

    /**
     * Callbacks a module can supply; each receives a library builder to change in place before the
     * client or Retrofit instance is made elsewhere.
     */
    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface HttpHeadersConfiguration {
        void configHttpHeaders(HttpHeaders.Builder builder);
    }

    public final static class Builder {
        private String baseUrl;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpGlideConfiguration;
        private OkhttpConfiguration okhttpRetrofitConfiguration;
        private ExecutorService executorService;
        private HttpHeadersConfiguration httpHeadersConfiguration;
        private HttpLoggingInterceptor.Level logLevel;
        private CacheType glideCache;
        private ResponseErrorHandler apiResponseErrorListener;
        private LoadingListener apiLoadingListener;

        /**
         * Private, so the only Builder instances come from get, which hands one to each module's
         * applyOptions.
         */
        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            // TextUtils.isEmpty is true for both null and "", so either one throws
            // NullPointerException while options are applied.
            if (TextUtils.isEmpty(baseUrl)) {
                throw new NullPointerException("BaseUrl can not be empty");
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpGlideConfiguration(OkhttpConfiguration okhttpGlideConfiguration) {
            this.okhttpGlideConfiguration = okhttpGlideConfiguration;
            return this;
        }

        public Builder okhttpRetrofitConfiguration(OkhttpConfiguration okhttpRetrofitConfiguration) {
            this.okhttpRetrofitConfiguration = okhttpRetrofitConfiguration;
            return this;
        }

        public Builder executorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        public Builder httpHeadersConfiguration(HttpHeadersConfiguration httpHeadersConfiguration) {
            this.httpHeadersConfiguration = httpHeadersConfiguration;
            return this;
        }

        public Builder logLevel(HttpLoggingInterceptor.Level logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder glideCache(CacheType glideCache) {
            this.glideCache = glideCache;
            return this;
        }

        public Builder apiResponseErrorListener(ResponseErrorHandler apiResponseErrorListener) {
            this.apiResponseErrorListener = apiResponseErrorListener;
            return this;
        }

        public Builder apiLoadingListener(LoadingListener apiLoadingListener) {
            this.apiLoadingListener = apiLoadingListener;
            return this;
        }

        /**
         * Returns a separate GlobalConfig that is not stored as the singleton; get constructs its
         * instance directly instead.
         */
        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }


}
