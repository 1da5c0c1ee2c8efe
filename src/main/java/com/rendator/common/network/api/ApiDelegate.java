/*
 * Wraps a response stream so that the request runs on the IO scheduler. A RetryWithDelay decides
 * whether failed requests are subscribed again, and results are delivered on the Android main
 * thread. call additionally subscribes an ApiSubscriber and returns it as the Disposable.
 */
package com.rendator.common.network.api;

import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.network.api.internal.RetryWithDelay;
import com.rendator.common.utils.Preconditions;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * @use 网络请求代理{@link ApiDelegate}
 * <p>1.割接网络请求代理;</p>
 * <p>2.配置网络请求过程中线程调度策略等</p>
 */
class ApiDelegate {
  private ApiDelegate() {
  }

  public static <T extends ApiResponse> Disposable call(Flowable<T> api,
      RetryWithDelay retryWithDelay,
      ApiSubscriber<T> subscriber) {
    // Checked before the stream is built, so a null subscriber fails without starting a request.
    Preconditions.checkNotNull(subscriber, "subscriber can't be null");
    return observer(api, retryWithDelay).subscribeWith(subscriber);
  }


  public static <T extends ApiResponse> Flowable<T> observer(Flowable<T> api,
      RetryWithDelay retryWithDelay) {
    Preconditions.checkNotNull(api, "api can't be null");
    // A null policy becomes a default RetryWithDelay, which lets every error through without
    // retrying.
    return api.compose(newTransformer(retryWithDelay == null ? new RetryWithDelay()
        : retryWithDelay));
  }

  private static <T extends ApiResponse> FlowableTransformer<T, T> newTransformer(
      final RetryWithDelay retryWithDelay) {

    return new FlowableTransformer<T, T>() {
      @Override
      public Flowable<T> apply(Flowable<T> upstream) {
        // subscribeOn puts the subscription, and so the request, on the IO scheduler; observeOn
        // moves only downstream delivery to the main thread.
        return upstream.subscribeOn(Schedulers.io())
            .flatMap(new Function<T, Flowable<T>>() {
              @Override
              public Flowable<T> apply(final T response) {
                // Passes each response on unchanged.
                return Flowable.just(response);
              }
            }).retryWhen(retryWithDelay)
            .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }
}
