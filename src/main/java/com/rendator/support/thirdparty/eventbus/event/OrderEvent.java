/*
 * Holds one topic id string, set at construction, in a public mutable field.
 */
package com.rendator.support.thirdparty.eventbus.event;

public class OrderEvent {

    /*话题id*/
    public String topicId;

    public OrderEvent(String topicId) {
        this.topicId = topicId;
    }

}
