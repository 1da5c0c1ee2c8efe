// Stand-in for Getui SDK 2.x com.igexin.sdk.message.GTCmdMessage: the answer to a command.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
