/*
 * Creates the MyDynamicFragment binding. get takes the Bundle from bundleProvider and passes it to
 * MyHomeModule.provideMyFeedFragment, which sets the Bundle as the new fragment's arguments. The
 * result is checked to be non-null.
 */
package com.rendator.android.modules.myhome.ui;

import android.os.Bundle;

import com.rendator.android.modules.myhome.ui.fragment.MyDynamicFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Provides static methods for creating {@link MyHomeModule_ProvideMyFeedFragmentFactory}. */
public final class MyHomeModule_ProvideMyFeedFragmentFactory
    implements Factory<MyDynamicFragment> {
  private final Provider<Bundle> bundleProvider;

  public MyHomeModule_ProvideMyFeedFragmentFactory(Provider<Bundle> bundleProvider) {
    this.bundleProvider = bundleProvider;
  }

  @Override
  public MyDynamicFragment get() {
    return provideInstance(bundleProvider);
  }

  public static MyDynamicFragment provideInstance(Provider<Bundle> bundleProvider) {
    // The Bundle is resolved on every call. With the activity-scoped binding, the same Bundle
    // instance can become the arguments of both tab fragments.
    return proxyProvideMyFeedFragment(bundleProvider.get());
  }

  public static MyHomeModule_ProvideMyFeedFragmentFactory create(Provider<Bundle> bundleProvider) {
    return new MyHomeModule_ProvideMyFeedFragmentFactory(bundleProvider);
  }

  public static MyDynamicFragment proxyProvideMyFeedFragment(Bundle bundle) {
    return Preconditions.checkNotNull(
        MyHomeModule.provideMyFeedFragment(bundle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
