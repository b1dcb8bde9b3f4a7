/*
 * Exercises MainActivity's app channel from both sides. Dart-style calls go in through DartHost,
 * and calls the app makes back to Dart are awaited by method name, with their JSON arguments
 * parsed. An AppServer on a free port answers the app's HTTP and storage requests and keeps
 * uploaded objects for byte comparison. A second port, whose server was stopped, gives an address
 * that no longer answers. setUp points the app at one of the two ports and connects, so each
 * upload step chooses its server by port before sending.
 */
package com.obdedex.sy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdedex.sy.config.Config;
import com.obdedex.sy.net.SimpleCallback;
import com.obdedex.sy.utils.FlutterChannel;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AppServer;
import standin.DartHost;

/**
 * The app channel's methods, as Dart calls them. Methods run in name order, as the app's singletons
 * outlive each test: FlutterChannel's cached client id (clientId... runs first) and OssUtils' STS
 * token (uploadPicture... must make the class's first upload).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppChannelTest {
    private static final String C = "com.obdedex.sy/APPChannel";
    private static AppServer server;
    private static int port;
    private static int downPort;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() {
        // Port 0 lets the server pick a free port, which start returns.
        server = new AppServer(0);
        port = server.start();
        // Started and stopped at once, which leaves a port with nothing listening, so requests to
        // it fail.
        AppServer gone = new AppServer(0);
        downPort = gone.start();
        gone.stop();
    }

    private DartHost launch() {
        return DartHost.launch(new Intent(app, MainActivity.class));
    }

    /**
     * A LinkedHashMap keeps the keys in the order given, so the JSON text follows the call's
     * order.
     */
    private static String json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Gson().toJson(map);
    }

    /**
     * initAppConfig sets the HTTP address the app calls, and connectIM sets the app token; the
     * upload test shows an empty token failing.
     */
    private static void setUp(DartHost host, int httpPort, String appToken) {
        assertTrue(host.call(C, "initAppConfig", json("httpAddress", "http://127.0.0.1:" + httpPort, "Referer", "x"), 1000).done);
        assertTrue(host.call(C, "connectIM", json("imToken", "t", "uid", "u", "appToken", appToken), 1000).done);
    }

    private static JsonObject awaitCall(DartHost host, String method) {
        // Waits up to 20 seconds for a call with this name and fails with the name as message if
        // none arrives; the call's arguments are JSON text.
        DartHost.Received r = host.next(x -> method.equals(x.method), 20000);
        assertNotNull(method, r);
        return JsonParser.parseString((String) r.arguments).getAsJsonObject();
    }

    /**
     * Fills the bitmap with one colour plus a single red pixel, then writes PNG for a .png name
     * and JPEG at quality 90 otherwise.
     */
    private File image(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        bitmap.setPixel(1, 1, 0xffff0000);
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The stored object's key for a returned URL, after checking the URL's form. The URL drops the
     * endpoint's first 8 characters, the length of "https://", so the stand-in's http endpoint
     * loses one more.
     */
    private static String key(String url, String extension) {
        String prefix = "https://" + AppServer.BUCKET + "." + ("http://127.0.0.1:" + port).substring(8) + "/";
        assertTrue(url, url.startsWith(prefix));
        String key = url.substring(prefix.length());
        // The key is posts/, then 36 characters of hex digits and dashes, the length of a UUID's
        // text form, then the source's extension.
        assertTrue(key, key.matches("posts/[-0-9a-f]{36}\\." + extension));
        return key;
    }

    @Test
    public void nativeCallsToDartUseTheirMethodNames() {
        DartHost host = launch();
        FlutterChannel.getInstance().flutterGoBackAction();
        FlutterChannel.getInstance().updateKeyboardHeight(300);
        // goBack carries an empty JSON object, and the keyboard call sends the height unchanged
        // under the key height.
        assertEquals(0, awaitCall(host, "goBack").size());
        assertEquals(300, awaitCall(host, "updateKeyboradHeight").get("height").getAsInt());
    }

    @Test
    public void clientIdStaysTheSameAcrossCallsLaunchesAndLogout() {
        // The id is kept in the default shared preferences under mars_core_uid; neither a new
        // launch nor logout changes or removes it.
        Object id = launch().call(C, "getClientId", null, 1000).value;
        assertFalse(((String) id).isEmpty());
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getString("mars_core_uid", null));
        DartHost host = launch();
        host.call(C, "logout", null, 1000);
        assertEquals(id, host.call(C, "getClientId", null, 1000).value);
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getString("mars_core_uid", null));
    }

    @Test
    public void connectIMStoresCredentialsAndLogoutClearsThem() {
        DartHost host = launch();
        String clientId = (String) host.call(C, "getClientId", null, 1000).value;
        host.call(C, "connectIM", json("imToken", "im-token", "uid", "42", "appToken", "app-token"), 1000);
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // connectIM stores exactly four entries in the config file, the client id among them, and
        // logout empties that file.
        assertEquals(Map.of("id", "42", "token", "im-token", "appToken", "app-token", "clientId", clientId), config.getAll());

        assertTrue(host.call(C, "logout", null, 1000).done);
        assertTrue(config.getAll().isEmpty());
    }

    @Test
    public void deepLinkSendsUrlScheme() {
        Intent intent = new Intent(app, MainActivity.class).setData(Uri.parse("sy://chat/room?id=5&x=a%20b"));
        JsonObject sent = awaitCall(DartHost.launch(intent), "urlScheme");
        // The URL is passed whole and the host alone, while the query is decoded, so %20 becomes a
        // space.
        assertEquals("sy://chat/room?id=5&x=a%20b", sent.get("url").getAsString());
        assertEquals("chat", sent.get("host").getAsString());
        assertEquals("id=5&x=a b", sent.get("params").getAsString());
    }

    @Test
    public void goDesktopGoesHomeOnlyOnASecondPressWithinTheWindow() throws Exception {
        DartHost host = launch();
        // First press: a toast, and no activity is started.
        assertTrue(host.call(C, "goDesktop", null, 1000).done);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());

        host.call(C, "goDesktop", null, 1000);
        // A second press inside the window starts the home screen, with no second toast.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Once the window has passed, the next press counts as a first one again: a second toast,
        // and nothing started.
        Thread.sleep(FlutterChannel.MAX_DOUBLE_BACK_DURATION + 300);
        host.call(C, "goDesktop", null, 1000);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launchStartsCrashReportingAndNoUrlScheme() {
        DartHost host = launch();
        // Launching alone sets the crash reporter's app id to Config.BUGLY_ID. With no data on the
        // intent, no urlScheme call has been made, which a 0 ms wait checks.
        assertEquals(Config.BUGLY_ID, CrashReport.getAppID());
        assertNull(host.next(r -> "urlScheme".equals(r.method), 0));
    }

    @Test
    public void otherMethodsAnswerNull() {
        // An unknown method still answers success with a null value, not notImplemented.
        DartHost.Reply reply = launch().call(C, "noSuchMethod", json("a", 1), 1000);
        assertEquals("success", reply.kind);
        assertNull(reply.value);
    }

    @Test
    public void simpleCallbackDeliversLaterOnTheMainThread() throws Exception {
        List<String> delivered = new ArrayList<>();
        SimpleCallback<String> callback = new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String data) {
                delivered.add(data + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onUiFailure(int errorCode, String msg) {
                delivered.add(errorCode + msg + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        // onSuccess runs on the test thread and onFailure on a worker, yet nothing is delivered
        // until the main looper runs. Then both results arrive in call order on the main thread,
        // which the appended true records.
        callback.onSuccess("ok");
        Thread worker = new Thread(() -> callback.onFailure(7, "bad"));
        worker.start();
        worker.join();
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("oktrue", "7badtrue"), delivered);
    }

    @Test
    public void uploadPictureSendsUploadFinishAndReusesTheToken() throws Exception {
        File jpg = image("a.jpg", 64, 48);
        File png = image("b.png", 20, 30);
        String upload = json("paths", List.of(jpg.getPath(), png.getPath()), "page", "post", "document", "", "type", "image");
        DartHost host = launch();

        // With an empty app token the upload fails, and uploadFinish still carries the page.
        setUp(host, port, "");
        host.send(C, "uploadPicture", upload);
        JsonObject noToken = awaitCall(host, "uploadFinish");
        assertFalse(noToken.get("success").getAsBoolean());
        assertEquals("post", noToken.get("page").getAsString());

        // With a token but a server that no longer answers, the upload also fails.
        setUp(host, downPort, "app-token");
        host.send(C, "uploadPicture", upload);
        assertFalse(awaitCall(host, "uploadFinish").get("success").getAsBoolean());

        setUp(host, port, "app-token");
        // uploadPicture answers within a second, and its result comes later through uploadFinish.
        assertTrue(host.call(C, "uploadPicture", upload, 1000).done);
        JsonObject done = awaitCall(host, "uploadFinish");
        assertTrue(done.get("success").getAsBoolean());
        assertEquals("post", done.get("page").getAsString());
        assertEquals("image", done.get("type").getAsString());
        JsonArray paths = done.getAsJsonArray("paths");
        assertEquals(2, paths.size());
        // Each returned path maps to a stored object whose bytes equal the source file's, so
        // pictures are uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(jpg.toPath()), server.object(AppServer.BUCKET, key(paths.get(0).getAsString(), "jpg")));
        assertArrayEquals(Files.readAllBytes(png.toPath()), server.object(AppServer.BUCKET, key(paths.get(1).getAsString(), "png")));

        // The token is still good: no request to the (now unreachable) app server is needed.
        setUp(host, downPort, "app-token");
        // An empty type leaves the type key out of the result.
        host.send(C, "uploadFile", json("paths", List.of(png.getPath()), "page", "chat", "document", "", "type", ""));
        JsonObject reused = awaitCall(host, "uploadFinish");
        assertTrue(reused.get("success").getAsBoolean());
        assertFalse(reused.has("type"));
    }

    @Test
    public void userAvatarIsUploadedAsAThumbnail() throws Exception {
        // A 1000x2000 source comes out as a 400x800 thumbnail, with the aspect kept.
        File avatar = image("avatar.jpg", 1000, 2000);
        DartHost host = launch();
        setUp(host, port, "app-token");
        host.send(C, "updateUserAvatar", json("avatarPath", avatar.getPath(), "page", "me"));
        JsonObject result = awaitCall(host, "updateUserAvatarResult");
        assertTrue(result.get("success").getAsBoolean());
        assertEquals("me", result.get("page").getAsString());
        assertEquals(1, result.getAsJsonArray("paths").size());

        // Exactly one thumbnail is written under the cache's thumb folder, and the stored object
        // holds that file's bytes rather than the source's.
        File[] thumbs = new File(app.getCacheDir(), "thumb").listFiles();
        assertEquals(1, thumbs.length);
        Bitmap thumb = BitmapFactory.decodeFile(thumbs[0].getPath());
        assertEquals(400, thumb.getWidth());
        assertEquals(800, thumb.getHeight());
        byte[] stored = server.object(AppServer.BUCKET, key(result.getAsJsonArray("paths").get(0).getAsString(), "jpg"));
        assertArrayEquals(Files.readAllBytes(thumbs[0].toPath()), stored);
    }
}
