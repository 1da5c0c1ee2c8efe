/*
 * Holds a type string plus an optional int and an optional string argument. The shorter
 * constructors leave args at 0 and args1 at null, so a receiver cannot tell an omitted int from an
 * explicit 0.
 */
package com.rendator.support.thirdparty.eventbus.event;

public class OrderReloadEvent {
    String type;
    int args;

    /**
     * args1 has a getter but no setter, so it is fixed once constructed.
     */
    String args1;

    public OrderReloadEvent(String type) {
        this.type = type;
    }

    public OrderReloadEvent(String type, int args) {
        this.type = type;
        this.args = args;
    }

    public OrderReloadEvent(String type, int args, String args1) {
        this.type = type;
        this.args = args;
        this.args1 = args1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getArgs() {
        return args;
    }

    public String getArgs1() {
        return args1;
    }

    public void setArgs(int args) {
        this.args = args;
    }

}
