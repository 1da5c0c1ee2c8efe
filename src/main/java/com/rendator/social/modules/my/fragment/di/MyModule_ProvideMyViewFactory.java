/*
 * Supplies the screen's MyContract.View by calling MyModule.provideMyView on each get;
 * DaggerMyComponent caches it, so the presenter and layout manager receive the same view.
 */
package com.rendator.social.modules.my.fragment.di;

import com.rendator.social.modules.my.fragment.MyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class MyModule_ProvideMyViewFactory implements Factory<MyContract.View> {
  private final MyModule module;

  public MyModule_ProvideMyViewFactory(MyModule module) {

    this.module = module;
  }

  @Override
  public MyContract.View get() {
    return provideInstance(module);
  }

  public static MyContract.View provideInstance(MyModule module) {
    return proxyProvideMyView(module);
  }

  public static MyModule_ProvideMyViewFactory create(MyModule module) {
    return new MyModule_ProvideMyViewFactory(module);
  }

  public static MyContract.View proxyProvideMyView(MyModule instance) {
    // A null view from the module fails here with this message instead of being passed on.
    return Preconditions.checkNotNull(
        instance.provideMyView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
