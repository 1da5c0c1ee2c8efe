/*
 * Finds a distribution channel name that is encoded in the name of an entry under META-INF in the
 * installed APK. It caches that name in a static field and records it, with the app's version
 * code, in the default shared preferences. getChannel tries the cache first, then scans the APK;
 * on success it stores the value, otherwise it hands back the caller's default without caching it.
 * A stored value is read back only when its recorded version code equals the current one.
 */
package com.rendator.common.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelManager {

    private final static String CHANNEL_KEY = "xws_channel";
    private final static String CHANNEL_VERSION_KEY = "xws_channel_version";
    /**
     * Process-wide cache: once non-empty, every getChannel call returns it without opening the APK
     * again.
     */
    private static String mChannel;

    public static String getChannel(Context context) {
        // "share" is the fallback when no channel entry is found.
        return getChannel(context, "share");
    }

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }

        // An empty scan result still lands in mChannel, so it stays empty and the next call scans
        // the APK again.
        mChannel = getChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(mChannel)) {
            saveChannelBySharedPreferences(context, mChannel);
            return mChannel;
        }

        // The default is neither cached nor saved.
        return defaultChannel;
    }

    /**
     * Takes the first zip entry whose name starts with "META-INF/" plus the prefix, splits it on
     * "_" and keeps the third piece only when there are exactly three; "META-INF/xws_channel_abc"
     * gives "abc", while "META-INF/xws_channel_a_b" (four pieces) or no match (one empty piece)
     * gives "".
     */
    private static String getChannelFromApk(Context context, String channelPrefix) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String channelStart = "META-INF/" + channelPrefix;
        String channel = "";

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);

            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(channelStart)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // On a read error channel stays "", so the method returns "".
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String[] split = channel.split("_");
        if (split.length == 3) {
            return split[2];
        } else {
            return "";
        }
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored.
     */
    @SuppressLint("CommitPrefEdits")
    private static void saveChannelBySharedPreferences(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CHANNEL_KEY, channel);
        // The version code is stored so that a later read can reject a channel saved by a
        // different build.
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        editor.commit();
    }

    /**
     * Returns "" when the current version is unknown (-1), nothing was saved, or the saved version
     * differs; otherwise it returns the stored channel.
     */
    private static String getChannelBySharedPreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCodeNow = getVersionCode(context);
        if (versionCodeNow == -1) {
            return "";
        }
        int versionCodeSave = sp.getInt(CHANNEL_VERSION_KEY, -1);
        if (versionCodeSave == -1) {
            return "";
        } else {
            if (versionCodeNow != versionCodeSave) {
                return "";
            }
        }
        return sp.getString(CHANNEL_KEY, "");
    }

    /**
     * -1 marks an unknown version; both the save and read paths depend on this value.
     */
    private static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
