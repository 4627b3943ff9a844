/*
 * Shows a message view added to the activity's content view, hides it after a delay, and can run a
 * countdown that ticks once per second. ToastHandler holds the helper weakly. A what of 3 carries
 * the next countdown count, and a what of 2 hides the view. show cancels both kinds of pending
 * message before scheduling its hide. A new message therefore restarts the timeout and stops any
 * running countdown.
 */
package app.ui.widget;

import app.res.LayoutIds;
import app.res.StringIds;
import com.tencent.tmgp.syriro.perfecttower.R;
import app.util.WeakHandler;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ToastHelper {
    public View view;
    public TextView messageText;
    public final Context context;
    /**
     * The handler binds to the Looper of the thread that builds the helper, so that thread needs
     * one.
     */
    public ToastHandler handler = new ToastHandler(this);

    private static class ToastHandler extends WeakHandler<ToastHelper> {

        public ToastHandler(ToastHelper host) {
            super(host);
        }

        @Override
        public void handleMessage(Message msg) {
            ToastHelper host = get();
            if (host == null) return;
            if (msg.what == 3) {
                host.showCountdown((int) msg.obj);
            } else if (msg.what == 2) {
                host.hide();
            }
        }
    }

    public ToastHelper(@NonNull Activity parent) {
        this.context = parent.getApplicationContext();
        ViewGroup container = parent.findViewById(android.R.id.content);
        view = LayoutInflater.from(parent).inflate(LayoutIds.toast_game, null);
        // The content view converts these params to its own layout params type, and setGravity
        // acts only when that type is FrameLayout.LayoutParams.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        messageText = view.findViewById(R.id.message);
    }

    public final void showCountdown(int remain) {
        if (remain <= 0) {
            hide();
        } else {
            // Example: showCountdown(3) shows 2 and posts 2. One second later 1 is shown and 1
            // posted, then 0 shown and 0 posted. The next step hides the view, so a start of n
            // shows n ticks ending at zero.
            messageText.setText(context.getString(StringIds.countdown, remain - 1));
            handler.sendMessageDelayed(Message.obtain(handler, 3, remain - 1), 1000);
        }
    }

    public void show(String message, int gravity, int duration) {
        messageText.setText(message);
        setGravity(gravity);
        view.setVisibility(View.VISIBLE);
        handler.removeMessages(3);
        handler.removeMessages(2);
        // duration is in milliseconds.
        handler.sendMessageDelayed(Message.obtain(handler, 2), duration);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public final void setGravity(int gravity) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The gravity is set on the existing params without requesting layout, so it applies at
        // the next layout pass, such as the one after show's visibility change.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = gravity;
        }
    }
}
