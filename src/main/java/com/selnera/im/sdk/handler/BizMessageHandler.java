/*
 * Receives SDK messages that PushMessageHandler has already parsed and saved.
 */
package com.selnera.im.sdk.handler;

import com.selnera.im.sdk.model.message.Message;

public interface BizMessageHandler {

    void handler(Message message);

}
