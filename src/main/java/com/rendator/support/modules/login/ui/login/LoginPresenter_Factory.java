/*
 * Builds LoginPresenter instances for the login component. Each get pulls the view from the stored
 * provider and makes a new presenter, so caching is left to the DoubleCheck wrapper in the
 * component. The static helpers build the same object either from a provider or from a plain view.
 */
package com.rendator.support.modules.login.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("nullness")
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.View> rootViewProvider;

  public LoginPresenter_Factory(Provider<LoginContract.View> rootViewProvider) {
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(rootViewProvider);
  }

  public static LoginPresenter provideInstance(Provider<LoginContract.View> rootViewProvider) {
    return new LoginPresenter(rootViewProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<LoginContract.View> rootViewProvider) {
    return new LoginPresenter_Factory(rootViewProvider);
  }

  public static LoginPresenter newLoginPresenter(LoginContract.View rootView) {
    return new LoginPresenter(rootView);
  }
}
