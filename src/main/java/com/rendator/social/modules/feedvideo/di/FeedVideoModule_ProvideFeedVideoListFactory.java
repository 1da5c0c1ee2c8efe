/*
 * Supplies the list of FeedVideoInfo by calling the module's provideFeedVideoList each time get()
 * runs. Reuse of the list comes from the wrapper the component adds around this factory.
 */
package com.rendator.social.modules.feedvideo.di;

import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedVideoModule_ProvideFeedVideoListFactory implements Factory<List<FeedVideoInfo>> {
  private final FeedVideoModule module;

  public FeedVideoModule_ProvideFeedVideoListFactory(FeedVideoModule module) {
    this.module = module;
  }

  @Override
  public List<FeedVideoInfo> get() {
    return provideInstance(module);
  }

  public static List<FeedVideoInfo> provideInstance(FeedVideoModule module) {
    return proxyProvideFeedVideoList(module);
  }

  public static FeedVideoModule_ProvideFeedVideoListFactory create(FeedVideoModule module) {
    return new FeedVideoModule_ProvideFeedVideoListFactory(module);
  }

  // A null list from the module causes a NullPointerException with the given message, never a null
  // result.
  public static List<FeedVideoInfo> proxyProvideFeedVideoList(FeedVideoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFeedVideoList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
