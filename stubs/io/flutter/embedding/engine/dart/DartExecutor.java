// Flutter host stand-in: the messenger between native code and Dart. The Dart side is whoever sets
// a DartHandler (the start command, or a test): it sees native code's calls and events, and sends
// its own calls with dispatchFromDart. As in Flutter, handlers run on the main thread and a call to
// Dart from another thread is refused.
package io.flutter.embedding.engine.dart;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side: receives what native code sends; a non-null reply wants an answer. */
    public interface DartHandler {
        void onMessage(String channel, Object message, BinaryReply reply);
    }

    /** One Dart side for the process, there before any engine, as Dart runs before the app's onCreate ends. */
    private static volatile DartHandler dartHandler;

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public static void setDartHandler(DartHandler handler) {
        dartHandler = handler;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("A message to Dart must be sent on the main thread, not on "
                    + Thread.currentThread().getName());
        }
        DartHandler dart = dartHandler;
        if (dart != null) {
            dart.onMessage(channel, message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Dart's message to a native channel, handled on the main thread; no handler answers null. */
    public void dispatchFromDart(String channel, Object message, BinaryReply reply) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Dart's messages are handled on the main thread");
        }
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
