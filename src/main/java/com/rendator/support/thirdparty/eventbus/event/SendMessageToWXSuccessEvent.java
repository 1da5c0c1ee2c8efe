package com.rendator.support.thirdparty.eventbus.event;

/**
 * Posted when WeChat reports a message as sent.
 */
public class SendMessageToWXSuccessEvent {
}
