/*
 * Handles data messages from the compatible callback service. The base class processes each
 * message with the application context, then its content string goes to MessageDispatcher.
 */
package com.selnera.im.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.selnera.im.push.MessageDispatcher;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        MessageDispatcher.dispatch(context,dataMessage.getContent());
    }
}
