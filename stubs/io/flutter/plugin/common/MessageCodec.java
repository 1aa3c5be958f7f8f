// Stand-in for the Flutter embedding (not served here): messages travel as objects, so a codec
// only names the message type.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
