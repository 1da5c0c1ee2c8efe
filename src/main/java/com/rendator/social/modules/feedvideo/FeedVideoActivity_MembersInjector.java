/*
 * Injects a FeedVideoActivity's dependencies from two providers. The presenter goes in through the
 * base MVP activity's static injector, and the feed adapter through this class's own static
 * setter. The constructor and create only store the providers; each injectMembers call asks them
 * for instances at that moment.
 */
package com.rendator.social.modules.feedvideo;

import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FeedVideoActivity's injected fields by writing to them directly. Those fields therefore
 * must stay non-private.
 */
@SuppressWarnings("WeakerAccess")
public final class FeedVideoActivity_MembersInjector implements MembersInjector<FeedVideoActivity> {
  /**
   * This provider is read once per injectMembers call.
   */
  private final Provider<FeedVideoPresenter> mPresenterProvider;

  private final Provider<FeedVideoAdapter> feedVideoAdapterProvider;

  public FeedVideoActivity_MembersInjector(
      Provider<FeedVideoPresenter> mPresenterProvider,
      Provider<FeedVideoAdapter> feedVideoAdapterProvider) {

    this.mPresenterProvider = mPresenterProvider;

    this.feedVideoAdapterProvider = feedVideoAdapterProvider;
  }

  public static MembersInjector<FeedVideoActivity> create(
      Provider<FeedVideoPresenter> mPresenterProvider,
      Provider<FeedVideoAdapter> feedVideoAdapterProvider) {

    return new FeedVideoActivity_MembersInjector(mPresenterProvider, feedVideoAdapterProvider);
  }

  /**
   * The presenter goes in first through the base activity injector, then the adapter.
   */
  @Override
  public void injectMembers(FeedVideoActivity instance) {
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());

    injectFeedVideoAdapter(instance, feedVideoAdapterProvider.get());
  }

  public static void injectFeedVideoAdapter(
      FeedVideoActivity instance, FeedVideoAdapter feedVideoAdapter) {
    // Because this method is static, it needs no injector instance and writes the field directly.
    instance.feedVideoAdapter = feedVideoAdapter;
  }
}
