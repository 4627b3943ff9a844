/*
 * The README's start, under Robolectric: it plays Android's part and a host app's. It starts the
 * manifest's launcher activity as Android does, runs the main looper in step with the clock,
 * starting each activity that the app starts and closing each that finishes, and prints the
 * activity on screen with its visible views and texts.
 *
 * The system property launch.args may hold steps, each done on the activity on screen once the
 * one before has had a few seconds:
 *   lobby                      the host calls MponSdk.intoGameLobby(activity)
 *   developer <id> <token>     the host calls MponSdk.intoDeveloperGameLobby(activity, id, token)
 *   tap <text>                 the user taps the first view on screen whose text or id holds it
 *   type <field> <text>        the user types into the field whose text, hint or id holds <field>
 *   back                       the user presses the back key (back back: twice in a row)
 *   wxlogin                    the game asks the store SDK for a WeChat sign-in
 *   realname                   the store SDK asks for real-name registration after a WeChat
 *                              sign-in; the registration's result is printed
 *   push <json>                the push service delivers a tapped notification (action type 0,
 *                              the json as its custom content) to the app's push receiver
 *   example                    the README's example of a host app's MponSdk calls (HostExample)
 *   bridge <action> [json]     the running game's page sends a bridge action, as its script does;
 *                              the reply is printed (json ends the steps)
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bramevel.mpon.sdk.MponSdk;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.tmgp.syriro.perfecttower.R;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.push.XGPushModule;
import com.tencent.ysdk.module.realName.RealNameApi;
import com.tencent.ysdk.module.user.UserApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3200dp")
public class AppLauncher {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[launcher] starting " + launch.getComponent().getClassName());
        open(launch);
        run(4000);
        String[] args = System.getProperty("launch.args", "").trim().split("\\s+");
        for (int i = 0; i < args.length; i++) {
            Activity host = top();
            if ("lobby".equals(args[i])) {
                System.out.println("[launcher] host calls MponSdk.intoGameLobby");
                MponSdk.getInstance().intoGameLobby(host);
            } else if ("developer".equals(args[i]) && i + 2 < args.length) {
                System.out.println("[launcher] host calls MponSdk.intoDeveloperGameLobby(" + args[i + 1] + ", " + args[i + 2] + ")");
                MponSdk.getInstance().intoDeveloperGameLobby(host, args[++i], args[++i]);
            } else if ("tap".equals(args[i]) && i + 1 < args.length) {
                tap(host, args[++i]);
            } else if ("example".equals(args[i])) {
                new HostExample(host).run(new HostExample.Runner() {
                    @Override
                    public void runUntil(BooleanSupplier condition) throws Exception {
                        for (int t = 0; t < 15000 && !condition.getAsBoolean(); t += 50) {
                            run(50);
                        }
                    }

                    @Override
                    public void runFor(long millis) throws Exception {
                        run(millis);
                    }
                });
            } else if ("type".equals(args[i]) && i + 2 < args.length) {
                EditText field = (EditText) find(host.getWindow().getDecorView(), args[++i], true);
                System.out.println("[launcher] type " + args[i + 1] + " into " + args[i] + (field == null ? ": not on screen" : ""));
                if (field != null) {
                    field.setText(args[i + 1]);
                }
                i++;
            } else if ("back".equals(args[i])) {
                System.out.println("[launcher] back");
                host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if ("wxlogin".equals(args[i])) {
                System.out.println("[launcher] the game calls UserApi.login(ePlatform.WX)");
                UserApi.getInstance().login(ePlatform.WX);
            } else if ("push".equals(args[i]) && i + 1 < args.length) {
                System.out.println("[launcher] the push service delivers a tapped notification " + args[i + 1]);
                Intent click = new Intent(XGPushBaseReceiver.ACTION).setClass(host, XGPushModule.class)
                        .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_CLICKED)
                        .putExtra(XGPushBaseReceiver.EXTRA_RESULT, new XGPushClickedResult(args[++i], 0));
                host.sendBroadcast(click);
            } else if ("realname".equals(args[i])) {
                System.out.println("[launcher] the store SDK calls RealNameApi.showRegisterPage(WX, wx_openid, wx_token, Player)");
                RealNameApi.getInstance().showRegisterPage(ePlatform.WX, "wx_openid", "wx_token", "Player",
                        ret -> System.out.println("[launcher] real-name result " + ret));
            } else if ("bridge".equals(args[i]) && i + 1 < args.length) {
                String action = args[++i];
                String json = i + 1 < args.length ? String.join(" ", Arrays.copyOfRange(args, i + 1, args.length)) : "{}";
                i = args.length - 1;
                WebView page = host.findViewById(R.id.webview);
                Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative");
                Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
                send.setAccessible(true);
                System.out.println("[launcher] page sends " + action + " " + json);
                send.invoke(bridge, action, json, "cb_1");
                run(1000);
                System.out.println("[launcher] page got " + shadowOf(page).getLastEvaluatedJavascript());
            }
            // A back right after a back is a double press.
            run("back".equals(args[i]) ? 300 : 4000);
        }
        run(3000);
        print(top());
    }

    /** Runs the main looper for about that long, starting and closing activities as Android would. */
    void run(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) throws ClassNotFoundException {
        System.out.println("[launcher] start activity " + intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Clicks the first shown view whose text or id holds the given text, or its clickable parent: in
     * a dialog on top, else in the activity.
     */
    static void tap(Activity activity, String text) {
        Dialog dialog = dialogOnTop();
        View view = dialog != null ? find(dialog.getWindow().getDecorView(), text, false) : null;
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), text, false);
        }
        while (view != null && !view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        System.out.println("[launcher] tap " + text + (view == null ? ": not on screen" : ""));
        if (view != null) {
            view.performClick();
        }
    }

    /** The first shown view (a field, if fieldsOnly) whose text, hint or id name holds the given text. */
    static View find(View view, String text, boolean fieldsOnly) {
        if (!view.isShown()) {
            return null;
        }
        if (!fieldsOnly || view instanceof EditText) {
            String shown = view instanceof TextView ? ((TextView) view).getText() + "\n" + ((TextView) view).getHint() : "";
            if (shown.contains(text) || idName(view).contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, fieldsOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog dialogOnTop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    static void print(Activity activity) {
        if (activity == null) {
            System.out.println("[screen] no activity");
            return;
        }
        System.out.println("[screen] " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = dialogOnTop();
        if (dialog != null) {
            System.out.println("[screen] dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("[screen] last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (!idName(view).isEmpty()) {
            line.append(" #").append(idName(view));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            line.append(" url=").append(((WebView) view).getUrl());
        }
        System.out.println("[screen] " + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
