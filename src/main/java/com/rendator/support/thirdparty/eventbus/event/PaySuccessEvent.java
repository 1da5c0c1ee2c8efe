/*
 * Wraps one success flag, set at construction and changeable afterwards through its setter.
 */
package com.rendator.support.thirdparty.eventbus.event;

public class PaySuccessEvent {
    boolean success;

    public PaySuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
