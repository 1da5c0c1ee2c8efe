// Stand-in for Fabric Answers com.crashlytics.android.answers.ContentViewEvent.
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {
    public ContentViewEvent putContentName(String value) {
        return put("content_name", value);
    }

    public ContentViewEvent putContentId(String value) {
        return put("content_id", value);
    }

    public ContentViewEvent putContentType(String value) {
        return put("content_type", value);
    }
}
