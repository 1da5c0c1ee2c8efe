/*
 * Dagger factory for the dynamic feed fragment: get takes the Bundle from its provider and passes
 * it to MyHomeModule.provideMyFeedFragment, which creates the fragment with that Bundle as its
 * arguments. The factory carries the module method's name, not the fragment class's.
 */
package com.rendator.social.modules.myhome.ui;

import android.os.Bundle;

import com.rendator.social.modules.myhome.ui.fragment.MyDynamicFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyHomeModule_ProvideMyFeedFragmentFactory implements Factory<MyDynamicFragment> {
  private final Provider<Bundle> bundleProvider;

  public MyHomeModule_ProvideMyFeedFragmentFactory(Provider<Bundle> bundleProvider) {
    this.bundleProvider = bundleProvider;
  }

  @Override
  public MyDynamicFragment get() {
    return provideInstance(bundleProvider);
  }

  public static MyDynamicFragment provideInstance(Provider<Bundle> bundleProvider) {
    return proxyProvideMyFeedFragment(bundleProvider.get());
  }

  public static MyHomeModule_ProvideMyFeedFragmentFactory create(
      Provider<Bundle> bundleProvider) {
    return new MyHomeModule_ProvideMyFeedFragmentFactory(bundleProvider);
  }

  public static MyDynamicFragment proxyProvideMyFeedFragment(Bundle args) {
    // A null fragment from the module method is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(MyHomeModule.provideMyFeedFragment(args), "Cannot return null from a non-@Nullable @Provides method");
  }
}
