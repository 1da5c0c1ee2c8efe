// Stand-in for the Flutter v1 embedding io.flutter.view.FlutterView: a plain view in place of the
// Flutter renderer. With no Flutter routes to pop, popRoute() closes the activity showing it, as
// Flutter does when its first route is popped.
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterView extends View implements BinaryMessenger {
    private final String initialRoute;

    public FlutterView(Context context, String initialRoute) {
        super(context);
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public void popRoute() {
        if (getContext() instanceof Activity) ((Activity) getContext()).finish();
    }
}
