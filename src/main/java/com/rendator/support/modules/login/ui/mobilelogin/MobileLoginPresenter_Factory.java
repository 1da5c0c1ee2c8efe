/*
 * Builds MobileLoginPresenter in two steps: the constructor gets the view from rootViewProvider,
 * and then injectMService sets userApi from mServiceProvider. As a result, get and provideInstance
 * return a presenter that already has its service. newMobileLoginPresenter only runs the
 * constructor, so the presenter it returns has no userApi until it is injected separately.
 */
package com.rendator.support.modules.login.ui.mobilelogin;

import com.rendator.support.data.model.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileLoginPresenter_Factory implements Factory<MobileLoginPresenter> {
  private final Provider<MobileLoginContract.View> rootViewProvider;

  private final Provider<UserApi> mServiceProvider;

  public MobileLoginPresenter_Factory(
      Provider<MobileLoginContract.View> rootViewProvider,
      Provider<UserApi> mServiceProvider) {
    this.rootViewProvider = rootViewProvider;
    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public MobileLoginPresenter get() {
    return provideInstance(rootViewProvider, mServiceProvider);
  }

  public static MobileLoginPresenter provideInstance(
      Provider<MobileLoginContract.View> rootViewProvider, Provider<UserApi> mServiceProvider) {
    // The view is needed at construction time, so it is fetched first.
    MobileLoginPresenter instance = new MobileLoginPresenter(rootViewProvider.get());
    // Without this step userApi would stay null and every request method would fail.
    MobileLoginPresenter_MembersInjector.injectMService(instance, mServiceProvider.get());
    return instance;
  }

  public static MobileLoginPresenter_Factory create(
      Provider<MobileLoginContract.View> rootViewProvider,
      Provider<UserApi> mServiceProvider) {
    return new MobileLoginPresenter_Factory(rootViewProvider, mServiceProvider);
  }

  public static MobileLoginPresenter newMobileLoginPresenter(MobileLoginContract.View rootView) {
    return new MobileLoginPresenter(rootView);
  }
}
