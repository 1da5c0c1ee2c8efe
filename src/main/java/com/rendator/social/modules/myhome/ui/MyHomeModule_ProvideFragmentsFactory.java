/*
 * Dagger factory for the list of tab fragment holders. get resolves the published and dynamic
 * fragments from their providers and hands both to MyHomeModule.provideFragments, whose result is
 * checked for null. create builds the factory from the two providers. The static provideInstance
 * and proxyProvideFragments let a component take the same path with either providers or ready
 * instances.
 */
package com.rendator.social.modules.myhome.ui;

import com.rendator.common.view.viewpager.indicator.TabPageIndicator;
import com.rendator.social.modules.myhome.ui.fragment.MyDynamicFragment;
import com.rendator.social.modules.myhome.ui.fragment.MyPublishedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MyHomeModule_ProvideFragmentsFactory implements Factory<List<TabPageIndicator.FragmentHolder>> {
  private final Provider<MyPublishedFragment> publishedFragmentProvider;

  private final Provider<MyDynamicFragment> myFeedFragmentProvider;

  public MyHomeModule_ProvideFragmentsFactory(
      Provider<MyPublishedFragment> publishedFragmentProvider,
      Provider<MyDynamicFragment> myFeedFragmentProvider) {
    this.publishedFragmentProvider = publishedFragmentProvider;
    this.myFeedFragmentProvider = myFeedFragmentProvider;
  }

  @Override
  public List<TabPageIndicator.FragmentHolder> get() {
    return provideInstance(publishedFragmentProvider, myFeedFragmentProvider);
  }

  public static List<TabPageIndicator.FragmentHolder> provideInstance(
      Provider<MyPublishedFragment> publishedFragmentProvider,
      Provider<MyDynamicFragment> myFeedFragmentProvider) {
    // The published fragment is requested before the feed fragment, matching the argument order of
    // provideFragments. Each call of get asks both providers again, so whether the list holds
    // fresh or shared fragments depends on the providers passed in.
    return proxyProvideFragments(publishedFragmentProvider.get(), myFeedFragmentProvider.get());
  }

  public static MyHomeModule_ProvideFragmentsFactory create(
      Provider<MyPublishedFragment> publishedFragmentProvider,
      Provider<MyDynamicFragment> myFeedFragmentProvider) {
    return new MyHomeModule_ProvideFragmentsFactory(publishedFragmentProvider, myFeedFragmentProvider);
  }

  public static List<TabPageIndicator.FragmentHolder> proxyProvideFragments(MyPublishedFragment publishedFragment,
      MyDynamicFragment myFeedFragment) {
    // Rejects a null list with a NullPointerException so that it never reaches an injection site
    // such as the activity's fragmentHolders field.
    return Preconditions.checkNotNull(MyHomeModule.provideFragments(publishedFragment, myFeedFragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
