/*
 * Launches MainActivity and checks that both plugin channels answer getPlatformVersion, showing
 * that both plugins were registered on the engine at start.
 */
package com.obdedex.sy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DartHost;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appStartsWithBothPluginsAttached() {
        DartHost host = DartHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertEquals("Android 15", host.call("flutter_compress", "getPlatformVersion", null, 1000).value);
        assertEquals("Android 15", host.call("com.selnera-inc.sy/im_sdk_plugin", "getPlatformVersion", null, 1000).value);
    }
}
