// Flutter host stand-in: the old plug-in registration API.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();

        Context context();
    }
}
