/*
 * Builds the tab-list binding. get resolves the published fragment and the dynamic fragment from
 * their providers, then passes them in that order to MyHomeModule.provideFragments. A null result
 * is rejected. Each call to get resolves both providers again and asks the module for a new list,
 * so reuse of a single list has to come from how this factory is scoped.
 */
package com.rendator.android.modules.myhome.ui;

import com.rendator.android.modules.myhome.ui.fragment.MyDynamicFragment;
import com.rendator.android.modules.myhome.ui.fragment.MyPublishedFragment;
import com.rendator.common.view.viewpager.indicator.TabPageIndicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/** Provides static methods for creating {@link MyHomeModule_ProvideFragmentsFactory}. */
public final class MyHomeModule_ProvideFragmentsFactory
    implements Factory<List<TabPageIndicator.FragmentHolder>> {
  /**
   * Source of the fragment that becomes the first tab.
   */
  private final Provider<MyPublishedFragment> publishedFragmentProvider;

  /**
   * Source of the fragment that becomes the second tab.
   */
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
    // Argument order matters here: the published fragment goes first, so it ends up as the first
    // tab in the returned list.
    return proxyProvideFragments(publishedFragmentProvider.get(), myFeedFragmentProvider.get());
  }

  public static MyHomeModule_ProvideFragmentsFactory create(
      Provider<MyPublishedFragment> publishedFragmentProvider,
      Provider<MyDynamicFragment> myFeedFragmentProvider) {
    return new MyHomeModule_ProvideFragmentsFactory(
        publishedFragmentProvider, myFeedFragmentProvider);
  }

  public static List<TabPageIndicator.FragmentHolder> proxyProvideFragments(
      MyPublishedFragment publishedFragment, MyDynamicFragment myFeedFragment) {
    // checkNotNull throws a NullPointerException with this message if provideFragments returns
    // null. The module method shown always returns a two-element list.
    return Preconditions.checkNotNull(
        MyHomeModule.provideFragments(publishedFragment, myFeedFragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
