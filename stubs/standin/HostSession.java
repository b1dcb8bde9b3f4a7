// Part of the Flutter host stand-in: one run of the app for the start command (see Launch). It
// launches MainActivity under Robolectric, then reads Dart's calls from standard input, one a line:
//   <channel> <method> [arguments as JSON]
// and prints each reply, each call or event that native code sends to Dart, and what the Android
// host would show: toasts, started activities and posted notifications.
package standin;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostSession {

    private static final String END = "\u0000end";
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> shownNotifications = new ArrayList<>();
    private final List<Object[]> pending = new ArrayList<>();
    private int toastsShown;

    @Test
    public void run() throws Exception {
        Path data = Paths.get(System.getProperty("host.data", "target/app-data")).toAbsolutePath();
        copyTree(data, app.getDataDir().toPath());
        supplyVideoMetadata(System.getProperty("host.video"));
        // As on a device, a file that isn't an image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Intent intent = new Intent(app, com.obdedex.sy.MainActivity.class);
        String uri = System.getProperty("host.uri");
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        DartHost host = DartHost.launch(intent);
        // What native code sent to Dart during the launch, then each thing as it comes.
        host.received.forEach(HostSession::print);
        host.setListener(HostSession::print);
        System.out.println("started " + app.getPackageName());
        BlockingQueue<String> lines = readStandardInput();
        long linger = Long.getLong("host.linger", 3000);
        boolean ended = false;
        long lastActivity = System.currentTimeMillis();
        int seen = host.received.size();
        while (!ended || System.currentTimeMillis() - lastActivity < linger) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            host.idle();
            showHost();
            if (line == END) {
                ended = true;
            } else if (line != null && !line.trim().isEmpty()) {
                dispatch(host, line.trim());
            }
            printDoneReplies();
            if (line != null || host.received.size() != seen) {
                seen = host.received.size();
                lastActivity = System.currentTimeMillis();
            }
        }
        copyTree(app.getDataDir().toPath(), data);
    }

    private void dispatch(DartHost host, String line) {
        String[] parts = line.split("\\s+", 3);
        if (parts.length < 2) {
            System.out.println("? expected: <channel> <method> [arguments as JSON]");
            return;
        }
        Object arguments;
        try {
            arguments = parts.length == 3 ? fromJson(JsonParser.parseString(parts[2])) : null;
        } catch (RuntimeException e) {
            System.out.println("? arguments are not JSON: " + e.getMessage());
            return;
        }
        String channel = parts[0];
        String method = parts[1];
        pending.add(new Object[]{channel, method, host.send(channel, method, arguments)});
    }

    /** Prints the replies that have come, in the order of their calls' answers. */
    private void printDoneReplies() {
        for (Object[] call : new ArrayList<>(pending)) {
            DartHost.Reply reply = (DartHost.Reply) call[2];
            if (reply.done) {
                pending.remove(call);
                printReply((String) call[0], (String) call[1], reply);
            }
        }
    }

    private static void print(DartHost.Received received) {
        System.out.println(received.method == null
                ? "event " + received.channel + " " + gson.toJson(received.arguments)
                : "call " + received.channel + " " + received.method + " " + gson.toJson(received.arguments));
    }

    private static void printReply(String channel, String method, DartHost.Reply reply) {
        if ("error".equals(reply.kind)) {
            System.out.println("reply " + channel + " " + method + " error " + reply.errorCode + " " + reply.errorMessage);
        } else {
            System.out.println("reply " + channel + " " + method + " " + reply.kind
                    + ("success".equals(reply.kind) ? " " + gson.toJson(reply.value) : ""));
        }
    }

    /** JSON as Flutter's codec hands it to Java: HashMap, ArrayList, Integer or Long, Double, String, Boolean. */
    private static Object fromJson(JsonElement json) {
        if (json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), fromJson(e.getValue())));
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(fromJson(e)));
            return list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        String number = primitive.getAsString();
        if (number.contains(".") || number.contains("e") || number.contains("E")) {
            return primitive.getAsDouble();
        }
        long value = primitive.getAsLong();
        return value == (int) value ? (Object) (int) value : (Object) value;
    }

    /** What the Android host shows a person: the latest toast, started activities, notifications. */
    private void showHost() {
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity " + started.getAction() + " " + started.getCategories()
                    + " " + started.getComponent() + (started.getExtras() == null ? "" : " " + started.getExtras()));
        }
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        for (Notification notification : notifications.getAllNotifications()) {
            int key = System.identityHashCode(notification);
            if (!shownNotifications.contains(key)) {
                shownNotifications.add(key);
                System.out.println("notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /** The host's media framework: a video's size and bit rate, given as PATH:WIDTH:HEIGHT:BITRATE. */
    private static void supplyVideoMetadata(String video) {
        if (video == null) {
            return;
        }
        String[] parts = video.split(":");
        String path = new File(parts[0]).getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, parts[1]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, parts[2]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, parts[3]);
    }

    private static BlockingQueue<String> readStandardInput() {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.out.println("? " + e.getMessage());
            }
            lines.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        return lines;
    }

    /** Keeps the app's files (preferences, database) between runs, as a device keeps them. */
    private static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
