/*
 * Mutable event holding one flag for whether a payment succeeded.
 */
package com.rendator.android.event;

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
