// Stand-in for io.flutter.plugin.common.MethodChannel of the Flutter embedding (the host, not in
// this project). A channel is a name on a messenger: its handler is kept there under the name, and
// invokeMethod sends a MethodCall to the Dart side through it.
// MethodCallHandler.onMethodCall declares IOException and JSONException because the app's
// VideoTranscodePlugin declares them on its override; the messenger turns them into an error reply.
package io.flutter.plugin.common;

import java.io.IOException;

import org.json.JSONException;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result) throws IOException, JSONException;
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
