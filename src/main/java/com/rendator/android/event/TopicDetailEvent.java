/*
 * Event with a code in what and one int or long argument; each constructor fills at most one
 * argument, leaving the other at zero.
 */
package com.rendator.android.event;

public class TopicDetailEvent {
    public int what;
    public int args1;
    public long args2;

    public TopicDetailEvent(int what){
        this.what = what;
    }

    public TopicDetailEvent(int what,int args){
        this.what = what;
        this.args1 = args;
    }
    public TopicDetailEvent(int what, long args){
        this.what = what;
        this.args2 = args;
    }
}
