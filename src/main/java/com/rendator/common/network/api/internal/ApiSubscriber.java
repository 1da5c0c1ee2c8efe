/*
 * Turns stream signals into ApiCallback calls. onStart shows loading, onNext reports success or
 * failure, and onComplete calls onCompleted and hides loading. onError reports the failure and
 * then runs the completion steps, so loading is hidden on errors too. When the view is a
 * LifecycleOwner, its ON_DESTROY disposes the subscriber, and later signals are then ignored.
 */
package com.rendator.common.network.api.internal;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.rendator.common.base.mvp.IView;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.intergation.listener.LoadingListener;
import com.rendator.common.utils.Preconditions;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * @use 网络请求订阅者
 */

public class ApiSubscriber<T extends ApiResponse> extends ResourceSubscriber<T> implements
    LifecycleObserver {

  protected final ApiCallback<T> callback;
  private final LoadingListener mLoadingListener;
  private final IView mView;


  public ApiSubscriber(@NonNull ApiCallback<T> callback) {
    this(callback, null, null);
  }


  public ApiSubscriber(@NonNull ApiCallback<T> callback, IView view) {
    this(callback, view, null);
  }


  public ApiSubscriber(ApiCallback<T> callback, IView view, LoadingListener loadingListener) {
    Preconditions.checkNotNull(callback, "callback can't be null");
    this.callback = callback;
    mView = view;
    // A view that owns a lifecycle gets this subscriber registered as an observer, which makes
    // onDestroy fire.
    if (mView instanceof LifecycleOwner) {
      ((LifecycleOwner) mView).getLifecycle().addObserver(this);
    }
    // When the callback asks for loading, the default listener is used and the passed listener is
    // ignored.
    if (callback.useLoading()) {
      mLoadingListener = LoadingListener.DEFAULT;
    } else {
      mLoadingListener = loadingListener;
    }
  }


  @Override
  protected void onStart() {
    super.onStart();
    if (!isDisposed()) {
      doStart();
    }
  }

  @Override
  public void onError(Throwable throwable) {
    if (!isDisposed()) {
      doError(throwable);
    }
  }

  @Override
  public void onComplete() {
    if (!isDisposed()) {
      // Disposing first makes any later signal a no-op, so an error thrown while completing
      // reports once and does not complete again.
      dispose();
      doComplete();
    }
  }

  @Override
  public void onNext(T t) {
    if (!isDisposed()) {
      doNext(t);
    }
  }

  private void doNext(T t) {
    // A response that is present but not successful goes to onFailure with its own error; a null
    // response goes to onFailure with an empty-data error.
    if (t != null) {
      if (t.isSuccess()) {
        doSuccess(t);
      } else {
        doFailure(t.getError());
      }
    } else {
      doFailure(ResponseError.create("数据返回为空"));
    }
  }

  private void doComplete() {
    try {
      callback.onCompleted();
    } catch (Exception e) {
      // The subscriber is already disposed by now, so the onComplete inside doError does nothing
      // and only onFailure runs.
      doError(e);
    }
    if (mLoadingListener != null) {
      try {
        mLoadingListener.hideLoading();
      } catch (Exception e) {
        doError(e);
      }
    }
  }

  private void doError(Throwable throwable) {
    try {
      // An exception thrown by onFailure is only printed, so the onComplete that follows still
      // runs.
      callback.onFailure(ResponseError.create(throwable));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Error paths end the same way as normal completion: dispose, onCompleted, then hide loading.
    onComplete();
  }

  private void doSuccess(T t) {
    try {
      callback.onSuccess(t);
    } catch (Exception e) {
      if (GlobalConfig.get().isDebug()) {
        // In debug builds an exception from onSuccess is rethrown; otherwise it is reported as a
        // failure and the subscriber completes.
        throw e;
      } else {
        doError(e);
      }
    }
  }

  private void doFailure(ResponseError error) {
    try {
      // An exception from onFailure is discarded, and the stream continues.
      callback.onFailure(error);
    } catch (Exception ignore) {
      // Do nothing
    }
  }

  private void doStart() {
    if (mLoadingListener != null) {
      try {
        mLoadingListener.showLoading();
      } catch (Exception e) {
        // If showing loading fails, the error path runs and the subscriber is disposed before any
        // response arrives.
        doError(e);
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void onDestroy(LifecycleOwner owner) {
    // Disposing cancels the request, and removing the observer ensures this subscriber receives no
    // further lifecycle events.
    dispose();
    owner.getLifecycle().removeObserver(this);
  }
}
