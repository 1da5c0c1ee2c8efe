/*
 * Builds MyHomePresenter for Dagger in two steps that must stay in this order. First it constructs
 * the presenter with the view from rootViewProvider. Then it writes the MyHomeService into the
 * presenter's service field through MyHomePresenter_MembersInjector. Each get makes a new
 * presenter. newMyHomePresenter runs only the constructor and leaves the service unset.
 */
package com.rendator.android.modules.myhome.ui;

import com.rendator.android.modules.myhome.model.MyHomeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyHomePresenter_Factory implements Factory<MyHomePresenter> {
  private final Provider<MyHomeContract.View> rootViewProvider;

  private final Provider<MyHomeService> mServiceProvider;

  public MyHomePresenter_Factory(
      Provider<MyHomeContract.View> rootViewProvider, Provider<MyHomeService> mServiceProvider) {
    this.rootViewProvider = rootViewProvider;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public MyHomePresenter get() {
    return provideInstance(rootViewProvider, mServiceProvider);
  }

  public static MyHomePresenter provideInstance(
      Provider<MyHomeContract.View> rootViewProvider, Provider<MyHomeService> mServiceProvider) {
    MyHomePresenter instance = new MyHomePresenter(rootViewProvider.get());
    // Until this line runs, service is null, and any request method would throw on its first use
    // of the service.
    MyHomePresenter_MembersInjector.injectMService(instance, mServiceProvider.get());
    return instance;
  }

  public static MyHomePresenter_Factory create(
      Provider<MyHomeContract.View> rootViewProvider, Provider<MyHomeService> mServiceProvider) {
    return new MyHomePresenter_Factory(rootViewProvider, mServiceProvider);
  }

  /**
   * Proxies {@link MyHomePresenter#MyHomePresenter(MyHomeContract.View)}.
   */
  public static MyHomePresenter newMyHomePresenter(MyHomeContract.View rootView) {
    return new MyHomePresenter(rootView);
  }
}
