package com.rendator.support.thirdparty.eventbus.event;

/**
 * Posted when a package has been paid; the screens that led to it close.
 */
public class PayPackageEvent {
}
