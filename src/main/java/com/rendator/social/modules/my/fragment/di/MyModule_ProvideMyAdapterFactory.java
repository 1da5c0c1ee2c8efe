/*
 * Supplies a MyAdapter by taking a VirtualLayoutManager from its provider and passing it to
 * MyModule.provideMyAdapter. Each get fetches the manager and calls the module again; in
 * DaggerMyComponent this factory is wrapped in DoubleCheck, so the module is called only once
 * there.
 */
package com.rendator.social.modules.my.fragment.di;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.rendator.social.modules.my.fragment.adapter.MyAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MyModule_ProvideMyAdapterFactory implements Factory<MyAdapter> {
  private final MyModule module;

  private final Provider<VirtualLayoutManager> managerProvider;

  public MyModule_ProvideMyAdapterFactory(
      MyModule module, Provider<VirtualLayoutManager> managerProvider) {

    this.module = module;

    this.managerProvider = managerProvider;
  }

  @Override
  public MyAdapter get() {
    return provideInstance(module, managerProvider);
  }

  public static MyAdapter provideInstance(
      MyModule module, Provider<VirtualLayoutManager> managerProvider) {
    // The manager is fetched on every call, so the provider's own caching decides which manager
    // the adapter receives.
    return proxyProvideMyAdapter(module, managerProvider.get());
  }

  public static MyModule_ProvideMyAdapterFactory create(
      MyModule module, Provider<VirtualLayoutManager> managerProvider) {

    return new MyModule_ProvideMyAdapterFactory(module, managerProvider);
  }

  public static MyAdapter proxyProvideMyAdapter(
      MyModule instance, VirtualLayoutManager manager) {
    // A null adapter from the module fails here with this message instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideMyAdapter(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
