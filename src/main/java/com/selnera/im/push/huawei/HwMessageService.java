/*
 * Receives callbacks from Huawei's messaging service and only logs them. Each one first runs the
 * base handler; a new token is then written to the log, and a received message is logged as JSON.
 */
package com.selnera.im.push.huawei;

import android.util.Log;

import com.obdedex.sy.utils.GsonUtils;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HwMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("PUSH", "huawei on new token :" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.i("PUSH", "sssssssssssssssss");

        Log.i("PUSH", GsonUtils.toJson(message));
    }
}
