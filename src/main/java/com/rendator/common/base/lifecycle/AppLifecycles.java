/*
 * Callbacks an Application forwards its attach, create and terminate steps to, each receiving that
 * Application.
 */
package com.rendator.common.base.lifecycle;

import android.app.Application;
import android.support.annotation.NonNull;

/**
 * 用于代理 Application 的生命周期
 */
public interface AppLifecycles {

    void attachBaseContext(@NonNull Application base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);
}
