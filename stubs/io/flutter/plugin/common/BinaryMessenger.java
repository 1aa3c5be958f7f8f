// Stand-in for the Flutter embedding (not served here): a channel carrier with no engine behind it.
// Messages travel as objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** The app's side of a channel: answers what Dart sends through reply. */
    interface MessageHandler {
        void onMessage(Object message, BasicMessageChannel.Reply<Object> reply);
    }

    /** A null handler removes the channel's handler. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** Sends a message from the app to Dart. */
    void send(String channel, Object message);
}
