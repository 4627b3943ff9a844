/*
 * Sends bridge actions to a game screen's web view as a page would. It checks both the synchronous
 * reply strings and the effects on the screen: toasts, dialogs, clipboard, vibration, window
 * brightness and flags, navigation, login and sharing. Every test gets a fresh screen for game
 * 1001, version 1.0.0. Answers that arrive later, such as an alert's, are read back from the last
 * JavaScript the web view evaluated.
 */
package app.web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.bramevel.mpon.sdk.MponSdk;
import com.bramevel.mpon.sdk.ui.activity.GameLoadingActivity;
import com.bramevel.mpon.sdk.ui.activity.GameRunWebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tmgp.syriro.perfecttower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Reply that most actions give on success: the code as the string "0" and empty data.
     */
    private static final String DONE = "{\"code\":\"0\",\"data\":\"\"}";
    private GameRunWebActivity screen;

    @Before
    public void setUp() {
        Sdk.init();
        screen = Sdk.gameScreen(Sdk.currentGame("1001", "1.0.0"));
    }

    private String send(String action, String json) {
        return Sdk.send(screen.webView, action, json);
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void toastLoadingAndAlertShowAndAnswer() {
        assertEquals(DONE, send("showToast", "{\"title\":\"hello\"}"));
        // The toast is a view inside the screen, found by its id, not a system toast.
        TextView toast = screen.findViewById(R.id.message);
        assertEquals("hello", toast.getText().toString());
        assertTrue(toast.isShown());
        Sdk.run(1000);
        assertTrue("a toast without a duration stays for 1.5 s", toast.isShown());
        assertEquals(DONE, send("hideToast", "{}"));

        // With mask true, loading is shown as a dialog, which is checked through Robolectric's
        // latest-dialog record.
        assertEquals(DONE, send("showLoading", "{\"title\":\"wait\",\"mask\":true}"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DONE, send("hideLoading", "{}"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // The alert's direct reply is ignored because the answer only comes once a button is
        // pressed.
        Sdk.send(screen.webView, "showAlert", "{\"title\":\"t\",\"content\":\"c\",\"confirmText\":\"ok\",\"cancelText\":\"no\",\"showCancel\":true}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing cancel posts the answer back into the page; the 100 ms let that script run.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Sdk.run(100);
        assertEquals("{\"confirm\":false,\"cancel\":true}", lastReply());
    }

    /**
     * Takes the last script run in the web view and keeps everything after its first comma, up to
     * but not including its final character. It then parses that text as a JSON string literal.
     * For a script f(7,"{\"a\":1}") this yields {"a":1}, so the answer must be the last argument
     * and no comma may come before it.
     */
    private String lastReply() {
        String js = shadowOf(screen.webView).getLastEvaluatedJavascript();
        return JsonParser.parseString(js.substring(js.indexOf(',') + 1, js.length() - 1)).getAsString();
    }

    @Test
    public void systemInfoClipboardVibrateAndMenuRect() {
        JsonObject info = json(send("getSystemInfo", "{}"));
        assertEquals("android", info.get("platform").getAsString());
        assertEquals("1.0.4", info.get("SDKVersion").getAsString());
        assertTrue(info.getAsJsonObject("safeArea").has("width"));

        assertEquals(DONE, send("setClipboardData", "{\"data\":\"copied\"}"));
        JsonObject clip = json(send("getClipboardData", "{}"));
        // The clipboard reads back the whole JSON body that setClipboardData received, not just
        // its data value.
        assertEquals("{\"data\":\"copied\"}", clip.get("data").getAsString());

        assertEquals(DONE, send("vibrateShort", "{}"));
        // A short vibration runs for 300 ms on the shadowed Vibrator.
        assertEquals(300, shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class))
                .getMilliseconds());

        JsonObject rect = json(send("getMenuButtonBoundingClientRect", "{}"));
        assertTrue(rect.has("width") && rect.has("height") && rect.has("left") && rect.has("top"));
    }

    @Test
    public void brightnessIsClampedAndScreenKeptOn() {
        // 0.05 is raised to the lower bound of 0.2, and getScreenBrightness returns the stored
        // 0.2. Later, 3 is cut to 1.
        assertEquals(DONE, send("setScreenBrightness", "{\"value\":0.05}"));
        assertEquals(0.2f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0.2f, json(send("getScreenBrightness", "{}")).get("value").getAsFloat(), 0.001f);
        assertEquals(DONE, send("setScreenBrightness", "{\"value\":3}"));
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0.001f);

        // setKeepScreenOn sends no reply at all, yet it sets FLAG_KEEP_SCREEN_ON on the window.
        assertNull(send("setKeepScreenOn", "{}"));
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void navigateOpensAnotherGameOrTheLobbyAndCloses() {
        List<Integer> messages = new ArrayList<>();
        // Collects the message types the SDK singleton posts; type 0 is what leaving for the lobby
        // sends.
        MponSdk.getInstance().addMessageCallback((type, obj) -> messages.add(type));
        // A non-empty appId finishes this screen at once and starts the loading screen for that
        // game later, so the test polls for that start.
        send("navigateToMiniProgram", "{\"appId\":\"1002\"}");
        assertTrue(screen.isFinishing());
        Sdk.runUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && GameLoadingActivity.class.getName().equals(next.getComponent().getClassName());
        });

        GameRunWebActivity second = Sdk.gameScreen(Sdk.currentGame("1003", "2.0.1"));
        // An empty appId goes back to the lobby: message 0 is sent and the second screen finishes.
        Sdk.send(second.webView, "navigateToMiniProgram", "{\"appId\":\"\"}");
        Sdk.runUntil(() -> messages.contains(0));
        assertTrue(second.isFinishing());
    }

    @Test
    public void loginAnswersTheWxLoginAndShareOpensTheChooser() {
        JsonObject login = json(send("login", "{}"));
        assertEquals(0, login.get("code").getAsInt());
        // login answers with a numeric code 0 and the sign-in code inside data.
        assertEquals("wx-code-demo", login.getAsJsonObject("data").get("code").getAsString());

        assertEquals(DONE, send("shareAppMessage", "{}"));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text carries the current game's id, 1001 from setUp.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("game_id=1001"));
    }
}
