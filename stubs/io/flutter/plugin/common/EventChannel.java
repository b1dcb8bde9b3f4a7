// Flutter host stand-in: a named stream of events to Dart; Dart's "listen" and "cancel" calls reach
// the stream handler.
package io.flutter.plugin.common;

import java.util.Collections;

public final class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Only success here; Flutter's EventSink also has error and endOfStream.
     */
    public interface EventSink {
        void success(Object event);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        // Unlike Flutter's sink, this one still sends after a cancel or a new listen.
        final EventSink sink = new EventSink() {
            @Override
            public void success(Object event) {
                StandardMessageCodec.check(event);
                messenger.send(name, Collections.singletonList(event), null);
            }
        };
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, sink);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            } else {
                reply.reply(null);
                return;
            }
            reply.reply(Collections.singletonList(null));
        });
    }
}
