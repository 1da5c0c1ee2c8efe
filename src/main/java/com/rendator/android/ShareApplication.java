/*
 * Application class that hands startup to the Tinker loader, which loads the named
 * application-like delegate with the given patch flags.
 */
package com.rendator.android;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ShareApplication extends TinkerApplication{

    public ShareApplication() {
        // 7: dex, native library and resource patching enabled
        super(7,
                "com.rendator.android.third.tinker.ShareApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
