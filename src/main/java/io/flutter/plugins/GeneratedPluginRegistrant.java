package io.flutter.plugins;

import com.example.flutter_compress.FlutterCompressPlugin;
import com.obdedex.sdk.im_sdk_plugin.ImSdkPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plug-ins on the engine, as Flutter's tooling writes it for the app.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new FlutterCompressPlugin());
        flutterEngine.getPlugins().add(new ImSdkPlugin());
    }
}
