// Stand-in for the Flutter v1 embedding io.flutter.plugin.common.EventChannel. There is no Flutter
// engine, so nothing listens: the stream handler is kept and never called.
package io.flutter.plugin.common;

public class EventChannel {
    private StreamHandler handler;

    public EventChannel(BinaryMessenger messenger, String name) {
    }

    public void setStreamHandler(StreamHandler handler) {
        this.handler = handler;
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
