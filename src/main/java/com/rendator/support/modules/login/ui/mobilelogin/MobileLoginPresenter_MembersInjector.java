/*
 * Sets the UserApi field on an existing MobileLoginPresenter; injectMembers pulls a service from
 * the provider, and the static injectMService lets the factory reuse the same assignment.
 */
package com.rendator.support.modules.login.ui.mobilelogin;

import com.rendator.support.data.model.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileLoginPresenter_MembersInjector implements MembersInjector<MobileLoginPresenter> {
  private final Provider<UserApi> mServiceProvider;

  public MobileLoginPresenter_MembersInjector(Provider<UserApi> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MobileLoginPresenter> create(Provider<UserApi> mServiceProvider) {
    return new MobileLoginPresenter_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(MobileLoginPresenter instance) {
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(MobileLoginPresenter instance, UserApi mService) {
    // A plain field write, possible because userApi is package-private and this class sits in the
    // same package.
    instance.userApi = mService;
  }
}
