/*
 * Supplies the screen's FeedVideoContract.View by calling the module's provideFeedVideoView on
 * every get(). Single use per component comes from the component's wrapper.
 */
package com.rendator.social.modules.feedvideo.di;

import com.rendator.social.modules.feedvideo.FeedVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedVideoModule_ProvideFeedVideoViewFactory implements Factory<FeedVideoContract.View> {
  private final FeedVideoModule module;

  public FeedVideoModule_ProvideFeedVideoViewFactory(FeedVideoModule module) {
    this.module = module;
  }

  @Override
  public FeedVideoContract.View get() {
    return provideInstance(module);
  }

  public static FeedVideoContract.View provideInstance(FeedVideoModule module) {
    return proxyProvideFeedVideoView(module);
  }

  public static FeedVideoModule_ProvideFeedVideoViewFactory create(FeedVideoModule module) {
    return new FeedVideoModule_ProvideFeedVideoViewFactory(module);
  }

  // A null view from the module throws a NullPointerException with this message instead of being
  // passed on.
  public static FeedVideoContract.View proxyProvideFeedVideoView(FeedVideoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFeedVideoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
