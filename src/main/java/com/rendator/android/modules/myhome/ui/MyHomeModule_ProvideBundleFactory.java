/*
 * Supplies the Bundle binding on demand. get takes the view from viewProvider and passes it to
 * MyHomeModule.provideBundle. The result is checked to be non-null; if it is null, a
 * NullPointerException is thrown carrying the given message.
 */
package com.rendator.android.modules.myhome.ui;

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

  public static MyHomeModule_ProvideBundleFactory create(Provider<MyHomeContract.View> viewProvider) {
    return new MyHomeModule_ProvideBundleFactory(viewProvider);
  }

  /**
   * Static entry for callers that already hold the view and do not need a provider.
   */
  public static Bundle proxyProvideBundle(MyHomeContract.View view) {
    return Preconditions.checkNotNull(
        MyHomeModule.provideBundle(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
