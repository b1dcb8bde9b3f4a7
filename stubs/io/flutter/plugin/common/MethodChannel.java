// Flutter host stand-in: a named channel of method calls between native code and Dart.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        StandardMessageCodec.check(arguments);
        // Unlike Flutter, which catches and logs a RuntimeException thrown by the callback, this
        // lets it propagate to the caller of reply.
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : envelope -> {
            if (envelope == null) {
                callback.notImplemented();
                return;
            }
            List<?> list = (List<?>) envelope;
            if (list.size() == 1) {
                callback.success(list.get(0));
            } else {
                callback.error((String) list.get(0), (String) list.get(1), list.get(2));
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            try {
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        StandardMessageCodec.check(result);
                        reply.reply(Collections.singletonList(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        StandardMessageCodec.check(errorDetails);
                        reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                // As in Flutter, a handler that throws answers the call with an error.
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // Flutter answers with null details and the stack trace as a fourth field; here
                // the stack trace is the details.
                reply.reply(Arrays.asList("error", e.getMessage(), Log.getStackTraceString(e)));
            }
        });
    }
}
