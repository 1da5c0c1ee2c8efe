/*
 * Fills MobileLoginActivity's presenter: each injectMembers call takes a fresh presenter from the
 * provider and sets it on the activity.
 */
package com.rendator.support.modules.login.ui.mobilelogin;

import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileLoginActivity_MembersInjector implements MembersInjector<MobileLoginActivity> {
  private final Provider<MobileLoginPresenter> mPresenterProvider;

  public MobileLoginActivity_MembersInjector(Provider<MobileLoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MobileLoginActivity> create(
      Provider<MobileLoginPresenter> mPresenterProvider) {
    return new MobileLoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MobileLoginActivity instance) {
    // The assignment goes through MvpBaseActivity_MembersInjector, which handles the mPresenter
    // field for every MvpBaseActivity subclass.
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
