package com.selnera.im.push;

import android.content.Context;

/**
 * Shows a vendor's pass-through message as a local notification under the app's name.
 */
public final class MessageDispatcher {

    private MessageDispatcher() {
    }

    public static void dispatch(Context context, String content) {
        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        if (!PushService.getInstance().hasChannel()) {
            // The push alone started the process: the channel that ImSdkPlugin's init opens.
            PushService.getInstance().openChannel(context, "com.selnera.sy.sdk");
        }
        PushService.getInstance().notification(content.hashCode(), title, content);
    }
}
