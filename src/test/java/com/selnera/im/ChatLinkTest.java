/*
 * Runs the chat plug-in's long-link calls end to end against a ChatServer on this machine. Each
 * test launches MainActivity through DartHost, calls the plug-in channel as Dart would, and reads
 * back the calls and events the app sends. The server is started once for the class, and its
 * address is published through system properties before any app launches. Link progress is watched
 * through longLinkStatus calls and pushed data through named events. Peer plays a second user as a
 * raw socket client, speaking the server's frames of command id, sequence and body length.
 */
package com.selnera.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.google.protobuf.MessageLite;
import com.obdedex.sy.MainActivity;
import com.selnera.im.common.model.proto.ConnectProto.ConnectRequest;
import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.sdk.db.SdkDataBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import standin.AppServer;
import standin.ChatServer;
import standin.DartHost;

/** The chat calls that use the long link, against the ChatServer and AppServer stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatLinkTest {
    private static final String PLUGIN = "com.selnera-inc.sy/im_sdk_plugin";
    /**
     * Command ids as Peer writes and matches them in the first int of each frame.
     */
    private static final int CONNECT = 10, MESSAGE = 3, PUSH_MESSAGE = 12;
    /**
     * Written once in startChatServer and read by every Peer, which connects to this port.
     */
    private static int chatPort;

    @BeforeClass
    public static void startChatServer() throws IOException {
        // start returns the port the server listens on; the same value goes to the properties the
        // app is pointed at and to Peer.
        chatPort = new ChatServer(0).start();
        System.setProperty("im.longlink.host", "127.0.0.1");
        System.setProperty("im.longlink.port", String.valueOf(chatPort));
    }

    @Test
    public void connectLogsInAndReportsTheLinkStates() {
        DartHost host = launch();
        // connect answers success within a second, before the link is up; its progress arrives
        // afterwards as longLinkStatus calls.
        assertEquals("success", host.call(PLUGIN, "connect", map("uid", "u1", "token", "t1"), 1000).kind);
        assertNotNull(host.next(r -> status(r) == 1, 10000)); // after a former link's 3, if any
        // nextStatus takes the very next longLinkStatus call, so after 1 the statuses must come as
        // 2 and then 4, with no other status between.
        assertEquals(2, nextStatus(host));
        assertEquals(4, nextStatus(host));

        // A second connect with an empty token, sent without awaiting its answer, must bring
        // status 5.
        host.send(PLUGIN, "connect", map("uid", "u1", "token", ""));
        assertNotNull(host.next(r -> status(r) == 5, 10000));
    }

    @Test
    public void sendMessageStoresItAndAnswersItsLocalId() throws IOException {
        // u2 logs in to the server first, so the message sent to it can be pushed to its socket.
        try (Peer u2 = new Peer("u2")) {
            DartHost host = launch();
            host.send(PLUGIN, "connect", map("uid", "u1", "token", "t")); // the link opens once the looper runs
            // The ten-second wait covers the link opening after the connect above; the answer map
            // carries a code and, in data, the local id.
            Map<?, ?> answer = (Map<?, ?>) host.call(PLUGIN, "sendMessage", text("u2", "hi"), 10000).value;
            assertEquals(0, answer.get("code"));
            // Blocks, skipping other frames, until the server pushes the message to u2, or fails
            // after the socket's ten-second timeout.
            assertEquals("hi", u2.nextPush().getContent().getText());
            // The local id is the stored row's, which holds the message.
            Cursor row = SdkDataBase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                    .query("SELECT direction, session_topic, content FROM message WHERE id = ?", new Object[]{answer.get("data")});
            assertTrue(row.moveToFirst());
            // Direction 0 is what the store holds for a message this client sent.
            assertEquals(0, row.getInt(0));
            // Both columns are checked in one assert: the topic must be the target u2 and the
            // content the text hi.
            assertEquals("u2 hi", row.getString(1) + " " + row.getString(2));

            // An empty target is refused with code -1 and the message no target.
            Map<?, ?> refused = (Map<?, ?>) host.call(PLUGIN, "sendMessage", text("", "lost"), 10000).value;
            assertEquals(-1, refused.get("code"));
            assertEquals("no target", refused.get("msg"));
        }
    }

    @Test
    public void pushedMessagesAreAckedAndReachDartAlsoAfterBeingOffline() throws IOException {
        try (Peer u4 = new Peer("u4")) {
            // u3 is on the app's link and u4 on a raw socket, so the message u4 sends to u3 must
            // reach Dart as a pushMessage event.
            DartHost host = connectedAs("u3");
            u4.send(MESSAGE, message("u3", "yo"));
            Map<?, ?> data = nextEvent(host, "pushMessage", 10000);
            assertEquals("u4", data.get("sender"));
            assertEquals("yo", ((Map<?, ?>) data.get("content")).get("text"));

            host.send(PLUGIN, "disconnect", null);
            // Status 3 marks the link closed before u4 sends again.
            assertNotNull(host.next(r -> status(r) == 3, 10000));
            u4.send(MESSAGE, message("u3", "while away"));
            // Waits for the server's MESSAGE frame to u4, so the message is handled before u3
            // reconnects; without it the reconnect could race the send.
            u4.next(MESSAGE);
            host.send(PLUGIN, "connect", map("uid", "u3", "token", "t3"));
            // "yo" was acknowledged, so the server kept only the later one.
            data = nextEvent(host, "pushMessage", 10000);
            // The first event after reconnecting must carry the later text; a second delivery of
            // yo would fail here.
            assertEquals("while away", ((Map<?, ?>) data.get("content")).get("text"));
        }
    }

    @Test
    public void disconnectClosesTheLink() {
        DartHost host = connectedAs("u5");
        assertEquals("success", host.call(PLUGIN, "disconnect", null, 1000).kind);
        assertNotNull(host.next(r -> status(r) == 3, 10000));
        Map<?, ?> answer = (Map<?, ?>) host.call(PLUGIN, "sendMessage", text("u6", "late"), 10000).value;
        // A send after disconnect answers -101, where a send before any connect answers -100.
        assertEquals(-101, answer.get("code"));
    }

    @Test
    public void uploadFileSendsProgressAndStoresTheObject() throws IOException {
        AppServer appServer = new AppServer(0);
        // The HTTP server's port feeds both the im.oss.endpoint property and the httpAddress given
        // to initAppConfig, and both are set before the upload.
        int httpPort = appServer.start();
        System.setProperty("im.oss.endpoint", "http://127.0.0.1:" + httpPort);
        DartHost host = connectedAs("u7");
        host.send("com.obdedex.sy/APPChannel", "initAppConfig",
                "{\"httpAddress\":\"http://127.0.0.1:" + httpPort + "\",\"Referer\":\"x\"}");
        File file = File.createTempFile("upload", ".bin");
        // 300 KiB, that is 307200 bytes, filled from a fixed seed so every run uploads the same
        // content.
        byte[] bytes = new byte[300 * 1024];
        new Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);

        Map<String, Object> args = map("file", file.getPath(), "fileName", "chat/a.bin");
        args.put("objectId", "o1");
        // The answer has code 0 once the upload is done; the progress events are drained
        // afterwards, below.
        DartHost.Reply reply = host.call(PLUGIN, "uploadFile", args, 20000);
        assertEquals(0, ((Map<?, ?>) reply.value).get("code"));
        Object last = null;
        // Reads uploadProgress events until nextEvent returns null, keeping only the last
        // currentSize.
        for (Map<?, ?> progress; (progress = nextEvent(host, "uploadProgress", 0)) != null; ) {
            last = progress.get("currentSize");
        }
        // The cast boxes the expected size as a Long, so the last progress value must be a Long
        // equal to 307200.
        assertEquals((long) bytes.length, last);
        assertArrayEquals(bytes, appServer.object(AppServer.BUCKET, "chat/a.bin"));

        // Only the path changes while fileName and objectId stay the same, and a missing file must
        // answer a non-zero code.
        args.put("file", file.getPath() + ".missing");
        assertNotEquals(0, ((Map<?, ?>) host.call(PLUGIN, "uploadFile", args, 20000).value).get("code"));
    }

    private static DartHost launch() {
        // Each test starts its own MainActivity; listen on plugin_event is called before any other
        // call, as the event checks need.
        DartHost host = DartHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.call("com.selnera-inc.sy/plugin_event", "listen", null, 1000);
        return host;
    }

    private static DartHost connectedAs(String uid) {
        DartHost host = launch();
        host.send(PLUGIN, "connect", map("uid", uid, "token", "t"));
        // Waits up to ten seconds for status 4, the state the later sends rely on; if no such call
        // arrives, next leaves null and the assert fails.
        assertNotNull(host.next(r -> status(r) == 4, 10000));
        return host;
    }

    private static int nextStatus(DartHost host) {
        // Returns -1 when no longLinkStatus call arrives within ten seconds, since status maps
        // null to -1.
        return status(host.next(r -> "longLinkStatus".equals(r.method), 10000));
    }

    private static int status(DartHost.Received r) {
        // Gives -1 for null or for any other call, so predicates can test any received item;
        // connectStatus is unboxed from an Integer.
        return r != null && "longLinkStatus".equals(r.method) ? (Integer) ((Map<?, ?>) r.arguments).get("connectStatus") : -1;
    }

    /** The data of the next event of this name, or null. */
    private static Map<?, ?> nextEvent(DartHost host, String name, long timeoutMillis) {
        // Events come as calls with a null method and a map holding name and data; the null check
        // runs first, so the cast only meets event arguments.
        DartHost.Received r = host.next(e -> e.method == null && name.equals(((Map<?, ?>) e.arguments).get("name")), timeoutMillis);
        return r == null ? null : (Map<?, ?>) ((Map<?, ?>) r.arguments).get("data");
    }

    private static Map<String, Object> map(String k1, Object v1, String k2, Object v2) {
        // A mutable HashMap, so callers can add further keys, as text and uploadFile do.
        Map<String, Object> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    private static Map<String, Object> text(String target, String text) {
        // Builds the sendMessage arguments: target, a content map with text and extra x, and type
        // and topicType both 1.
        Map<String, Object> args = map("target", target, "content", map("text", text, "extra", "x"));
        args.put("type", 1);
        args.put("topicType", 1);
        return args;
    }

    private static MessageProto.Message message(String target, String text) {
        return MessageProto.Message.newBuilder().setTarget(target).setType(1).setTopicType(1)
                .setContent(MessageProto.Content.newBuilder().setText(text)).build();
    }

    /** The other user: a raw client of the chat server, in its framing. */
    private static final class Peer implements AutoCloseable {
        /**
         * Field initialisers run before the constructor body, so the socket is connected before
         * the login frame goes out.
         */
        private final Socket socket = new Socket("127.0.0.1", chatPort);
        private final DataInputStream in = new DataInputStream(socket.getInputStream());
        private final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        /**
         * Counts the frames this Peer sends; the first frame carries 1.
         */
        private int seq;

        Peer(String uid) throws IOException {
            // Reads fail with a SocketTimeoutException after ten seconds instead of hanging the
            // test.
            socket.setSoTimeout(10000);
            send(CONNECT, ConnectRequest.newBuilder().setAccessToken("t").setFrom(uid).build());
            // Waits for the server's CONNECT frame, so the login is done before the constructor
            // returns.
            next(CONNECT);
        }

        void send(int cmd, MessageLite body) throws IOException {
            byte[] bytes = body.toByteArray();
            // A frame is three big-endian ints (command, sequence and body length) followed by the
            // body, so a 5-byte body makes a 17-byte frame.
            out.writeInt(cmd);
            out.writeInt(++seq);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }

        /** The body of the next frame with this command id. */
        byte[] next(int cmd) throws IOException {
            while (true) {
                // Frames with other command ids are read fully and dropped, and the sequence is
                // ignored; if the stream ends, an EOFException is thrown.
                int cmdId = in.readInt();
                in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (cmdId == cmd) {
                    return body;
                }
            }
        }

        MessageProto.Message nextPush() throws IOException {
            return MessageProto.Message.parseFrom(next(PUSH_MESSAGE));
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
