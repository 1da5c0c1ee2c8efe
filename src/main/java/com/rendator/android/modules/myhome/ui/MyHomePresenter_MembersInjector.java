/*
 * Fills a MyHomePresenter's service field through Dagger: the injector keeps a Provider of
 * MyHomeService, and injectMembers takes one instance from it and hands it to the static
 * injectMService setter.
 */
package com.rendator.android.modules.myhome.ui;

import com.rendator.android.modules.myhome.model.MyHomeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyHomePresenter_MembersInjector implements MembersInjector<MyHomePresenter> {
  private final Provider<MyHomeService> mServiceProvider;

  public MyHomePresenter_MembersInjector(Provider<MyHomeService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MyHomePresenter> create(Provider<MyHomeService> mServiceProvider) {
    return new MyHomePresenter_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(MyHomePresenter instance) {
    // A fresh get() call runs on every injection, so whether presenters share one service depends
    // on how the provider is bound.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(MyHomePresenter instance, MyHomeService mService) {
    instance.service = mService;
  }
}
