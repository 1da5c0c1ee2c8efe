package com.rendator.support.thirdparty.eventbus.event;

/**
 * Posted when a payment flow is over; the order screens close on it.
 */
public class PayFinishEvent {
}
