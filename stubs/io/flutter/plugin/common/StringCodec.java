// Stand-in for the Flutter embedding (not served here): the codec of string messages.
package io.flutter.plugin.common;

public final class StringCodec implements MessageCodec<String> {
    public static final StringCodec INSTANCE = new StringCodec();
}
