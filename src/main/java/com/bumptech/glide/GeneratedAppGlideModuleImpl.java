/*
 * Glide glue that sends each configuration call to one GlideConfiguration created in the
 * constructor. Builder options, component registration and the manifest-parsing switch all come
 * from that object. No modules are excluded, and each call for a request manager factory gets a
 * new GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.rendator.android.third.glide.GlideConfiguration;

import java.util.Collections;
import java.util.Set;

/**
 * Glide's generated glue for the app's module {@link GlideConfiguration}; its request manager
 * factory makes {@link com.rendator.common.network.glide.GlideRequests}, so that GlideApp.with and
 * Glide.with return them.
 *
 * <p>Generated code, do not modify.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideConfiguration appGlideModule;

  public GeneratedAppGlideModuleImpl() {
    appGlideModule = new GlideConfiguration();
    // The discovery message is written only when the "Glide" tag is loggable at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.rendator.android.third.glide.GlideConfiguration");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // GlideConfiguration decides whether Glide also scans the manifest for modules.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set skips no module.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // The factory holds no state, so building a new one per call makes no difference.
    return new GeneratedRequestManagerFactory();
  }
}
