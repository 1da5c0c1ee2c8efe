/*
 * Supplies a VirtualLayoutManager by fetching the view from its provider and passing it to
 * MyModule.provideVirtualLayoutManager. In DaggerMyComponent the view provider is cached, so the
 * manager and the presenter are built from the same view object.
 */
package com.rendator.social.modules.my.fragment.di;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.rendator.social.modules.my.fragment.MyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MyModule_ProvideVirtualLayoutManagerFactory
    implements Factory<VirtualLayoutManager> {
  private final MyModule module;

  private final Provider<MyContract.View> viewProvider;

  public MyModule_ProvideVirtualLayoutManagerFactory(
      MyModule module, Provider<MyContract.View> viewProvider) {

    this.module = module;

    this.viewProvider = viewProvider;
  }

  @Override
  public VirtualLayoutManager get() {
    return provideInstance(module, viewProvider);
  }

  public static VirtualLayoutManager provideInstance(
      MyModule module, Provider<MyContract.View> viewProvider) {
    // The view is fetched on each call, so the provider's caching decides which view the manager
    // is built from.
    return proxyProvideVirtualLayoutManager(module, viewProvider.get());
  }

  public static MyModule_ProvideVirtualLayoutManagerFactory create(
      MyModule module, Provider<MyContract.View> viewProvider) {

    return new MyModule_ProvideVirtualLayoutManagerFactory(module, viewProvider);
  }

  public static VirtualLayoutManager proxyProvideVirtualLayoutManager(
      MyModule instance, MyContract.View view) {
    // A null manager from the module fails here with this message instead of reaching the adapter
    // or fragment.
    return Preconditions.checkNotNull(
        instance.provideVirtualLayoutManager(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
