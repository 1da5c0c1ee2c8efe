/*
 * Fills a MyFragment's injected fields from three providers: the presenter through the base
 * fragment's injector, then the adapter and the layout manager directly. create and the
 * constructor only store the providers; nothing is fetched until injectMembers, which calls get
 * once per provider on each use, so whether repeated injections share objects depends on the
 * providers passed in. The static inject methods each assign one field and are also used by
 * DaggerMyComponent.
 */
package com.rendator.social.modules.my.fragment;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.rendator.common.base.mvp.MvpBaseFragment_MembersInjector;
import com.rendator.social.modules.my.fragment.adapter.MyAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
  private final Provider<MyPresenter> mPresenterProvider;

  private final Provider<MyAdapter> mAdapterProvider;

  private final Provider<VirtualLayoutManager> layoutManagerProvider;

  public MyFragment_MembersInjector(
      Provider<MyPresenter> mPresenterProvider,
      Provider<MyAdapter> mAdapterProvider,
      Provider<VirtualLayoutManager> layoutManagerProvider) {

    this.mPresenterProvider = mPresenterProvider;

    this.mAdapterProvider = mAdapterProvider;

    this.layoutManagerProvider = layoutManagerProvider;
  }

  public static MembersInjector<MyFragment> create(
      Provider<MyPresenter> mPresenterProvider,
      Provider<MyAdapter> mAdapterProvider,
      Provider<VirtualLayoutManager> layoutManagerProvider) {

    return new MyFragment_MembersInjector(
        mPresenterProvider, mAdapterProvider, layoutManagerProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    // The presenter field belongs to the MVP base fragment, so it is set through that base class's
    // injector.
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());

    injectMAdapter(instance, mAdapterProvider.get());

    injectLayoutManager(instance, layoutManagerProvider.get());
  }

  public static void injectMAdapter(MyFragment instance, MyAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectLayoutManager(
      MyFragment instance, VirtualLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
