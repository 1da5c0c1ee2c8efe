package com.rendator.support.thirdparty.eventbus.event;

/**
 * Common type of the events that report a finished share.
 */
public interface ShareSuccessImpl {
}
