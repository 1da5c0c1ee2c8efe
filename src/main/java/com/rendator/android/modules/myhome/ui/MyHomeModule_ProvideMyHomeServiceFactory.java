/*
 * Supplies the MyHomeService binding. The binding has no inputs, so create returns one shared
 * static instance. get asks MyHomeModule.provideMyHomeService for a service from ApiClient and
 * rejects null.
 */
package com.rendator.android.modules.myhome.ui;

import com.rendator.android.modules.myhome.model.MyHomeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides static methods for creating {@link MyHomeModule_ProvideMyHomeServiceFactory}. */
public final class MyHomeModule_ProvideMyHomeServiceFactory
    implements Factory<MyHomeService> {
  /**
   * The factory holds no state, so this single instance is what every create call returns.
   */
  private static final MyHomeModule_ProvideMyHomeServiceFactory INSTANCE =
      new MyHomeModule_ProvideMyHomeServiceFactory();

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
    return Preconditions.checkNotNull(
        MyHomeModule.provideMyHomeService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
