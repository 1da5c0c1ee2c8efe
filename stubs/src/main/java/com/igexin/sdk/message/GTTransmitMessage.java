// Stand-in for Getui SDK 2.x com.igexin.sdk.message.GTTransmitMessage: a pass-through message.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}
