/*
 * Receives callbacks from the push SDK's intent service. The only one acted on is the client id,
 * which is forwarded to the Flutter side as a push token. Notification arrival and clicks are only
 * logged, and the remaining callbacks do nothing.
 */
package com.selnera.im.push.getui;

import android.content.Context;
import android.util.Log;

import com.obdedex.sdk.im_sdk_plugin.FlutterChannelHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class UserGTIntentService extends GTIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Hands the client id to the Flutter bridge together with the fixed code 5.
        FlutterChannelHelper.getInstance().onReceivePushToken(5,clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Logs title and content only; nothing is shown or dispatched from here.
        Log.i("PUSH", msg.getTitle() + "content:" + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.i("PUSH", msg.getTitle() + msg.getContent());
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
