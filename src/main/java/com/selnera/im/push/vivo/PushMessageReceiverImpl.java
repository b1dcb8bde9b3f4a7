/*
 * Receives vivo push callbacks. A notification click is logged with its message id and skip
 * content and can lead to opening the main activity through PushService. A new registration id is
 * only logged.
 */
package com.selnera.im.push.vivo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selnera.im.push.PushService;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    /**
     * Log tag is the simple class name, PushMessageReceiverImpl.
     */
    public static final String TAG = PushMessageReceiverImpl.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage notificationMessage) {
        String customContentString = notificationMessage.getSkipContent();
        String customContent = "通知点击 msgId " + notificationMessage.getMsgId() + " ;customContent=" + customContentString;
        Log.d(TAG, customContent);
        if(TextUtils.isEmpty(customContentString)){
            PushService.getInstance().showMainActivity(context,customContentString);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        // The registration id is logged but neither stored nor forwarded.
        String response = "onReceiveRegId regId = " + s;
        Log.d(TAG, response);
    }
}
