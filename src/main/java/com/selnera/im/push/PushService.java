package com.selnera.im.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.selnera.im.push.getui.UserGTIntentService;
import com.selnera.sy.sdk.R;

/**
 * Vendor push set-up and the app's local notifications, on one notification channel named by the
 * package name given to init.
 */
public class PushService {

    private static final PushService INSTANCE = new PushService();

    private Context context;

    private String channelId;

    public static PushService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String packageName) {
        openChannel(context, packageName);
        PushManager.getInstance().initialize(this.context);
        PushManager.getInstance().registerPushIntentService(this.context, UserGTIntentService.class);
    }

    /**
     * Takes the context and the notification channel that notifications are posted with. init does
     * this; a vendor push that starts the process before the plug-in attaches does it itself.
     */
    public void openChannel(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.channelId = packageName;
        this.context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(channelId, packageName, NotificationManager.IMPORTANCE_DEFAULT));
    }

    public boolean hasChannel() {
        return context != null;
    }

    /**
     * Posts a local notification that opens the app when tapped; a notification with the same id
     * replaces it.
     */
    public void notification(int id, String title, String content) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        context.getSystemService(NotificationManager.class).notify(id, notification);
    }

    /**
     * Starts the app's launch activity with the content as the extra "content".
     */
    public void showMainActivity(Context context, String content) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
