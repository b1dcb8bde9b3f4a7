// The start command's main (see README): brings up the stand-in servers unless they already run,
// points the app at them, and runs HostSession, which launches the app under Robolectric.
//   Launch [--uri URI] [--video PATH:WIDTH:HEIGHT:BITRATE] [--data DIR]
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Launch {

    private Launch() {
    }

    public static void main(String[] args) {
        for (int i = 0; i + 1 < args.length; i += 2) {
            System.setProperty("host." + args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        int httpPort = Integer.getInteger("standin.http.port", 18080);
        int chatPort = Integer.getInteger("standin.chat.port", 18000);
        try {
            System.err.println("AppServer on http://127.0.0.1:" + new AppServer(httpPort).start());
        } catch (IllegalStateException e) {
            System.err.println("AppServer already on port " + httpPort);
        }
        try {
            System.err.println("ChatServer on 127.0.0.1:" + new ChatServer(chatPort).start());
        } catch (java.io.IOException e) {
            System.err.println("ChatServer already on port " + chatPort);
        }
        setDefault("im.longlink.host", "127.0.0.1");
        setDefault("im.longlink.port", String.valueOf(chatPort));
        setDefault("im.oss.endpoint", "http://127.0.0.1:" + httpPort);
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
