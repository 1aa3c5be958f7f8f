// Stand-in for the Flutter embedding (not served here): method calls from Dart reach the handler;
// its result goes back to Dart as the reply (null for notImplemented).
package io.flutter.plugin.common;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name,
                (message, reply) -> handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(result);
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                }));
    }
}
