package com.rendator.android.app;

import android.content.Context;

/**
 * Start-up work of the app: init runs while the application is created, lazyInit once the first
 * screen is up.
 */
class AppInitializer {

    static void init(Context context) {
        _Initializer.init(context);
    }

    static void lazyInit(Context context) {
        _LazyInitializer.init(context);
    }
}
