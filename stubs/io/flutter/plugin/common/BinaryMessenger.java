// Flutter host stand-in: the path between native code and Dart. Messages are method calls and reply
// envelopes as objects; StandardMessageCodec checks that each value could cross to Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        /** A one-element list for success, [code, message, details] for an error, null when not implemented. */
        void reply(Object envelope);
    }

    /** Sends a message to Dart; a null callback wants no answer. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
