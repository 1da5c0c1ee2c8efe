/*
 * Supplies a FeedVideoAdapter by asking FeedVideoModule to build one from a view and a list of
 * FeedVideoInfo. The instance get() reads both inputs from its providers and passes them through
 * the static helpers, which can also be called without a factory object. A null adapter from the
 * module ends in an exception instead of being returned.
 */
package com.rendator.social.modules.feedvideo.di;

import com.rendator.social.modules.feedvideo.FeedVideoAdapter;
import com.rendator.social.modules.feedvideo.FeedVideoContract;
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedVideoModule_ProvideFeedVideoAdapterFactory implements Factory<FeedVideoAdapter> {
  private final FeedVideoModule module;

  private final Provider<FeedVideoContract.View> viewProvider;

  private final Provider<List<FeedVideoInfo>> datasProvider;

  public FeedVideoModule_ProvideFeedVideoAdapterFactory(
      FeedVideoModule module,
      Provider<FeedVideoContract.View> viewProvider,
      Provider<List<FeedVideoInfo>> datasProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.datasProvider = datasProvider;
  }

  @Override
  public FeedVideoAdapter get() {
    // Reads the view and list providers again on every call and does no caching of its own. Reuse
    // of the result comes from the DoubleCheck wrapper the component puts around this factory.
    return provideInstance(module, viewProvider, datasProvider);
  }

  public static FeedVideoAdapter provideInstance(
      FeedVideoModule module,
      Provider<FeedVideoContract.View> viewProvider,
      Provider<List<FeedVideoInfo>> datasProvider) {
    return proxyProvideFeedVideoAdapter(module, viewProvider.get(), datasProvider.get());
  }

  public static FeedVideoModule_ProvideFeedVideoAdapterFactory create(
      FeedVideoModule module,
      Provider<FeedVideoContract.View> viewProvider,
      Provider<List<FeedVideoInfo>> datasProvider) {
    return new FeedVideoModule_ProvideFeedVideoAdapterFactory(module, viewProvider, datasProvider);
  }

  // If the module returns null, checkNotNull throws a NullPointerException with the message shown.
  public static FeedVideoAdapter proxyProvideFeedVideoAdapter(
      FeedVideoModule instance, FeedVideoContract.View view, List<FeedVideoInfo> datas) {
    return Preconditions.checkNotNull(
        instance.provideFeedVideoAdapter(view, datas),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
