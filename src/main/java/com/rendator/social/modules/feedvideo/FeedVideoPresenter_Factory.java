/*
 * Supplies FeedVideoPresenter instances: each get builds one through provideInstance from the view
 * provider and the service provider. provideInstance and create are static, so a presenter can be
 * built from providers without keeping a factory around.
 */
package com.rendator.social.modules.feedvideo;

import com.rendator.social.modules.feedvideo.model.FeedVideoService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FeedVideoPresenter from the view, then sets mService as a field. The service is therefore
 * still unset while the constructor runs.
 */
@SuppressWarnings("WeakerAccess")
public final class FeedVideoPresenter_Factory implements Factory<FeedVideoPresenter> {
  private final Provider<FeedVideoContract.View> rootViewProvider;

  private final Provider<FeedVideoService> mServiceProvider;

  public FeedVideoPresenter_Factory(
      Provider<FeedVideoContract.View> rootViewProvider,
      Provider<FeedVideoService> mServiceProvider) {

    this.rootViewProvider = rootViewProvider;

    this.mServiceProvider = mServiceProvider;
  }

  @Override
  public FeedVideoPresenter get() {
    // Each call asks both providers again, so whether two presenters share a view or service
    // depends on how those providers are bound.
    return provideInstance(rootViewProvider, mServiceProvider);
  }

  public static FeedVideoPresenter provideInstance(
      Provider<FeedVideoContract.View> rootViewProvider,
      Provider<FeedVideoService> mServiceProvider) {

    FeedVideoPresenter instance = new FeedVideoPresenter(rootViewProvider.get());
    instance.mService = mServiceProvider.get();
    return instance;
  }

  public static FeedVideoPresenter_Factory create(
      Provider<FeedVideoContract.View> rootViewProvider,
      Provider<FeedVideoService> mServiceProvider) {

    // create only stores the providers; nothing is built until get is called.
    return new FeedVideoPresenter_Factory(rootViewProvider, mServiceProvider);
  }
}
