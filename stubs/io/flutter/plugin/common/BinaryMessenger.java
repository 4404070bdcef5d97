// Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter embedding (the host, not in
// this project). The real one carries encoded bytes between Java and Dart; this one carries the
// MethodCall itself: a channel's handler is kept under the channel's name, and calls that Java
// sends to Dart are handed to send.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
