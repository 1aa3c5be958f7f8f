// Stand-in for the Flutter embedding (not served here): runs no Dart; its plugins talk to the Dart
// side that a run plays through getDartMessenger().
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.DartMessenger;

public class FlutterEngine {
    private final DartMessenger dartMessenger = new DartMessenger();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(
                new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartMessenger));
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public DartMessenger getDartMessenger() {
        return dartMessenger;
    }

    public void destroy() {
        plugins.removeAll();
    }
}
