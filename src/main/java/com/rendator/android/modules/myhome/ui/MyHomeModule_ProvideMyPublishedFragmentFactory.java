/*
 * Creates the MyPublishedFragment binding. get resolves the Bundle from bundleProvider, and
 * MyHomeModule.provideMyPublishedFragment builds a new fragment with that Bundle as its arguments.
 * The result is checked to be non-null.
 */
package com.rendator.android.modules.myhome.ui;

import android.os.Bundle;

import com.rendator.android.modules.myhome.ui.fragment.MyPublishedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides static methods for creating {@link MyHomeModule_ProvideMyPublishedFragmentFactory}.
 */
public final class MyHomeModule_ProvideMyPublishedFragmentFactory
    implements Factory<MyPublishedFragment> {
  /**
   * Supplies the Bundle carrying key_user_id, which becomes this fragment's arguments.
   */
  private final Provider<Bundle> bundleProvider;

  public MyHomeModule_ProvideMyPublishedFragmentFactory(Provider<Bundle> bundleProvider) {
    this.bundleProvider = bundleProvider;
  }

  @Override
  public MyPublishedFragment get() {
    return provideInstance(bundleProvider);
  }

  public static MyPublishedFragment provideInstance(Provider<Bundle> bundleProvider) {
    return proxyProvideMyPublishedFragment(bundleProvider.get());
  }

  public static MyHomeModule_ProvideMyPublishedFragmentFactory create(Provider<Bundle> bundleProvider) {
    return new MyHomeModule_ProvideMyPublishedFragmentFactory(bundleProvider);
  }

  public static MyPublishedFragment proxyProvideMyPublishedFragment(Bundle bundle) {
    // Throws a NullPointerException with the message below if the module method returns null.
    return Preconditions.checkNotNull(
        MyHomeModule.provideMyPublishedFragment(bundle),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
