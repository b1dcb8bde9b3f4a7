// Flutter host stand-in: the engine's plug-ins; add attaches a plug-in to the engine.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

public class PluginRegistry {
    private final Context applicationContext;
    private final FlutterEngine engine;

    public PluginRegistry(Context applicationContext, FlutterEngine engine) {
        this.applicationContext = applicationContext;
        this.engine = engine;
    }

    public void add(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(applicationContext, engine));
    }
}
