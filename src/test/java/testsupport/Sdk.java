package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SdkServer;

/**
 * Test helpers: one stand-in SDK server per test JVM, which the app is pointed at, and a main
 * looper run in step with the clock while the app's background work goes on.
 */
public final class Sdk {

    /** Starts the stand-in server once and points the app at it; returns its base URL. */
    public static synchronized String server() {
        String url = System.getProperty("mpon.server");
        if (url == null || url.isEmpty()) {
            try {
                SdkServer server = new SdkServer(0);
                server.start();
                url = server.baseUrl();
                System.setProperty("mpon.server", url);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached in time");
    }

    /** Runs the main looper for about that long. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() >= end);
    }

    /** The account ids of the statistics reports that the server has kept, oldest first. */
    public static List<Integer> reports() {
        try (InputStream in = new URL(server() + "reports").openStream()) {
            JsonArray data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data");
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : data) {
                ids.add(e.getAsJsonObject().get("account_id").getAsInt());
            }
            return ids;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
