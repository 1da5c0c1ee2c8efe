package com.rendator.support.thirdparty.eventbus.event;

/**
 * Posted after the user's profile was changed, so screens showing it reload.
 */
public class UpdateUserInfoEvent {
}
