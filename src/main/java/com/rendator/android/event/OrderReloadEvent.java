/*
 * Mutable event with a type string and an int argument; the one-argument constructor leaves args
 * at 0.
 */
package com.rendator.android.event;

public class OrderReloadEvent {
    String type;
    int args;

    public OrderReloadEvent(String type) {
        this.type = type;
    }
    public OrderReloadEvent(String type,int args){
        this.type = type;
        this.args=args;
    }

    public int getArgs() {
        return args;
    }

    public String getType() {
        return type;
    }

    public void setArgs(int args) {
        this.args = args;
    }

    public void setType(String type) {
        this.type = type;
    }
}
