// Stand-in for Crashlytics com.crashlytics.android.Crashlytics: crashes are not reported.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
