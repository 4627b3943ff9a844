/*
 * Tests how a tapped push notification reaches the message box. signIn builds BaseActivity and
 * runs briefly. tap sends the clicked-notification broadcast straight to XGPushModule with the
 * given custom content JSON. shownMessage reads the latest alert dialog's message, or null. The
 * tests cover a message shown for an empty openid, nothing for another user's openid, a
 * switched-off message box taking a listener without error, and a tap kept in
 * DataSourceXGPush.clickResult until the next sign-in shows it.
 */
package com.tencent.ysdk.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syriro.game.activity.BaseActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.msgbox.impl.DataSourceXGPush;
import com.tencent.ysdk.module.msgbox.impl.MsgBoxListener;
import com.tencent.ysdk.module.msgbox.impl.MsgBoxModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class XGPushModuleTest {

    /** The app runs and its guest sign-in is answered, as BaseActivity starts them. */
    private static void signIn() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        Sdk.run(100);
    }

    /** The push service delivers a tapped notification to the receiver that the manifest declares. */
    private static void tap(String customContent) {
        Context app = RuntimeEnvironment.getApplication();
        // setClass makes the broadcast explicit, so it goes to XGPushModule only.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setClass(app, XGPushModule.class)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_RESULT, new XGPushClickedResult(customContent, 0)));
        Sdk.run(100);
    }

    private static String shownMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Null when no dialog was shown; otherwise the text of android.R.id.message.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aTappedNotificationShowsItsMessage() {
        signIn();
        // An empty openid is shown to the signed-in user.
        tap("{\"openid\":\"\",\"extra_msg\":\"hello\"}");
        assertEquals("hello", shownMessage());
    }

    @Test
    public void anotherUsersNotificationShowsNothing() {
        signIn();
        // An openid that isn't the signed-in user's opens no dialog.
        tap("{\"openid\":\"someone_else\",\"extra_msg\":\"hello\"}");
        assertNull(shownMessage());
    }

    @Test
    public void aClosedMessageBoxTakesACallbackQuietly() {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        // The meta-data switch is turned off before a new MsgBoxModule initialises, so init reads
        // it as off; the test passes if registering a listener throws nothing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("YSDK_MSG_BOX_SWITCH", false);
        MsgBoxModule closed = new MsgBoxModule();
        closed.init();
        closed.registerCallback(new MsgBoxListener() { });
    }

    @Test
    public void aTapBeforeTheSignInIsShownAfterIt() {
        signIn();
        // The app's process is gone: the message box's receiver is not registered when the tap comes.
        DataSourceXGPush source = ((MsgBoxModule) ModuleManager.getInstance().getModule("msgBox")).presenter.pushSource;
        // With the data source unregistered from LocalBroadcastManager, the tap is kept in the
        // static clickResult instead of being shown.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(source);
        try {
            tap("{\"openid\":\"null\",\"extra_msg\":\"kept\"}");
            assertNull(shownMessage());
            assertNotNull(DataSourceXGPush.clickResult);
            // Signing in again shows the kept message and clears clickResult.
            signIn();
            assertEquals("kept", shownMessage());
            assertNull(DataSourceXGPush.clickResult);
        } finally {
            // Registered again in finally, so the receiver is back even when an assertion fails.
            source.registerLocalBroadcast();
        }
    }
}
