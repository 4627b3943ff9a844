/*
 * Tests the real-name registration screen. Each test starts from BaseActivity, asks RealNameApi to
 * show the registration page for a WX sign-in with a callback that stores its BaseRet, and builds
 * the screen from the started intent. send fills name and number, ticks the agreement and commits;
 * commit also waits for the result dialog. The tests cover success handing ret 0 on, a malformed
 * number's failure text, back while sending and back on the form both giving flag 3101, an empty
 * name, and the agreement page.
 */
package com.tencent.ysdk.module.realName.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.syriro.game.activity.BaseActivity;
import com.tencent.tmgp.syriro.perfecttower.R;
import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.realName.RealNameApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class RegisterRealNameActivityTest {
    /**
     * Set by the page callback; null means nothing has been handed back yet.
     */
    private BaseRet result;
    private RegisterRealNameActivity screen;

    /** The store SDK asks for registration after a WeChat sign-in; its screen opens. */
    @Before
    public void open() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        RealNameApi.getInstance().showRegisterPage(ePlatform.WX, "wx_openid", "wx_token", "Player", ret -> result = ret);
        Sdk.run(50);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(RegisterRealNameActivity.class, started).setup().get();
    }

    private void send(String name, String number) {
        ((EditText) screen.findViewById(R.id.com_tencent_ysdk_real_name_act_name)).setText(name);
        ((EditText) screen.findViewById(R.id.com_tencent_ysdk_real_name_act_identity_num)).setText(number);
        screen.findViewById(R.id.com_tencent_ysdk_real_name_agreement_check_box).performClick();
        screen.findViewById(R.id.com_tencent_ysdk_real_name_act_commit).performClick();
    }

    private Dialog commit(String name, String number) {
        send(name, number);
        // Waits until the result dialog exists and is showing.
        Sdk.runUntil(() -> screen.resultDialog != null && screen.resultDialog.isShowing());
        return screen.resultDialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aValidFormRegistersAndItsConfirmHandsSuccessOn() {
        // An 18-digit number passes the format check; the tip shows success, and the confirm click
        // hands ret 0 to the callback and finishes the screen.
        Dialog dialog = commit("张三", "110101199001011234");
        assertEquals("实名注册成功", text(dialog, R.id.com_tencent_ysdk_real_name_dialog_tips));
        dialog.findViewById(R.id.com_tencent_ysdk_real_name_dialog_confirm).performClick();
        Sdk.runUntil(() -> result != null);
        assertEquals(0, result.ret);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMalformedNumberShowsTheFailureAndSendsNothingOn() {
        // Five digits fail the format check and the description ends in (3); confirming only
        // dismisses the dialog, so the screen stays open for a correction and the callback gets
        // nothing.
        Dialog dialog = commit("张三", "12345");
        assertEquals("证件号码格式不正确（3）", text(dialog, R.id.com_tencent_ysdk_real_name_dialog_tips_des));
        dialog.findViewById(R.id.com_tencent_ysdk_real_name_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertNull(result);
    }

    @Test
    public void backWhileTheFormIsSentCancelsAndTheLateAnswerShowsNothing() {
        send("张三", "110101199001011234");
        // Back on the progress dialog while the request is out cancels: the callback gets flag
        // 3101 and the screen finishes, and after a further run the late answer must not open the
        // result dialog.
        screen.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Sdk.runUntil(() -> result != null);
        assertEquals(3101, result.flag);
        assertTrue(screen.isFinishing());
        Sdk.run(200);
        assertFalse(screen.resultDialog != null && screen.resultDialog.isShowing());
    }

    @Test
    public void anEmptyNameShowsItsHintAndSendsNothing() {
        // Commit with nothing typed and the agreement unticked; the name hint comes as a toast,
        // and no dialog opens.
        screen.findViewById(R.id.com_tencent_ysdk_real_name_act_commit).performClick();
        Sdk.run(200);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(result);
    }

    @Test
    public void theAgreementOpensFromTheAppsAssetsAndCloses() {
        screen.findViewById(R.id.com_tencent_ysdk_real_name_act_agreement).performClick();
        assertTrue(screen.webViewDialog.isShowing());
        // The agreement is a bundled asset loaded into the dialog's WebView.
        assertEquals("file:///android_asset/com_tencent_ysdk_real_name_agreement.html", screen.webView.getUrl());
        screen.webViewDialog.findViewById(R.id.com_tencent_ysdk_real_name_webview_dialog_close).performClick();
        assertFalse(screen.webViewDialog.isShowing());
    }

    @Test
    public void backCancelsTheRegistration() {
        // Down and up make a full key press; cancelling gives the same flag 3101 as back while
        // sending.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Sdk.runUntil(() -> result != null);
        assertEquals(3101, result.flag);
        assertTrue(screen.isFinishing());
    }
}
