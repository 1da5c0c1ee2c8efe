// Stands in for the EventBus bundled with RongCloud IMKit 2.x (io.rong.eventbus.EventBus): delivers a posted event
// to the registered objects' one-argument methods onEvent (on the posting thread), onEventMainThread,
// onEventBackgroundThread and onEventAsync whose parameter type accepts the event.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object is silently ignored here, whereas greenrobot
        // EventBus, which this package follows, throws an EventBusException.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                // Non-public onEvent methods are also picked up here and made accessible, whereas
                // greenrobot EventBus 2.x only subscribes public ones.
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(event)) {
                        deliver(subscriber, method, event);
                    }
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        Runnable call = () -> {
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (Exception e) {
                Log.e("EventBus", "Could not deliver " + event + " to " + method, e);
            }
        };
        switch (method.getName()) {
            case "onEvent": call.run(); break;
            case "onEventMainThread":
                if (Looper.myLooper() == Looper.getMainLooper()) call.run(); else mainHandler.post(call);
                break;
            case "onEventBackgroundThread":
                if (Looper.myLooper() == Looper.getMainLooper()) background.execute(call); else call.run();
                break;
            case "onEventAsync": background.execute(call); break;
        }
    }
}
