// Stand-in for io.flutter.embedding.engine.dart.DartExecutor of the Flutter embedding (the host,
// not in this project): the engine's messenger. It keeps the handler of each channel name (a later
// handler for the same name replaces the earlier one, null removes it), records each call that Java
// sends to Dart, and lets a caller play the Dart side: call() sends a MethodCall to a channel and
// gives back the Reply with what the handler's Result got (nothing where no handler is set).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<Map.Entry<String, MethodCall>> sent = new ArrayList<>();

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void send(String channel, MethodCall call) {
        sent.add(new AbstractMap.SimpleEntry<>(channel, call));
    }

    /** The calls sent to Dart so far, each with its channel name, in order. */
    public synchronized List<Map.Entry<String, MethodCall>> getSent() {
        return new ArrayList<>(sent);
    }

    /** Dart's side: sends the call to the handler of the channel and returns its reply. */
    public Reply call(String channel, MethodCall call) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        Reply reply = new Reply();
        if (handler == null) {
            return reply;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (Exception e) {
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** What a handler's Result got; replied stays false while it got nothing. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean replied;
        public volatile boolean notImplemented;
        public volatile Object value;
        public volatile String errorCode;
        public volatile String errorMessage;

        @Override
        public void success(Object result) {
            value = result;
            replied = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            replied = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            replied = true;
        }
    }
}
