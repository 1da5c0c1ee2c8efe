package com.rendator.support.thirdparty.eventbus.event;

/**
 * Something happened to a topic; what says what (4: a comment was added).
 */
public class TopicDetailEvent {
    public int what;
    public String topicId;

    public TopicDetailEvent(int what, String topicId) {
        this.what = what;
        this.topicId = topicId;
    }
}
