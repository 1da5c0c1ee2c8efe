/*
 * Fills the injectable fields of a MyHomeActivity after the activity exists. injectMembers pulls a
 * presenter and a list of tab fragment holders from two providers and writes them in: the
 * presenter goes through the base activity's injector and the list goes straight into
 * fragmentHolders. The static create and injectMFragmentHolders methods let a component build the
 * injector or set the list alone.
 */
package com.rendator.social.modules.myhome.ui;

import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;
import com.rendator.common.view.viewpager.indicator.TabPageIndicator;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MyHomeActivity_MembersInjector implements MembersInjector<MyHomeActivity> {
  private final Provider<MyHomePresenter> mPresenterProvider;

  private final Provider<List<TabPageIndicator.FragmentHolder>> mFragmentHoldersProvider;

  public MyHomeActivity_MembersInjector(
      Provider<MyHomePresenter> mPresenterProvider,
      Provider<List<TabPageIndicator.FragmentHolder>> mFragmentHoldersProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mFragmentHoldersProvider = mFragmentHoldersProvider;
  }

  public static MembersInjector<MyHomeActivity> create(
      Provider<MyHomePresenter> mPresenterProvider,
      Provider<List<TabPageIndicator.FragmentHolder>> mFragmentHoldersProvider) {
    return new MyHomeActivity_MembersInjector(mPresenterProvider, mFragmentHoldersProvider);
  }

  @Override
  public void injectMembers(MyHomeActivity instance) {
    // The presenter goes in through MvpBaseActivity_MembersInjector because that field belongs to
    // the base activity. Each call asks both providers again, so whether instances are reused
    // depends on how the providers are scoped.
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMFragmentHolders(instance, mFragmentHoldersProvider.get());
  }

  public static void injectMFragmentHolders(MyHomeActivity instance,
      List<TabPageIndicator.FragmentHolder> mFragmentHolders) {
    instance.fragmentHolders = mFragmentHolders;
  }
}
