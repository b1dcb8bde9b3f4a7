/*
 * Starts the two OPPO callback services as the manifest declares them, found by their actions
 * through PushServicesTest.declared, and hands each a DataMessage directly. Each must post a
 * notification titled sy, with the message's content as its text and content.hashCode() as its id.
 * No activity or plug-in is launched for this.
 */
package com.selnera.im.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.heytap.msp.push.mode.DataMessage;
import com.selnera.im.push.oppo.OppoPushMessageService;
import com.selnera.im.push.oppo.OppoPushMessageServiceV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The OPPO push client starts the process alone: no activity, no plug-in, PushService never
 * initialised (this class runs in a process of its own, and its one test launches nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class OppoPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dataMessageToEitherServicePostsItsContentWithoutTheApp() throws Exception {
        OppoPushMessageService compatible = PushServicesTest.start(
                PushServicesTest.declared("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE", false));
        // The service is passed in as its own Context.
        compatible.processMessage(compatible, new DataMessage("cold start push"));
        OppoPushMessageServiceV2 v2 = PushServicesTest.start(
                PushServicesTest.declared("com.heytap.msp.push.RECEIVE_MCS_MESSAGE", false));
        v2.processMessage(v2, new DataMessage("to v2"));

        for (String content : new String[]{"cold start push", "to v2"}) {
            // The notification id is the content's hashCode, so each content finds its own
            // notification.
            Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(content.hashCode());
            assertEquals("sy", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(content, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }
}
