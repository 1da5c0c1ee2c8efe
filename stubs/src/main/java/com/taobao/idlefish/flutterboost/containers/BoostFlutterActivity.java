// Stand-in for FlutterBoost 0.0.4xx com.taobao.idlefish.flutterboost.containers.BoostFlutterActivity:
// an activity that shows a plain FlutterView for the page named by getContainerName().
package com.taobao.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

public abstract class BoostFlutterActivity extends Activity implements PluginRegistry {
    private FlutterView flutterView;

    public abstract String getContainerName();

    public abstract Map<Object, Object> getContainerParams();

    public abstract void onRegisterPlugins(PluginRegistry registry);

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContainerParams() goes unread in this stub; FlutterBoost hands those params to the
        // Flutter page.
        flutterView = new FlutterView(this, getContainerName());
        setContentView(flutterView);
        onRegisterPlugins(this);
    }
}
