package com.selnera.im.sdk.remote;

/**
 * Handles the pushes registered under one command id with MarsServiceProxy.setOnPushMessageListener.
 */
public interface PushMessageHandler {

    void process(PushMessage pushMessage);
}
