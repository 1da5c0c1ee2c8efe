/*
 * Static helpers that act through the application context from Utils.getApp(): they copy to the
 * clipboard, finish an activity after a delay, read the app label, check whether a package is
 * installed, hand an apk to the installer and relaunch the app.
 */
package com.rendator.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing is copied when the clipboard service is unavailable.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void finishActivityDelay(final Activity activity, long delayMillis) {
        // Posted on the decor view, so the finish runs on the main thread after the delay.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips an activity that is already finishing, so finish isn't called twice.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }, delayMillis);
    }

    public static String getAppName() {
        Context app = Utils.getApp();
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    public static boolean isAppInstalled(String packageName) {
        // Null or empty names return false without asking PackageManager.
        if (StringUtils.isEmpty(packageName)) return false;
        try {
            return Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer for the apk; from Android 7 the file goes out through the app's
     * FileProvider ("packageName.provider").
     */
    public static void installApp(String filePath) {
        File file = new File(filePath);
        // A missing path or a directory does nothing.
        if (!file.isFile()) return;
        Context app = Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package; otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
            // Lets the installer read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    public static void relaunchApp() {
        relaunchApp(false);
    }

    /**
     * Starts the launcher activity in a fresh task, then ends this process if asked.
     */
    public static void relaunchApp(boolean isKillProcess) {
        Context app = Utils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A package with no launcher activity does nothing.
        if (intent == null) return;
        // Together these flags start the launcher in a new task and clear the app's existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
        if (isKillProcess) {
            // The start is requested first; System.exit runs only if killProcess has not already
            // ended the process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
