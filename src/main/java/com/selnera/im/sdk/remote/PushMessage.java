package com.selnera.im.sdk.remote;

/**
 * A frame that the server pushed: its command id and its body.
 */
public class PushMessage {

    public final int cmdId;

    public final byte[] buffer;

    public PushMessage(int cmdId, byte[] buffer) {
        this.cmdId = cmdId;
        this.buffer = buffer;
    }
}
