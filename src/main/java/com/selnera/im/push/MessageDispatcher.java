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
        PushService.getInstance().notification(content.hashCode(), title, content);
    }
}
