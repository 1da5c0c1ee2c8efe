/*
 * Sets mService on an existing MyPresenter, fetching a value from the stored provider on each
 * injectMembers call. injectMService is static so MyPresenter_Factory can set the field right
 * after construction without needing an instance of this class.
 */
package com.rendator.social.modules.my.fragment;

import com.rendator.social.modules.my.fragment.model.MyService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MyPresenter_MembersInjector implements MembersInjector<MyPresenter> {
  private final Provider<MyService> mServiceProvider;

  public MyPresenter_MembersInjector(Provider<MyService> mServiceProvider) {

    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MyPresenter> create(Provider<MyService> mServiceProvider) {

    return new MyPresenter_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(MyPresenter instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(MyPresenter instance, MyService mService) {
    instance.mService = mService;
  }
}
