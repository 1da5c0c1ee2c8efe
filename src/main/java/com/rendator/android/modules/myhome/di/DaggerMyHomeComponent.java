/*
 * Wires MyHomeActivity's dependencies by hand in the form Dagger generates. The builder takes the
 * MVP view, and initialize then links a graph of providers. inject pulls the presenter and the
 * fragment holder list from that graph. Every provider except the view is wrapped in DoubleCheck,
 * so each object is created once per component and reused. initialize must build providers in
 * dependency order, because each later provider takes earlier ones as arguments.
 */
package com.rendator.android.modules.myhome.di;

import android.os.Bundle;

import com.rendator.android.modules.myhome.model.MyHomeService;
import com.rendator.android.modules.myhome.ui.MyHomeActivity;
import com.rendator.android.modules.myhome.ui.MyHomeActivity_MembersInjector;
import com.rendator.android.modules.myhome.ui.MyHomeContract;
import com.rendator.android.modules.myhome.ui.MyHomeModule_ProvideBundleFactory;
import com.rendator.android.modules.myhome.ui.MyHomeModule_ProvideFragmentsFactory;
import com.rendator.android.modules.myhome.ui.MyHomeModule_ProvideMyFeedFragmentFactory;
import com.rendator.android.modules.myhome.ui.MyHomeModule_ProvideMyHomeServiceFactory;
import com.rendator.android.modules.myhome.ui.MyHomeModule_ProvideMyPublishedFragmentFactory;
import com.rendator.android.modules.myhome.ui.MyHomePresenter;
import com.rendator.android.modules.myhome.ui.MyHomePresenter_Factory;
import com.rendator.android.modules.myhome.ui.fragment.MyDynamicFragment;
import com.rendator.android.modules.myhome.ui.fragment.MyPublishedFragment;
import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;
import com.rendator.common.view.viewpager.indicator.TabPageIndicator;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerMyHomeComponent implements MyHomeComponent {
  private Provider<MyHomeContract.View> viewProvider;

  private Provider<MyHomeService> provideMyHomeServiceProvider;

  private Provider<MyHomePresenter> myHomePresenterProvider;

  private Provider<Bundle> provideBundleProvider;

  private Provider<MyPublishedFragment> provideMyPublishedFragmentProvider;

  private Provider<MyDynamicFragment> provideMyFeedFragmentProvider;

  private Provider<List<TabPageIndicator.FragmentHolder>> provideFragmentsProvider;

  private DaggerMyHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static MyHomeComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The bound view is wrapped first because both the presenter and the bundle providers are
    // built from it.
    this.viewProvider = InstanceFactory.create(builder.view);

    // DoubleCheck memoizes the result: the first get() creates the instance, and later calls
    // return that same one.
    this.provideMyHomeServiceProvider =
        DoubleCheck.provider(MyHomeModule_ProvideMyHomeServiceFactory.create());

    this.myHomePresenterProvider =
        DoubleCheck.provider(
            MyHomePresenter_Factory.create(viewProvider, provideMyHomeServiceProvider));

    // A single Bundle, derived from the view, feeds both fragment providers.
    this.provideBundleProvider =
        DoubleCheck.provider(MyHomeModule_ProvideBundleFactory.create(viewProvider));

    this.provideMyPublishedFragmentProvider =
        DoubleCheck.provider(
            MyHomeModule_ProvideMyPublishedFragmentFactory.create(provideBundleProvider));

    this.provideMyFeedFragmentProvider =
        DoubleCheck.provider(MyHomeModule_ProvideMyFeedFragmentFactory.create(provideBundleProvider));

    // The two fragment providers are memoized, so the list holds the same fragment instances every
    // time it is requested.
    this.provideFragmentsProvider =
        DoubleCheck.provider(
            MyHomeModule_ProvideFragmentsFactory.create(
                provideMyPublishedFragmentProvider, provideMyFeedFragmentProvider));
  }

  @Override
  public void inject(MyHomeActivity activity) {
    injectMyHomeActivity(activity);
  }

  private MyHomeActivity injectMyHomeActivity(MyHomeActivity instance) {
    // Both gets return cached instances, so calling inject again hands the activity the same
    // presenter and fragments.
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, myHomePresenterProvider.get());
    MyHomeActivity_MembersInjector.injectMFragmentHolders(instance, provideFragmentsProvider.get());
    return instance;
  }

  private static final class Builder implements MyHomeComponent.Builder {
    private MyHomeContract.View view;

    @Override
    public MyHomeComponent build() {
      // view() already rejects null through checkNotNull, so this check only fires when view() was
      // never called.
      if (view == null) {
        throw new IllegalStateException(MyHomeContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyHomeComponent(this);
    }

    @Override
    public Builder view(MyHomeContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }
}
