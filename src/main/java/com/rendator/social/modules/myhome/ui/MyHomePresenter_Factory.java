/*
 * Dagger factory for the presenter: get builds a MyHomePresenter with the view from the first
 * provider and then injects the service from the second. The presenter therefore exists briefly
 * without its service. create wraps the two providers, and newMyHomePresenter only runs the
 * constructor.
 */
package com.rendator.social.modules.myhome.ui;

import com.rendator.social.modules.myhome.model.MyHomeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyHomePresenter_Factory implements Factory<MyHomePresenter> {
  private final Provider<MyHomeContract.View> rootViewProvider;

  private final Provider<MyHomeService> mServiceProvider;

  public MyHomePresenter_Factory(Provider<MyHomeContract.View> rootViewProvider,
      Provider<MyHomeService> mServiceProvider) {
    this.rootViewProvider = rootViewProvider;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public MyHomePresenter get() {
    return provideInstance(rootViewProvider, mServiceProvider);
  }

  public static MyHomePresenter provideInstance(Provider<MyHomeContract.View> rootViewProvider,
      Provider<MyHomeService> mServiceProvider) {
    MyHomePresenter instance = new MyHomePresenter(rootViewProvider.get());
    // Field injection has to come after construction because service is an @Inject field, not a
    // constructor parameter.
    MyHomePresenter_MembersInjector.injectMService(instance, mServiceProvider.get());
    return instance;
  }

  public static MyHomePresenter_Factory create(Provider<MyHomeContract.View> rootViewProvider,
      Provider<MyHomeService> mServiceProvider) {
    return new MyHomePresenter_Factory(rootViewProvider, mServiceProvider);
  }

  public static MyHomePresenter newMyHomePresenter(MyHomeContract.View rootView) {
    // The presenter returned here has no service set, and a caller must inject one before any
    // request method runs.
    return new MyHomePresenter(rootView);
  }
}
