package com.rendator.support.modules.login.ui.mobilelogin;

import com.rendator.support.data.model.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides UserApi by calling MobileLoginModule.provideUserApi on every get, so nothing is cached
 * here.
 */
public final class MobileLoginModule_ProviceServiceFactory implements Factory<UserApi> {
  /**
   * The factory holds no state, so one shared instance serves every create call.
   */
  private static final MobileLoginModule_ProviceServiceFactory INSTANCE = new MobileLoginModule_ProviceServiceFactory();

  @Override
  public UserApi get() {
    return provideInstance();
  }

  public static UserApi provideInstance() {
    return proxyProviceService();
  }

  public static MobileLoginModule_ProviceServiceFactory create() {
    return INSTANCE;
  }

  public static UserApi proxyProviceService() {
    // A null service from the module throws at this point with the given message instead of
    // reaching the presenter.
    return Preconditions.checkNotNull(MobileLoginModule.provideUserApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
