// Stand-in for the Flutter v1 embedding io.flutter.plugin.common.PluginRegistry: where plugins register.
package io.flutter.plugin.common;

public interface PluginRegistry {
}
