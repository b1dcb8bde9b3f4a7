// Stand-in for the Getui push SDK (not served): initialisation and the registration of the app's
// intent service, which the vendor then calls with the client id and the notification events.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.intentService = service;
    }

    /** The intent service that the app registered, which the vendor starts. */
    public Class<? extends GTIntentService> getIntentService() {
        return intentService;
    }
}
