// Stand-in for the Flutter embedding (not served here): no Dart runs, so a run (the start, a test)
// plays the Dart side through this messenger. Every answer comes from the app's own handlers.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartMessenger implements BinaryMessenger {
    private final Map<String, MessageHandler> handlers = new HashMap<>();
    private final List<String> received = new ArrayList<>();

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        received.add(channel + ": " + message);
    }

    /** What the app has sent to Dart, in order, each as "channel: message". */
    public List<String> received() {
        return received;
    }

    /**
     * Dart sends message on channel: the app's handler gets it and answers through reply.
     * Returns false when the app has no handler on that channel.
     */
    public boolean sendToApp(String channel, Object message, BasicMessageChannel.Reply<Object> reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMessage(message, reply);
        return true;
    }
}
