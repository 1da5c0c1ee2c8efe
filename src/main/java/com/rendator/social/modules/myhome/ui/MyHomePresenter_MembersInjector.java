/*
 * Fills the service field of an existing MyHomePresenter through Dagger's MembersInjector: create
 * wraps a MyHomeService provider, and injectMembers takes one service from it and hands it to
 * injectMService, which assigns the field directly.
 */
package com.rendator.social.modules.myhome.ui;

import com.rendator.social.modules.myhome.model.MyHomeService;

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
    // get() runs again on each injection, so presenters share a service only if the provider
    // returns the same instance.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(MyHomePresenter instance, MyHomeService mService) {
    instance.service = mService;
  }
}
