// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant, which the Flutter tool writes for the
// Flutter module's plugins: there is no Flutter module here, so there are none to register.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
