/*
 * Builds a MyPresenter by calling its constructor with the view and only then setting mService, so
 * the service is not yet set inside the constructor. get delegates to provideInstance, which
 * fetches one value from each provider per call; any caching comes from whatever wraps this
 * factory.
 */
package com.rendator.social.modules.my.fragment;

import com.rendator.social.modules.my.fragment.model.MyService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MyPresenter_Factory implements Factory<MyPresenter> {
  private final Provider<MyContract.View> rootViewProvider;

  private final Provider<MyService> mServiceProvider;

  public MyPresenter_Factory(
      Provider<MyContract.View> rootViewProvider, Provider<MyService> mServiceProvider) {

    this.rootViewProvider = rootViewProvider;

    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public MyPresenter get() {
    return provideInstance(rootViewProvider, mServiceProvider);
  }

  public static MyPresenter provideInstance(
      Provider<MyContract.View> rootViewProvider, Provider<MyService> mServiceProvider) {

    MyPresenter instance = new MyPresenter(rootViewProvider.get());
    MyPresenter_MembersInjector.injectMService(instance, mServiceProvider.get());
    return instance;
  }

  public static MyPresenter_Factory create(
      Provider<MyContract.View> rootViewProvider, Provider<MyService> mServiceProvider) {

    return new MyPresenter_Factory(rootViewProvider, mServiceProvider);
  }

  /**
   * Builds a presenter from the view alone; mService stays unset until MyPresenter_MembersInjector
   * is applied.
   */
  public static MyPresenter newMyPresenter(MyContract.View rootView) {

    return new MyPresenter(rootView);
  }
}
