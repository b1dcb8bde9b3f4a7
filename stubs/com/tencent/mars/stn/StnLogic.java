/*
 * Stand-in for the long-link part of Tencent Mars STN (com.tencent.mars.stn.StnLogic), which is
 * not available here. It keeps one TCP link per JVM to the address set by setLonglinkSvrAddr and
 * speaks a simple framing in both directions (big-endian): int cmdId, int seq, int bodyLength,
 * then the body bytes. A frame whose seq matches a pending task ends that task; any other frame
 * is a push. There are no short links, retries or heartbeats.
 */
package com.tencent.mars.stn;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StnLogic {
    public static final int CONNECTING = 1, CONNECTED = 2, DISCONNECTED = 3; // link states
    public static final int ERR_LINK = -1; // task ended because the link is down or dropped

    public interface ICallBack {
        void onPush(int cmdId, byte[] body);              // a frame that answers no task
        void onTaskEnd(int taskId, byte[] response, int errCode); // errCode 0 with response bytes, or ERR_LINK with null
        void reportConnectInfo(int status);               // CONNECTING / CONNECTED / DISCONNECTED
    }

    private static final int CONNECT_TIMEOUT_MILLIS = 5000;
    private static final int MAX_BODY_LENGTH = 16 * 1024 * 1024;

    /** One link: its socket, its output once connected, and the tasks waiting for an answer. */
    private static final class Link {
        final Socket socket = new Socket();
        final Set<Integer> pendingTasks = ConcurrentHashMap.newKeySet();
        final Thread previousReader; // the reader of the link before, which must finish first
        DataOutputStream out; // set under LOCK once connected; writes lock on it

        Link(Thread previousReader) {
            this.previousReader = previousReader;
        }
    }

    private static final Object LOCK = new Object();
    private static final AtomicInteger lastTaskId = new AtomicInteger();
    private static volatile ICallBack callBack;
    private static String host; // guarded by LOCK
    private static int port;    // guarded by LOCK
    private static Link link;   // guarded by LOCK; the link open or opening, or null
    private static Thread lastReader; // guarded by LOCK

    private StnLogic() {
    }

    public static void setCallBack(ICallBack callBack) {
        StnLogic.callBack = callBack;
    }

    public static void setLonglinkSvrAddr(String host, int[] ports) {
        synchronized (LOCK) {
            StnLogic.host = host;
            StnLogic.port = ports != null && ports.length > 0 ? ports[0] : 0;
        }
    }

    public static void makesureLongLinkConnected() {
        synchronized (LOCK) {
            if (link != null) {
                return;
            }
            Link newLink = new Link(lastReader);
            String linkHost = host;
            int linkPort = port;
            Thread reader = new Thread(() -> runLink(newLink, linkHost, linkPort), "stn-longlink");
            reader.setDaemon(true);
            link = newLink;
            lastReader = reader;
            reader.start();
        }
    }

    /** Sends a task and returns its id (> 0), or ERR_LINK when there is no open link or the write fails. */
    public static int startTask(int cmdId, byte[] body) {
        int taskId = lastTaskId.updateAndGet(id -> id == Integer.MAX_VALUE ? 1 : id + 1);
        Link current;
        synchronized (LOCK) {
            current = link != null && link.out != null ? link : null;
        }
        if (current != null) {
            current.pendingTasks.add(taskId);
            try {
                synchronized (current.out) { // not under LOCK, so reset() can break a blocked write
                    writeFrame(current.out, cmdId, taskId, body);
                }
                return taskId;
            } catch (IOException e) {
                closeQuietly(current.socket); // a failed write leaves the link unusable
                if (!current.pendingTasks.remove(taskId)) {
                    return taskId; // the reader has failed it already
                }
            }
        }
        return ERR_LINK;
    }

    public static void reset() {
        Link current;
        synchronized (LOCK) {
            current = link;
            link = null; // the next makesureLongLinkConnected opens a new link
        }
        if (current != null) {
            closeQuietly(current.socket);
        }
    }

    private static void runLink(Link current, String linkHost, int linkPort) {
        awaitPreviousReader(current.previousReader); // keeps its DISCONNECTED before our CONNECTING
        report(CONNECTING);
        try {
            if (linkHost == null || linkPort <= 0) {
                throw new IOException("no long-link address");
            }
            current.socket.connect(new InetSocketAddress(linkHost, linkPort), CONNECT_TIMEOUT_MILLIS);
            DataInputStream in = new DataInputStream(new BufferedInputStream(current.socket.getInputStream()));
            synchronized (LOCK) {
                if (link != current) {
                    throw new IOException("link was reset");
                }
                current.out = new DataOutputStream(new BufferedOutputStream(current.socket.getOutputStream()));
            }
            report(CONNECTED);
            while (true) {
                int cmdId = in.readInt();
                int seq = in.readInt();
                int length = in.readInt();
                if (length < 0 || length > MAX_BODY_LENGTH) {
                    throw new IOException("bad body length " + length);
                }
                byte[] body = new byte[length];
                in.readFully(body);
                ICallBack cb = callBack;
                if (seq != 0 && current.pendingTasks.remove(seq)) {
                    if (cb != null) {
                        cb.onTaskEnd(seq, body, 0);
                    }
                } else if (cb != null) {
                    cb.onPush(cmdId, body);
                }
            }
        } catch (IOException | RuntimeException e) {
            // EOF, a read or connect error, or a reset: the link is over
        } finally {
            closeQuietly(current.socket);
            synchronized (LOCK) {
                if (link == current) {
                    link = null;
                }
            }
            ICallBack cb = callBack;
            for (Integer taskId : new ArrayList<>(current.pendingTasks)) {
                if (current.pendingTasks.remove(taskId) && cb != null) {
                    cb.onTaskEnd(taskId, null, ERR_LINK);
                }
            }
            report(DISCONNECTED);
        }
    }

    private static void writeFrame(DataOutputStream out, int cmdId, int seq, byte[] body) throws IOException {
        byte[] bytes = body != null ? body : new byte[0];
        out.writeInt(cmdId);
        out.writeInt(seq);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    private static void awaitPreviousReader(Thread previousReader) {
        if (previousReader == null) {
            return;
        }
        try {
            previousReader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void report(int status) {
        ICallBack cb = callBack;
        if (cb != null) {
            cb.reportConnectInfo(status);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // nothing more to do
        }
    }
}
