/*
 * Holds one process-wide App through a holder class, which the JVM initializes on the first
 * getInstance call. It keeps the Application and the activity stack handed in from outside.
 */
package com.rendator.support;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

public class App {

    private static class Holder {
        static App instance = new App();
    }

    private App() {
    }

    public static App getInstance() {
        return Holder.instance;
    }

    //application
    private Application application;

    //activity 堆栈
    private Stack<Activity> activityStack;

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setActivityStack(Stack<Activity> activityStack) {
        this.activityStack = activityStack;
    }

    /**
     * This needs setActivityStack to have been called with a non-empty stack first; the top is the
     * last element.
     */
    public Activity getTopActivity() {
        return activityStack.get(activityStack.size() - 1);
    }

}
