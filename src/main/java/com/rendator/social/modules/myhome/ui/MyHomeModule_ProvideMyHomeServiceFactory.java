/*
 * Dagger factory for the home service. It has no dependencies, so one stateless INSTANCE serves
 * every create call, and each get reaches ApiClient.getService through MyHomeModule.
 */
package com.rendator.social.modules.myhome.ui;

import com.rendator.social.modules.myhome.model.MyHomeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyHomeModule_ProvideMyHomeServiceFactory implements Factory<MyHomeService> {
  private static final MyHomeModule_ProvideMyHomeServiceFactory INSTANCE = new MyHomeModule_ProvideMyHomeServiceFactory();

  @Override
  public MyHomeService get() {
    return provideInstance();
  }

  public static MyHomeService provideInstance() {
    return proxyProvideMyHomeService();
  }

  public static MyHomeModule_ProvideMyHomeServiceFactory create() {
    return INSTANCE;
  }

  public static MyHomeService proxyProvideMyHomeService() {
    // A null from ApiClient.getService is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(MyHomeModule.provideMyHomeService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
