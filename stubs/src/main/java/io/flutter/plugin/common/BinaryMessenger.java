// Stand-in for the Flutter v1 embedding io.flutter.plugin.common.BinaryMessenger: what channels talk through.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
