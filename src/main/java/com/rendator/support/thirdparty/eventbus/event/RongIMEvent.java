/*
 * Carries two ints, what and args, set together by the only constructor and changeable through
 * setters. Their meaning is left to the sender and the receiver.
 */
package com.rendator.support.thirdparty.eventbus.event;

public class RongIMEvent {
    int what;
    int args;

    public RongIMEvent(int what,int args) {
        this.what = what;
        this.args = args;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getArgs() {
        return args;
    }

    public void setArgs(int args) {
        this.args = args;
    }

}
