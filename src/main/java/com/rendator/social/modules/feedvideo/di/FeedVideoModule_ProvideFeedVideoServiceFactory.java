/*
 * Supplies a FeedVideoService by calling the module's provideFeedVideoService on every get().
 * Reuse of one service comes from the wrapper the component puts around this factory.
 */
package com.rendator.social.modules.feedvideo.di;

import com.rendator.social.modules.feedvideo.model.FeedVideoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedVideoModule_ProvideFeedVideoServiceFactory implements Factory<FeedVideoService> {
  private final FeedVideoModule module;

  public FeedVideoModule_ProvideFeedVideoServiceFactory(FeedVideoModule module) {
    this.module = module;
  }

  @Override
  public FeedVideoService get() {
    return provideInstance(module);
  }

  public static FeedVideoService provideInstance(FeedVideoModule module) {
    return proxyProvideFeedVideoService(module);
  }

  public static FeedVideoModule_ProvideFeedVideoServiceFactory create(FeedVideoModule module) {
    return new FeedVideoModule_ProvideFeedVideoServiceFactory(module);
  }

  // A null service from the module is turned into a NullPointerException here, so callers never
  // get null.
  public static FeedVideoService proxyProvideFeedVideoService(FeedVideoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFeedVideoService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
