/*
 * Checks the plug-in's methods that run without a link. These cover attaching through the activity
 * and through the older Registrar path, the answer to a send before connect, and which method
 * names are answered or not implemented. Each test launches or registers its own copy. Answers are
 * read from DartHost, or from a reply captured straight from DartExecutor.
 */
package com.selnera.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obdedex.sdk.im_sdk_plugin.ImSdkPlugin;
import com.obdedex.sy.MainActivity;
import com.selnera.im.sdk.ChatManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.DartHost;

/** The chat plug-in's methods that need no long link; nothing here connects. */
@RunWith(RobolectricTestRunner.class)
public class ImSdkPluginTest {
    private static final String PLUGIN = "com.selnera-inc.sy/im_sdk_plugin";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void attachStartsChatManagerAndPushService() {
        // Launching MainActivity attaches the plug-in; after that, ChatManager must hold the
        // Application and the notification channel com.selnera.sy.sdk must exist.
        DartHost.launch(new Intent(app, MainActivity.class));
        assertSame(app, ChatManager.getInstance().getContext());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("com.selnera.sy.sdk"));
    }

    @Test
    public void oldRegistrationStartsChatManagerWithTheApplication() {
        DartExecutor messenger = new DartExecutor();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The Registrar's context is the activity, yet ChatManager must end up holding the
        // Application.
        ImSdkPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public Context context() {
                return activity;
            }
        });
        assertSame(app, ChatManager.getInstance().getContext());
        Object[] answer = new Object[1];
        // The reply callback stores the answer in the one-slot array, which the assert reads after
        // dispatchFromDart returns.
        messenger.dispatchFromDart(PLUGIN, new MethodCall("getPlatformVersion", null), reply -> answer[0] = reply);
        assertEquals(Collections.singletonList("Android 15"), answer[0]);
    }

    @Test
    public void sendMessageBeforeConnectAnswersSdkNotInit() {
        DartHost host = DartHost.launch(new Intent(app, MainActivity.class));
        Map<String, Object> args = new HashMap<>();
        args.put("target", "u2");
        args.put("type", 1);
        Map<?, ?> answer = (Map<?, ?>) host.call(PLUGIN, "sendMessage", args, 10000).value;
        // Before any connect, sendMessage answers code -100 and no data.
        assertEquals(-100, answer.get("code"));
        assertEquals(null, answer.get("data"));
    }

    @Test
    public void initIsAnsweredAndOtherMethodsAreNotImplemented() {
        DartHost host = DartHost.launch(new Intent(app, MainActivity.class));
        // init answers success, while connectStatus, uploadBatchFiles and getUserInfo answer
        // notImplemented.
        assertEquals("success", host.call(PLUGIN, "init", null, 1000).kind);
        assertEquals("notImplemented", host.call(PLUGIN, "connectStatus", null, 1000).kind);
        assertEquals("notImplemented", host.call(PLUGIN, "uploadBatchFiles", null, 1000).kind);
        assertEquals("notImplemented", host.call(PLUGIN, "getUserInfo", null, 1000).kind);
    }
}
