// Part of the Flutter host stand-in: the Dart side of the app under Robolectric. It launches
// MainActivity, sends Dart's calls to native channels, and records (and answers) what native code
// sends to Dart. Everything runs on Robolectric's main thread; waiting idles the main looper.
package standin;

import android.content.Intent;
import android.os.Looper;

import com.obdedex.sy.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

public final class DartHost {

    /** A call from native code to Dart (method set), or an event (method null). */
    public static final class Received {
        public final String channel;
        public final String method;
        public final Object arguments;

        Received(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }
    }

    /** A native channel's answer to Dart: success, error or notImplemented, once done. */
    public static final class Reply {
        public boolean done;
        public String kind;
        public Object value;
        public String errorCode;
        public String errorMessage;
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final ActivityController<MainActivity> controller;
    private final DartExecutor executor;
    private volatile Consumer<Received> listener;
    private int consumed;

    private DartHost(Intent intent) {
        DartExecutor.setDartHandler((channel, message, reply) -> {
            Received item;
            if (message instanceof MethodCall) {
                item = new Received(channel, ((MethodCall) message).method, ((MethodCall) message).arguments);
            } else {
                item = new Received(channel, null, ((List<?>) message).get(0));
            }
            received.add(item);
            Consumer<Received> l = listener;
            if (l != null) {
                l.accept(item);
            }
            if (reply != null) {
                reply.reply(null);
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        executor = controller.get().getFlutterEngine().getDartExecutor();
    }

    public static DartHost launch(Intent intent) {
        return new DartHost(intent);
    }

    public void setListener(Consumer<Received> listener) {
        this.listener = listener;
    }

    /** Sends Dart's call; the reply may come later, see await. */
    public Reply send(String channel, String method, Object arguments) {
        final Reply reply = new Reply();
        executor.dispatchFromDart(channel, new MethodCall(method, arguments), envelope -> {
            if (envelope == null) {
                reply.kind = "notImplemented";
            } else if (((List<?>) envelope).size() == 1) {
                reply.kind = "success";
                reply.value = ((List<?>) envelope).get(0);
            } else {
                List<?> error = (List<?>) envelope;
                reply.kind = "error";
                reply.errorCode = (String) error.get(0);
                reply.errorMessage = (String) error.get(1);
            }
            reply.done = true;
        });
        return reply;
    }

    /** Sends Dart's call and waits up to timeoutMillis for its reply. */
    public Reply call(String channel, String method, Object arguments, long timeoutMillis) {
        Reply reply = send(channel, method, arguments);
        waitFor(() -> reply.done, timeoutMillis);
        return reply;
    }

    /** Waits for the next call or event, after those already taken, that matches; null on time-out. */
    public Received next(Predicate<Received> matches, long timeoutMillis) {
        Received[] found = new Received[1];
        waitFor(() -> {
            for (int i = consumed; i < received.size(); i++) {
                if (matches.test(received.get(i))) {
                    found[0] = received.get(i);
                    consumed = i + 1;
                    return true;
                }
            }
            return false;
        }, timeoutMillis);
        return found[0];
    }

    /** Runs the main looper's due work until done holds or the time is up. */
    public boolean waitFor(java.util.function.BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
