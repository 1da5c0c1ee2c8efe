// Stand-in for Getui SDK 2.x com.igexin.sdk.message.BindAliasCmdMessage: the answer to bindAlias.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private String code;

    public String getCode() {
        return code;
    }
}
