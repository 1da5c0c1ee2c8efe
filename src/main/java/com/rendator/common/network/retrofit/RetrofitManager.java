/*
 * Hands out Retrofit service interfaces through dynamic proxies from a single shared instance.
 * Each method call on a proxy fetches the real Retrofit service for that interface from a cache,
 * creating it if needed, and then invokes the public method with the same name and parameter types
 * on it. Retrofit itself is built lazily from the GlobalConfig base URL and HttpClient.retrofit().
 * clearAll() drops it and the cache, so the next call rebuilds both.
 */
package com.rendator.common.network.retrofit;

import android.support.annotation.Nullable;

import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.network.okhttp.HttpClient;
import com.rendator.common.utils.Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class RetrofitManager {
    private final static RetrofitManager INSTANCE = new RetrofitManager();
    private Retrofit mRetrofit;
    /**
     * Keyed by the interface's canonical name, with an initial capacity of 50.
     */
    private Map<String, Object> mRetrofitServiceCache = new HashMap<>(50);

    public static RetrofitManager get() {
        return INSTANCE;
    }

    /**
     * A new proxy is returned on each call; only the underlying Retrofit service is cached.
     */
    public synchronized <T> T getService(Class<T> clz){
       return createWrapperService(clz);
    }

    private <T> T createWrapperService(final Class<T> clz) {
        // The service is looked up on every invocation, so a proxy obtained before clearAll()
        // switches to the rebuilt Retrofit on its next call.
        return (T) Proxy.newProxyInstance(clz.getClassLoader(), new Class[]{clz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
                Object target = getRetrofitService(clz);
                method = getRetrofitMethod(target, method);
                // Any exception thrown by the service method reaches the caller wrapped in
                // InvocationTargetException.
                return method.invoke(target, args);
            }
        });
    }

    private synchronized <T> T getRetrofitService(Class<T> clz) {
        Object target = mRetrofitServiceCache.get(clz.getCanonicalName());
        if (target == null) {
            createRetrofitIfNeed();
            target = mRetrofit.create(clz);
            mRetrofitServiceCache.put(clz.getCanonicalName(), target);
        }
        return (T)target;
    }

    private<T> Method  getRetrofitMethod(T target, Method method) throws NoSuchMethodException {
        return target.getClass().getMethod(method.getName(), method.getParameterTypes());
    }

    public synchronized Retrofit getRetrofit() {
        createRetrofitIfNeed();
        return mRetrofit;
    }

    /**
     * The optional configuration hook runs after the base URL and client are set, so it can
     * override them or add further builder settings.
     */
    private synchronized void createRetrofitIfNeed() {
        if (mRetrofit == null) {
            GlobalConfig config = GlobalConfig.get();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(HttpClient.retrofit());
            if (config.getRetrofitConfiguration() != null) {
                config.getRetrofitConfiguration().configRetrofit(Utils.getApp(), builder);
            }
            mRetrofit = builder.build();
        }
    }

    public synchronized void clearAll() {
        mRetrofit = null;
        mRetrofitServiceCache.clear();
    }
}
