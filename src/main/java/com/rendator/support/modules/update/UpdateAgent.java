package com.rendator.support.modules.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendator.common.utils.Utils;
import com.rendator.support.data.DataCenter;

/**
 * Tells a first install and the first start of a new version apart from other starts.
 */
public final class UpdateAgent {
    private static final String KEY_VERSION = "last_version";
    private static final String KEY_INSTALLED = "installed";

    private static Boolean sNewVersion;

    private UpdateAgent() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True for every call of the first process that runs this version.
     */
    public static synchronized boolean isNewVersion() {
        if (sNewVersion == null) {
            String version = DataCenter.getAppVersionName();
            sNewVersion = !version.equals(sp().getString(KEY_VERSION, null));
            sp().edit().putString(KEY_VERSION, version).apply();
        }
        return sNewVersion;
    }

    /**
     * True until a call with consume set has marked the install as seen.
     */
    public static boolean isNewInstall(boolean consume) {
        boolean isNew = !sp().getBoolean(KEY_INSTALLED, false);
        if (isNew && consume) {
            sp().edit().putBoolean(KEY_INSTALLED, true).apply();
        }
        return isNew;
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("update_agent", Context.MODE_PRIVATE);
    }
}
