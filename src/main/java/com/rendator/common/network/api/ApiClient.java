/*
 * Gives callers one static entry point for network calls. It hands them to ApiDelegate with a
 * default RetryWithDelay, which makes no retries, or with a caller-supplied one. It also looks up
 * Retrofit service interfaces and clears the network layers' held state.
 */
package com.rendator.common.network.api;

import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.network.api.internal.RetryWithDelay;
import com.rendator.common.network.okhttp.HttpClient;
import com.rendator.common.network.retrofit.RetrofitManager;
import com.rendator.common.network.retrofit.domain.RetrofitDomainManager;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * Api 网络请求客户端类
 */

public class ApiClient {

  /**
   * The returned Disposable is the subscriber itself and can cancel the request.
   */
  public static <T extends ApiResponse> Disposable call(Flowable<T> api,
      ApiSubscriber<T> subscriber) {
    return call(api, new RetryWithDelay(), subscriber);
  }


  public static <T extends ApiResponse> Disposable call(Flowable<T> api,
      RetryWithDelay retryWithDelay,
      ApiSubscriber<T> subscriber) {
    return ApiDelegate.call(api, retryWithDelay, subscriber);
  }


  /**
   * Returns the threaded, retrying stream without subscribing, leaving subscription to the caller.
   */
  public static <T extends ApiResponse> Flowable<T> observer(Flowable<T> api) {
    return observer(api, new RetryWithDelay());
  }


  public static <T extends ApiResponse> Flowable<T> observer(Flowable<T> api,
      RetryWithDelay retryWithDelay) {

    return ApiDelegate.observer(api, retryWithDelay);
  }


  public static <T> T getService(Class<T> service) {
    return RetrofitManager.get().getService(service);
  }


  /**
   * Clears RetrofitManager, RetrofitDomainManager and HttpClient, in that order.
   */
  public static void clearAll() {
    RetrofitManager.get().clearAll();
    RetrofitDomainManager.get().clearAll();
    HttpClient.clear();
  }

}
