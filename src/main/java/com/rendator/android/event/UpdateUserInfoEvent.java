/*
 * Event with no fields; its type alone is the signal.
 */
package com.rendator.android.event;

public class UpdateUserInfoEvent {
}
