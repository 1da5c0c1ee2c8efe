// Stand-in for Fabric Answers com.crashlytics.android.answers.CustomEvent.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    private final String name;

    public CustomEvent(String name) {
        // A null name passes, where Answers throws.
        this.name = name;
    }
}
