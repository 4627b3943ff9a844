/*
 * Drives a WeChat sign-in through the QR login screen under Robolectric. openScan sets up a base
 * activity, calls login, builds the screen from the intent that login started, and checks that a
 * QR image and the scan prompt are shown. Each test then clicks the QR image or presses back, runs
 * the main looper for about 50 ms, and checks that the screen finishes and that a matching login
 * notice was logged.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriro.game.activity.BaseActivity;
import com.tencent.tmgp.syriro.perfecttower.R;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    /** The game asks for a WeChat sign-in, as the store SDK's facade is asked; its QR screen opens. */
    private static QRActivity openScan() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        UserApi.getInstance().login(ePlatform.WX);
        // Takes the intent that login queued from the shadow application's list of started
        // activities, so the QR screen is built the way the app would open it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QRActivity screen = Robolectric.buildActivity(QRActivity.class, started).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.com_tencent_ysdk_qr_code)).getDrawable());
        assertEquals("请使用微信扫描二维码登录", ((TextView) screen.findViewById(R.id.com_tencent_ysdk_qr_status)).getText());
        return screen;
    }

    /**
     * True when any logged message starts with the login-notify prefix and contains every given
     * part; with no parts, any such message matches.
     */
    private static boolean loginLogged(String... parts) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("YSDK OnLoginNotify")
                && java.util.Arrays.stream(parts).allMatch(log.msg::contains));
    }

    @Test
    public void aScanSignsInWithWeChatAndCloses() {
        QRActivity screen = openScan();
        screen.findViewById(R.id.com_tencent_ysdk_qr_code).performClick();
        Sdk.run(50);
        assertTrue(screen.isFinishing());
        // Success shows as ret=0 with an open id that starts with wx_.
        assertTrue(loginLogged("ret=0", "platform=2", "open_id=wx_"));
    }

    @Test
    public void backCancelsTheWeChatSignIn() {
        QRActivity screen = openScan();
        screen.onBackPressed();
        Sdk.run(50);
        assertTrue(screen.isFinishing());
        // Cancelling shows as ret=1 with flag 3101, under the same platform value as a successful
        // scan.
        assertTrue(loginLogged("ret=1", "flag=3101", "platform=2"));
    }
}
