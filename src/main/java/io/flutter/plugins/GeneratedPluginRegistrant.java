package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's pub plugins, as Flutter's tool writes it; the app lists none.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
