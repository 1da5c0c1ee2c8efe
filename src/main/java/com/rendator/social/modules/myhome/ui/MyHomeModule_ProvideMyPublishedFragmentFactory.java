/*
 * Dagger factory for the published items fragment: get pulls the Bundle from its provider and
 * passes it to MyHomeModule.provideMyPublishedFragment, which builds the fragment and attaches the
 * Bundle as its arguments. Nothing is cached here, so scoping is left to whatever wraps this
 * factory.
 */
package com.rendator.social.modules.myhome.ui;

import android.os.Bundle;

import com.rendator.social.modules.myhome.ui.fragment.MyPublishedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyHomeModule_ProvideMyPublishedFragmentFactory implements Factory<MyPublishedFragment> {
  private final Provider<Bundle> bundleProvider;

  public MyHomeModule_ProvideMyPublishedFragmentFactory(Provider<Bundle> bundleProvider) {
    this.bundleProvider = bundleProvider;
  }

  @Override
  public MyPublishedFragment get() {
    return provideInstance(bundleProvider);
  }

  public static MyPublishedFragment provideInstance(Provider<Bundle> bundleProvider) {
    // Each call reads the provider anew, so an unscoped Bundle provider would give each fragment a
    // fresh Bundle holding the current user id.
    return proxyProvideMyPublishedFragment(bundleProvider.get());
  }

  public static MyHomeModule_ProvideMyPublishedFragmentFactory create(
      Provider<Bundle> bundleProvider) {
    return new MyHomeModule_ProvideMyPublishedFragmentFactory(bundleProvider);
  }

  public static MyPublishedFragment proxyProvideMyPublishedFragment(Bundle args) {
    return Preconditions.checkNotNull(MyHomeModule.provideMyPublishedFragment(args), "Cannot return null from a non-@Nullable @Provides method");
  }
}
