/*
 * Dagger factory for the Bundle binding: get asks the view provider for the view and passes it
 * through provideInstance and proxyProvideBundle to MyHomeModule.provideBundle.
 */
package com.rendator.social.modules.myhome.ui;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyHomeModule_ProvideBundleFactory implements Factory<Bundle> {
  private final Provider<MyHomeContract.View> viewProvider;

  public MyHomeModule_ProvideBundleFactory(Provider<MyHomeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public Bundle get() {
    return provideInstance(viewProvider);
  }

  public static Bundle provideInstance(Provider<MyHomeContract.View> viewProvider) {
    return proxyProvideBundle(viewProvider.get());
  }

  public static MyHomeModule_ProvideBundleFactory create(
      Provider<MyHomeContract.View> viewProvider) {
    return new MyHomeModule_ProvideBundleFactory(viewProvider);
  }

  public static Bundle proxyProvideBundle(MyHomeContract.View view) {
    // A null from provideBundle becomes a NullPointerException carrying this message instead of a
    // null binding.
    return Preconditions.checkNotNull(MyHomeModule.provideBundle(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
