/*
 * Fills MyHomeActivity's injectable fields after the activity already exists. injectMembers takes
 * one presenter and one list of tab fragment holders from the two providers and writes both in.
 * The presenter goes through MvpBaseActivity_MembersInjector, which sets the field declared by the
 * base activity. The fragment list is written straight into the activity's fragmentHolders field.
 */
package com.rendator.android.modules.myhome.ui;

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
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // Each call to injectMembers asks both providers again, so whether the same list comes back
    // depends on how the providers are scoped.
    injectMFragmentHolders(instance, mFragmentHoldersProvider.get());
  }

  public static void injectMFragmentHolders(
      MyHomeActivity instance, List<TabPageIndicator.FragmentHolder> fragmentHolders) {
    instance.fragmentHolders = fragmentHolders;
  }
}
