/*
 * Extends DataMessageCallbackService and passes the received context to the base class. It then
 * sends the message content to MessageDispatcher.
 */
package com.selnera.im.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.selnera.im.push.MessageDispatcher;

public class OppoPushMessageServiceV2 extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        MessageDispatcher.dispatch(context,dataMessage.getContent());
    }
}
