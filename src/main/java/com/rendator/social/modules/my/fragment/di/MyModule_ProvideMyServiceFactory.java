/*
 * Supplies MyService by calling MyModule.provideMyService on each get; the static methods let
 * callers create the factory or call the module without holding an instance.
 */
package com.rendator.social.modules.my.fragment.di;

import com.rendator.social.modules.my.fragment.model.MyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")

public final class MyModule_ProvideMyServiceFactory implements Factory<MyService> {
  private final MyModule module;

  public MyModule_ProvideMyServiceFactory(MyModule module) {

    this.module = module;
  }

  @Override
  public MyService get() {
    return provideInstance(module);
  }

  public static MyService provideInstance(MyModule module) {
    return proxyProvideMyService(module);
  }

  public static MyModule_ProvideMyServiceFactory create(MyModule module) {
    return new MyModule_ProvideMyServiceFactory(module);
  }

  public static MyService proxyProvideMyService(MyModule instance) {
    // A null service from the module fails here with this message instead of being passed on.
    return Preconditions.checkNotNull(
        instance.provideMyService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
