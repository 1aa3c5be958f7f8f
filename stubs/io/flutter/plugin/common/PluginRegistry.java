// Stand-in for the Flutter embedding (not served here): the v1 plugin registry.
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        BinaryMessenger messenger();
    }
}
