/*
 * Holds one process-wide event sink for the Flutter event channel, which FlutterActivity sets and
 * clears, so native code can push messages to Dart.
 */
package com.rendator.android.flutter

import io.flutter.plugin.common.EventChannel

class FlutterManager private constructor() {
    var eventSink: EventChannel.EventSink? = null

    private object Singleton {
        val HOLDER = FlutterManager()
    }

    companion object {
        val instance = Singleton.HOLDER
    }

    fun emitComment() {
        val hashMap = HashMap<String, String>()
        hashMap["methodName"] = "comment-page-flutter"
        // Does nothing while no Dart listener is attached.
        eventSink?.success(hashMap)
    }
}
