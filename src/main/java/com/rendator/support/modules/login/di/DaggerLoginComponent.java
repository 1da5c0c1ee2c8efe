/*
 * Implements LoginComponent. The builder collects the LoginContract.View, initialize wires it into
 * a presenter provider, and inject hands that presenter to a LoginActivity. view must be called
 * before build. Because DoubleCheck memoizes the presenter provider, repeated inject calls on one
 * component share one LoginPresenter.
 */
package com.rendator.support.modules.login.di;

import com.rendator.common.base.mvp.MvpBaseActivity_MembersInjector;
import com.rendator.support.modules.login.ui.login.LoginActivity;
import com.rendator.support.modules.login.ui.login.LoginContract;
import com.rendator.support.modules.login.ui.login.LoginPresenter;
import com.rendator.support.modules.login.ui.login.LoginPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginContract.View> viewProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static LoginComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // InstanceFactory wraps the already-supplied view so it can feed the presenter factory as a
    // Provider.
    this.viewProvider = InstanceFactory.create(builder.view);
    // DoubleCheck caches the first LoginPresenter it creates, which gives one instance per
    // component and matches the activity scope.
    this.loginPresenterProvider =
        DoubleCheck.provider(LoginPresenter_Factory.create(viewProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The first get here creates the presenter, and it is then written into the activity's
    // presenter field.
    MvpBaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements LoginComponent.Builder {
    private LoginContract.View view;

    @Override
    public Builder view(LoginContract.View view) {
      // A null view fails at this call, and the check in build catches a builder whose view method
      // was never called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LoginComponent build() {
      if (view == null) {
        throw new IllegalStateException(LoginContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
  }
}
