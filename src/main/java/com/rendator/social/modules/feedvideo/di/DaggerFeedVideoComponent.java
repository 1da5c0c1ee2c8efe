/*
 * Builds the object graph for the feed video screen from a single FeedVideoModule and fills the
 * presenter and adapter fields of a FeedVideoActivity. The Builder must be given the module before
 * build(), and the constructor then wires every provider once in initialize(). Each binding is
 * wrapped in DoubleCheck.provider, so within one component every object is created on its first
 * get() and reused after that. Later calls to inject on the same component therefore hand out the
 * same presenter and adapter.
 */
package com.rendator.social.modules.feedvideo.di;

import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;
import com.rendator.social.modules.feedvideo.FeedVideoActivity;
import com.rendator.social.modules.feedvideo.FeedVideoActivity_MembersInjector;
import com.rendator.social.modules.feedvideo.FeedVideoAdapter;
import com.rendator.social.modules.feedvideo.FeedVideoContract;
import com.rendator.social.modules.feedvideo.FeedVideoPresenter;
import com.rendator.social.modules.feedvideo.FeedVideoPresenter_Factory;
import com.rendator.social.modules.feedvideo.model.FeedVideoService;
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFeedVideoComponent implements FeedVideoComponent {
  // One memoized provider feeds both the presenter factory and the adapter factory, so the
  // presenter and the adapter get the same view object.
  private Provider<FeedVideoContract.View> provideFeedVideoViewProvider;

  private Provider<FeedVideoService> provideFeedVideoServiceProvider;

  private Provider<FeedVideoPresenter> feedVideoPresenterProvider;

  private Provider<List<FeedVideoInfo>> provideFeedVideoListProvider;

  private Provider<FeedVideoAdapter> provideFeedVideoAdapterProvider;

  private DaggerFeedVideoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters: the presenter and adapter factories take the provider fields as they are at
  // that moment, and the adapter factory keeps them in final fields. If the view, service or list
  // providers were assigned later, null references would be captured and get() would fail.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideFeedVideoViewProvider =
        DoubleCheck.provider(
            FeedVideoModule_ProvideFeedVideoViewFactory.create(builder.feedVideoModule));

    this.provideFeedVideoServiceProvider =
        DoubleCheck.provider(
            FeedVideoModule_ProvideFeedVideoServiceFactory.create(builder.feedVideoModule));

    this.feedVideoPresenterProvider =
        DoubleCheck.provider(
            FeedVideoPresenter_Factory.create(
                provideFeedVideoViewProvider, provideFeedVideoServiceProvider));

    this.provideFeedVideoListProvider =
        DoubleCheck.provider(
            FeedVideoModule_ProvideFeedVideoListFactory.create(builder.feedVideoModule));

    this.provideFeedVideoAdapterProvider =
        DoubleCheck.provider(
            FeedVideoModule_ProvideFeedVideoAdapterFactory.create(
                builder.feedVideoModule,
                provideFeedVideoViewProvider,
                provideFeedVideoListProvider));
  }

  @Override
  public void inject(FeedVideoActivity activity) {
    injectFeedVideoActivity(activity);
  }

  // The first get() on the presenter provider first creates the view and the service, and the
  // adapter then reuses that view. The returned instance is not used by inject.
  private FeedVideoActivity injectFeedVideoActivity(FeedVideoActivity instance) {
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, feedVideoPresenterProvider.get());
    FeedVideoActivity_MembersInjector.injectFeedVideoAdapter(
        instance, provideFeedVideoAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private FeedVideoModule feedVideoModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if the module was never set, so a component without its module
     * cannot be built.
     */
    public FeedVideoComponent build() {
      if (feedVideoModule == null) {
        throw new IllegalStateException(FeedVideoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedVideoComponent(this);
    }

    /**
     * Rejects a null module with Dagger's checkNotNull, so a missing module is caught here and not
     * later in build().
     */
    public Builder feedVideoModule(FeedVideoModule feedVideoModule) {
      this.feedVideoModule = Preconditions.checkNotNull(feedVideoModule);
      return this;
    }
  }
}
