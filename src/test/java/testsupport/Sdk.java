package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import ad.platform.AdSdkManager;
import app.launcher.DeveloperSession;
import app.session.AppConfig;
import app.util.image.PrefStore;

import com.bramevel.mpon.sdk.MponSdk;
import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.Version;
import com.bramevel.mpon.sdk.ui.activity.GameRunWebActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;

/**
 * Test helpers: one stand-in SDK server per test JVM, which the app is pointed at, and a main
 * looper run in step with the clock while the app's background work goes on.
 */
public final class Sdk {
    private static SdkServer server;

    /** Starts the stand-in server once and points the app at it; returns its base URL. */
    public static synchronized String server() {
        String url = System.getProperty("mpon.server");
        if (url == null || url.isEmpty()) {
            try {
                server = new SdkServer(0);
                server.start();
                url = server.baseUrl();
                System.setProperty("mpon.server", url);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    /** Stops the server (down is true) or starts it again at the same address. */
    public static synchronized void serverDown(boolean down) {
        server();
        try {
            if (down) {
                server.stop();
            } else {
                server = new SdkServer(java.net.URI.create(server.baseUrl()).getPort());
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Initialises the SDK as the app does, and waits for its server login. */
    public static void init() {
        server();
        MponSdk.getInstance().init(RuntimeEnvironment.getApplication(), null);
        runUntil(() -> PrefStore.getString(AppConfig.sessionKeyName) != null && AdSdkManager.getInstance().getAdv() != null);
    }

    /** A game as the server's detail gives it, made the session's current game as the loaders do. */
    public static GameBean currentGame(String id, String version) {
        GameBean game = new GameBean();
        game.gameId = id;
        game.gameName = "Game " + id;
        game.versionDetail = new Version();
        game.versionDetail.versionNum = version;
        DeveloperSession.getInstance().setCurrentGame(game);
        return game;
    }

    /** Runs the game as MponSdk.runGame does, and shows its screen. */
    public static GameRunWebActivity gameScreen(GameBean game) {
        GameInfo info = new GameInfo(game.gameId, 2);
        info.launchUrl = "file:/games/" + game.gameId + "/index.html";
        MponSdk.getInstance().runGame(Robolectric.buildActivity(Activity.class).setup().get(), info, false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GameRunWebActivity.class, started).setup().get();
    }

    private static int callbackIds;

    /**
     * Sends a bridge action as the page's script does and returns the reply that reaches the
     * page, or null when none does within a second.
     */
    public static String send(WebView page, String action, String json) {
        String id = "cb_" + (++callbackIds);
        try {
            Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative");
            Method sendMethod = bridge.getClass().getMethod("send", String.class, String.class, String.class);
            sendMethod.setAccessible(true);
            sendMethod.invoke(bridge, action, json, id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String prefix = "WebViewJavascriptBridge._reply(\"" + id + "\",";
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            String js = shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js.startsWith(prefix)) {
                return JsonParser.parseString(js.substring(prefix.length(), js.length() - 1)).getAsString();
            }
            run(25);
        }
        return null;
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

    /** Waits until the server has kept reports of these ids after the first `before` ones. */
    public static void awaitReports(int before, Integer... ids) {
        runUntil(() -> {
            List<Integer> all = reports();
            return all.size() >= before && all.subList(before, all.size()).containsAll(List.of(ids));
        });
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
