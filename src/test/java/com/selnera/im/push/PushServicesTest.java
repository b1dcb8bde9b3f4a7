/*
 * Checks the push entry points: the plug-in's notification method, and the callbacks of the
 * igexin, Huawei and vivo clients, found as the manifest declares them. Results are read from
 * posted notifications, started activities, calls sent to Dart, and the log, where pushLog joins
 * every message under the PUSH tag. declared and start are shared with OppoPushTest.
 */
package com.selnera.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTNotificationMessage;
import com.obdedex.sy.MainActivity;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import standin.DartHost;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private DartHost launch() {
        return DartHost.launch(new Intent(app, MainActivity.class));
    }

    /** The app's component that the vendor reaches with this action, as the manifest declares it. */
    static Class<?> declared(String action, boolean receiver) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the intent to the app's package keeps other packages' components out.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // Takes the first matching receiver, or the resolved service; with nothing declared this
        // throws, either from get(0) on an empty list or from a null info.
        ResolveInfo info = receiver ? app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0)
                : app.getPackageManager().resolveService(intent, 0);
        // Loads the declared component by name, so a change in the manifest shows up here.
        return Class.forName(receiver ? info.activityInfo.name : info.serviceInfo.name);
    }

    static <T extends Service> T start(Class<?> service) {
        // Unchecked cast to the caller's type; create() runs onCreate before the instance is
        // returned.
        return Robolectric.buildService((Class<T>) service).create().get();
    }

    private String pushLog() {
        // Joins all messages under the PUSH tag, one per line; the result is empty when nothing
        // was logged.
        return ShadowLog.getLogsForTag("PUSH").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void notificationMethodPostsNotificationThatOpensTheApp() {
        DartHost host = launch();
        Map<String, Object> args = new HashMap<>();
        args.put("id", 7);
        args.put("title", "t");
        args.put("content", "c");
        // The id 7 from the arguments becomes the notification id read back below.
        assertEquals("success", host.call("com.selnera-inc.sy/im_sdk_plugin", "notification", args, 1000).kind);

        Notification n = shadowOf(notifications()).getNotification(7);
        assertEquals("t", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("c", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void getuiClientIdReachesDartAsPushTokenAndEventsAreLogged() {
        DartHost host = launch();
        // The intent service class comes from PushManager's getIntentService, not from the
        // manifest.
        GTIntentService service = start(com.igexin.sdk.PushManager.getInstance().getIntentService());
        service.onReceiveClientId(service, "cid-1");

        DartHost.Received token = host.next(r -> "pushToken".equals(r.method), 10000);
        assertEquals("com.selnera-inc.sy/im_sdk_plugin", token.channel);
        Map<String, Object> expected = new HashMap<>();
        expected.put("type", 5);
        expected.put("deviceToken", "cid-1");
        // The client id must reach Dart as a pushToken call on the plug-in channel, with type 5.
        assertEquals(expected, token.arguments);

        service.onNotificationMessageArrived(service, new GTNotificationMessage("arrived", "a1"));
        service.onNotificationMessageClicked(service, new GTNotificationMessage("clicked", "c1"));
        // The whole log is the assert's message, so a failure shows what was logged.
        assertTrue(pushLog(), pushLog().contains("arrivedcontent:a1") && pushLog().contains("clickedc1"));
    }

    @Test
    public void huaweiTokenAndMessageAreLogged() throws Exception {
        // The service is found by its messaging action; its token and its message data must both
        // be logged.
        HmsMessageService service = start(declared("com.huawei.push.action.MESSAGING_EVENT", false));
        service.onNewToken("hw-token");
        service.onMessageReceived(new RemoteMessage("hw-data"));

        assertTrue(pushLog(), pushLog().contains("huawei on new token :hw-token") && pushLog().contains("hw-data"));
    }

    @Test
    public void vivoClickOpensMainActivityOnlyWithoutSkipContentAndRegIdIsLogged() throws Exception {
        // Built through its no-argument constructor rather than by a broadcast.
        OpenClientPushMessageReceiver receiver = (OpenClientPushMessageReceiver)
                declared("com.vivo.pushclient.action.RECEIVE", true).getDeclaredConstructor().newInstance();
        receiver.onNotificationMessageClicked(app, new UPSNotificationMessage(1, "page/2"));
        // The click built with "page/2" must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        receiver.onNotificationMessageClicked(app, new UPSNotificationMessage(2, ""));
        // The click built with an empty string must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        receiver.onReceiveRegId(app, "vivo-reg");
        // The registration id must be logged under the PushMessageReceiverImpl tag.
        assertTrue(ShadowLog.getLogsForTag("PushMessageReceiverImpl").stream().anyMatch(l -> l.msg.contains("vivo-reg")));
    }
}
