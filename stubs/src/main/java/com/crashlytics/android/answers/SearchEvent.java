// Stand-in for Fabric Answers com.crashlytics.android.answers.SearchEvent.
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {
    public SearchEvent putQuery(String value) {
        return put("query", value);
    }
}
