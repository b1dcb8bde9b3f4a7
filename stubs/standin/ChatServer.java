/*
 * Stand-in for the chat server, for local runs and tests on 127.0.0.1. It speaks the long-link
 * framing of the StnLogic stand-in over TCP (big-endian: int cmdId, int seq, int bodyLength, then
 * the body) with one thread per connection. It logs users in (CONNECT), keeps each message for
 * its target until the target acknowledges it (MESSAGE, ACK), pushes kept messages on login and
 * new ones to online targets (PUSH_MESSAGE, seq 0). State lives in memory only. A malformed frame
 * or body closes the connection.
 */
package standin;

import com.selnera.im.common.model.proto.ConnectProto.ConnectRequest;
import com.selnera.im.common.model.proto.ConnectProto.ConnectResponse;
import com.selnera.im.common.model.proto.MessageProto.Message;
import com.selnera.im.common.model.proto.MessageProto.MessageResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class ChatServer {
    // Command ids, as in com.selnera.im.sdk.consts.SdkConst.Cmd.
    private static final int CONNECT = 10, MESSAGE = 3, ACK = 13, PUSH_MESSAGE = 12;
    private static final int MAX_BODY_LENGTH = 16 * 1024 * 1024;
    private static final byte[] EMPTY = new byte[0];

    private final int port;
    private final AtomicLong nextMsgId = new AtomicLong(1000);
    // Guarded by this. Frames to clients are written while holding it, which keeps pushes in order.
    private final Map<String, TreeMap<Long, Message>> keptByUser = new HashMap<>();
    private final Map<String, Set<Connection>> connectionsByUser = new HashMap<>();
    private volatile ServerSocket serverSocket;

    public ChatServer(int port) {
        this.port = port;
    }

    public int start() throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        startThread(this::acceptLoop, "chat-accept");
        return serverSocket.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.chat.port", 18000);
        ChatServer server = new ChatServer(port);
        System.out.println("ChatServer on 127.0.0.1:" + server.start());
        Thread.currentThread().join(); // serve until the process is stopped
    }

    private void acceptLoop() {
        try {
            while (true) {
                startThread(new Connection(serverSocket.accept())::serve, "chat-connection");
            }
        } catch (IOException e) {
            // the server socket failed; the process is ending
        }
    }

    private void handle(Connection conn, int cmdId, int seq, byte[] body) throws IOException {
        switch (cmdId) {
            case CONNECT -> login(conn, seq, ConnectRequest.parseFrom(body));
            case MESSAGE -> deliver(conn, seq, Message.parseFrom(body));
            case ACK -> acknowledge(conn, seq, Message.parseFrom(body).getMsgId());
        }
    }

    private synchronized void login(Connection conn, int seq, ConnectRequest request) throws IOException {
        if (request.getAccessToken().isEmpty()) {
            conn.send(CONNECT, seq, ConnectResponse.newBuilder().setErrCode(ConnectResponse.Error.ERR_SYS_VALUE)
                    .setErrMsg("empty access_token").build().toByteArray());
            return;
        }
        logout(conn);
        conn.user = request.getFrom();
        connectionsByUser.computeIfAbsent(conn.user, user -> new HashSet<>()).add(conn);
        conn.send(CONNECT, seq, ConnectResponse.newBuilder().setErrCode(ConnectResponse.Error.ERR_OK_VALUE)
                .setFrom(conn.user).build().toByteArray());
        for (Message kept : keptByUser.getOrDefault(conn.user, new TreeMap<>()).values()) {
            conn.send(PUSH_MESSAGE, 0, kept.toByteArray());
        }
    }

    private synchronized void deliver(Connection conn, int seq, Message message) throws IOException {
        if (conn.user == null || message.getTarget().isEmpty()) {
            conn.send(MESSAGE, seq, MessageResponse.newBuilder().setErrCode(MessageResponse.Error.ERR_SYS_VALUE)
                    .setErrMsg(conn.user == null ? "not logged in" : "no target").build().toByteArray());
            return;
        }
        Message stored = Message.newBuilder(message).setMsgId(nextMsgId.getAndIncrement())
                .setTimestamp(System.currentTimeMillis()).setSender(conn.user).build();
        keptByUser.computeIfAbsent(stored.getTarget(), user -> new TreeMap<>()).put(stored.getMsgId(), stored);
        for (Connection targetConn : connectionsByUser.getOrDefault(stored.getTarget(), Set.of())) {
            targetConn.trySend(PUSH_MESSAGE, 0, stored.toByteArray());
        }
        conn.send(MESSAGE, seq, MessageResponse.newBuilder().setErrCode(MessageResponse.Error.ERR_OK_VALUE)
                .build().toByteArray());
    }

    private synchronized void acknowledge(Connection conn, int seq, long msgId) throws IOException {
        TreeMap<Long, Message> kept = conn.user == null ? null : keptByUser.get(conn.user);
        if (kept != null) {
            kept.remove(msgId);
        }
        conn.send(ACK, seq, EMPTY);
    }

    private synchronized void logout(Connection conn) {
        Set<Connection> userConnections = conn.user == null ? null : connectionsByUser.get(conn.user);
        if (userConnections != null) {
            userConnections.remove(conn);
            if (userConnections.isEmpty()) {
                connectionsByUser.remove(conn.user);
            }
        }
        conn.user = null;
    }

    /** One client connection; user is the logged-in user or null, guarded by the server. */
    private final class Connection {
        final Socket socket;
        final DataOutputStream out;
        String user;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void serve() {
            try (socket) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    int cmdId = in.readInt();
                    int seq = in.readInt();
                    int length = in.readInt();
                    if (length < 0 || length > MAX_BODY_LENGTH) {
                        throw new IOException("bad body length " + length);
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    handle(this, cmdId, seq, body);
                }
            } catch (IOException e) {
                // closed by the client, or a malformed frame
            } finally {
                logout(this);
            }
        }

        void send(int cmdId, int seq, byte[] body) throws IOException {
            synchronized (out) {
                out.writeInt(cmdId);
                out.writeInt(seq);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
        }

        void trySend(int cmdId, int seq, byte[] body) {
            try {
                send(cmdId, seq, body);
            } catch (IOException e) {
                closeQuietly(socket); // its reader then logs it out
            }
        }
    }

    private static void startThread(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
            // nothing more to do
        }
    }
}
