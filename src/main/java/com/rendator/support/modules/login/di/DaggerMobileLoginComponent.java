/*
 * Implements MobileLoginComponent in the same shape as the plain login component, with one more
 * input. The presenter is built from the bound view plus the value supplied by
 * MobileLoginModule_ProviceServiceFactory. Callers must call view before build. After that, inject
 * sets a MobileLoginActivity's presenter, and DoubleCheck keeps one presenter per component
 * instance.
 */
package com.rendator.support.modules.login.di;

import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginActivity;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginContract;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginModule_ProviceServiceFactory;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginPresenter;
import com.rendator.support.modules.login.ui.mobilelogin.MobileLoginPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerMobileLoginComponent implements MobileLoginComponent {
  private Provider<MobileLoginContract.View> viewProvider;

  private Provider<MobileLoginPresenter> mobileLoginPresenterProvider;

  private DaggerMobileLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static MobileLoginComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.viewProvider = InstanceFactory.create(builder.view);
    // The service factory is created here with no builder input, so no module instance is needed;
    // only the view comes from the builder.
    this.mobileLoginPresenterProvider =
        DoubleCheck.provider(
            MobileLoginPresenter_Factory.create(
                viewProvider, MobileLoginModule_ProviceServiceFactory.create()));
  }

  @Override
  public void inject(MobileLoginActivity activity) {
    injectMobileLoginActivity(activity);
  }

  private MobileLoginActivity injectMobileLoginActivity(MobileLoginActivity instance) {
    // The first inject triggers presenter creation through the memoized provider, and later calls
    // on the same component return that cached presenter.
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, mobileLoginPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements MobileLoginComponent.Builder {
    private MobileLoginContract.View view;

    @Override
    public Builder view(MobileLoginContract.View view) {
      // Null is rejected here at once rather than being left for build to find.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MobileLoginComponent build() {
      // Guards against build when view was never called, which would otherwise leave the presenter
      // with no view to receive.
      if (view == null) {
        throw new IllegalStateException(
            MobileLoginContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMobileLoginComponent(this);
    }
  }
}
