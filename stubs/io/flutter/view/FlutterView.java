// Stand-in for the Flutter embedding (not served here): renders nothing; carries the v1 activity's
// channels to the Dart side that a run plays.
package io.flutter.view;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.DartMessenger;

public class FlutterView extends View implements BinaryMessenger {
    private final DartMessenger dartMessenger = new DartMessenger();

    public FlutterView(Context context) {
        super(context);
    }

    public DartMessenger getDartMessenger() {
        return dartMessenger;
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        dartMessenger.setMessageHandler(channel, handler);
    }

    @Override
    public void send(String channel, Object message) {
        dartMessenger.send(channel, message);
    }
}
